/*
 * Click handler that explains rating and scoring. It joins the ELO and score description strings
 * as HTML separated by line breaks and shows them in an InfoDialog titled with the online
 * description string.
 */
package app.dialogs;

import android.text.Html;
import android.text.Spanned;
import android.view.View;

import ads.AdPreferences;
import elmelio.damasi.R;

public final class ShowOnlineInfoClick implements View.OnClickListener {
	public final GameBase game;

	public ShowOnlineInfoClick(GameBase game) {
		this.game = game;
	}

	@Override
	public final void onClick(View v)
	{
		// game must be an OnlineGame, because this cast throws otherwise.
		OnlineGame onlineGame = (OnlineGame)game;
		
		Spanned spanned = Html.fromHtml(onlineGame.controller.resources.getString(R.string.term_message_desc_elo) + "<br><br>" 
			+ onlineGame.controller.resources.getString(R.string.term_message_desc_score) + "<br><br><br>");

		InfoDialog.show(onlineGame.activity, AdPreferences.current.resources.getString(R.string.term_online_description), spanned);
	}
}
