/*
 * Builds the games history dialog in code. One left-aligned button row per saved game goes into
 * the layout's panel, from the end of the controller's list to its start. The cancel button, when
 * the layout has one, dismisses the dialog. Score and ELO changes are coloured through HTML spans
 * rendered by Html.fromHtml.
 */
package social;

import android.app.Activity;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import app.ui2.DpUtils;
import elmelio.damasi.R;
import elmelio.ui.CustomDialog;
import elmelio.ui.games.GameManager;
import elmelio.ui.games.SavedGameInfo;

/**
 * The finished online and Bluetooth games, newest first: per game the opponent, the ELO, when it
 * ended, how long it took and what it added. An empty history shows one line saying so.
 */
public final class GamesHistoryDialog extends CustomDialog
{
	public GamesHistoryDialog(Activity activity)
	{
		super(activity, R.layout.online_games_history_dialog, R.drawable.back_toolbar_transparent);
	}

	/** Green with a plus sign above zero, red otherwise: 5 gives "+5", -3 gives "-3". */
	private static String signed(String value, boolean positive)
	{
		// Zero counts as not positive, so an ELO change of 0 shows as a red "0ELO" with no sign.
		return "<span style='color:" + (positive ? "#267F00" : "#EA0000") + "'>" + (positive ? "+" : "") + value + "</span>";
	}

	public static void show(Activity activity, GameManager ctrl, boolean unused)
	{
		final GamesHistoryDialog dialog = new GamesHistoryDialog(activity);
		LinearLayout panel = (LinearLayout) dialog.findViewById(R.id.LoadGamePanel);
		// 3 dp converted to pixels for the screen density, used as padding on the empty line and
		// on each row.
		int padding = (int) DpUtils.dpToPx(activity, 3.0F);
		List<SavedGameInfo> games = ctrl.getSavedGames();

		if (games.isEmpty())
		{
			TextView empty = new TextView(activity);
			empty.setTextColor(0xFF481313);
			empty.setPadding(padding, padding, padding, padding);
			empty.setText(R.string.term_choose_game_no_games);
			panel.addView(empty);
		}
		// Walks from the last index down, so the game at the end of the list appears at the top.
		for (int i = games.size() - 1; i >= 0; i--)
		{
			SavedGameInfo game = games.get(i);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(4, 4, 4, 2);
			Button row = new Button(activity);
			row.setLayoutParams(params);
			row.setTextColor(0xFF481313);
			row.setGravity(Gravity.LEFT);
			row.setBackgroundResource(R.drawable.menu_dialog_button);
			row.setPadding(padding, padding, padding, padding);
			String points = "";
			// A score change of zero is left out entirely, while the ELO change is always shown.
			if (game.addedScores != 0)
				points += signed(String.valueOf(game.addedScores), game.addedScores > 0) + ", ";
			points += signed(game.getAddedELO() + "ELO", game.getAddedELO() > 0);
			// Names longer than 30 characters are cut to their first 30, and a null name shows as
			// empty.
			String name = game.PlayerName == null ? "" : game.PlayerName.length() > 30 ? game.PlayerName.substring(0, 30) : game.PlayerName;
			row.setText(Html.fromHtml("<b>" + name + "</b>, ELO: " + game.getPlayerELO() + "<br>" + game.getEndTime()
					+ "(" + game.getDuration() + "), " + points));
			panel.addView(row);
		}

		Button cancel = (Button) dialog.findViewById(R.id.dialogButtonCancel);
		if (cancel != null)
		{
			cancel.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					dialog.dismiss();
				}
			});
		}
		dialog.show();
	}
}
