/*
 * Click handler that renders the private-room help string as HTML and shows it in an InfoDialog
 * with a null title.
 */
package app.dialogs;

import android.text.Html;
import android.text.Spanned;
import android.view.View;

import elmelio.damasi.R;

public final class PrivateRoomHelpClick implements View.OnClickListener {
	public final OnlineGame game;

	public PrivateRoomHelpClick(OnlineGame game) {
		this.game = game;
	}

	@Override
	public final void onClick(View v)
	{
		Spanned spanned = Html.fromHtml(game.controller.resources.getString(R.string.term_private_room_help));
		InfoDialog.show(game.activity, null, spanned);
	}
}
