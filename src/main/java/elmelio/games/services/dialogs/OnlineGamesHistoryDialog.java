/*
 * Builds and shows a dialog that lists past online games from the settings' saved history, one
 * left-aligned button per game, whose HTML-formatted text gives the player name, ELO, end time and
 * duration, plus colored score, coin and ELO changes. Show is the entry point: it reads the
 * history, creates the dialog (the base constructor inflates the layout), fills the panel with
 * game rows or a single empty message, wires the cancel button to dismiss, and then shows the
 * dialog. The panel and the cancel button are found by id in the inflated layout, so they can only
 * be looked up after the constructor has run.
 */
package elmelio.games.services.dialogs;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import java.util.List;

import elmelio.gameservices.R;
import elmelio.ui.CustomDialog;
import elmelio.ui.ViewUtils;
import elmelio.ui.games.BoardGameSettings;
import elmelio.ui.games.SavedGameInfo;
import elmelio.utility.StringUtils;

public class OnlineGamesHistoryDialog extends CustomDialog
{
	public OnlineGamesHistoryDialog(Context context)
	{
		super(context, R.layout.online_games_history_dialog, R.drawable.back_toolbar_transparent);
	}
	
	private static String boldString(String in)
	{
		return "<b>" + in + "</b>";
	}
	
	private static String colorString(String in, String color)
	{
		return "<span style='color:" + color + "'>" + in + "</span>";
	}
	
	private static String decorNum(int num, String sym)
	{
		// Zero is not positive, so it takes the red branch with no plus sign: decorNum(0, "ELO")
		// gives a red "0ELO", while 5 gives a green "+5ELO".
		return num > 0 ?  colorString("+" + num + sym, "#267F00") :  colorString(num + sym, "#EA0000");
	}
	
	private static String decorNum(float num, String sym)
	{
		// Java's float-to-string conversion always shows a decimal part, so 2.5f with "$" reads
		// "+2.5$" and 2f reads "+2.0$".
		return num > 0 ?  colorString("+" + num + sym, "#267F00") :  colorString(num + sym, "#EA0000") ;
	}
	
	private static Spanned getGameHeader(BoardGameSettings settings, SavedGameInfo game)
	{
		// Scores appear only when non-zero, and coins only when non-zero and the settings use
		// coins; each is followed by ", ". The ELO change is always appended last, so the string
		// never ends in a separator. Example: scores 10, coins 0, ELO -3 gives a green "+10, "
		// followed by a red "-3ELO".
		String points = "";
		if (game.addedScores != 0) points += decorNum(game.addedScores, "") + ", ";
		if (game.addedCoins != 0 && settings.UseCoins) points += decorNum(game.addedCoins, "$") + ", ";
		points += decorNum(game.getAddedELO(), "ELO");
		
		// The name is cut to 30 characters and bolded, and the br tag splits the header into two
		// lines; Html.fromHtml then turns the tags into styled spans.
		String text = boldString(StringUtils.abbreviate(game.PlayerName, 30)) + ", ELO: " + game.getPlayerELO() + "<br>" + game.getEndTime() + "(" + 
				game.getDuration() + "), "  + points;
		Spanned html_text = Html.fromHtml(text);
		return html_text;
	}
	
	/**
	 * Each game gets its own vertical wrapper, which is added to the parent panel before the
	 * header button is placed inside it.
	 */
	private static void addGame(Context context, BoardGameSettings settings, SavedGameInfo game,
			OnlineGamesHistoryDialog dialog, LinearLayout panelParent)
	{
		LayoutParams lparamsGP = new LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		lparamsGP.setMargins(0, 0, 0, 0);

		LinearLayout panelGame = new LinearLayout(context);
		panelGame.setLayoutParams(lparamsGP);
		panelGame.setOrientation(LinearLayout.VERTICAL);
		panelParent.addView(panelGame);

		LayoutParams lparams = new LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		lparams.setMargins(4, 4, 4, 2);

		Button btnHeader = new Button(context);
		btnHeader.setLayoutParams(lparams);
		btnHeader.setTextColor(0xFF481313);
		// Left gravity replaces the button's default centered text, so the two-line header reads
		// as a list entry.
		btnHeader.setGravity(Gravity.LEFT);
		btnHeader.setBackgroundResource(R.drawable.menu_dialog_button);
		// Converts 3dp to pixels so the padding stays the same physical size across screen
		// densities.
		int padding = (int) ViewUtils.convertDpToPixel(3, context);
		btnHeader.setPadding(padding, padding, padding, padding);
		Spanned text = getGameHeader(settings, game);
		btnHeader.setText(text);
		panelGame.addView(btnHeader);
	}
	
	/**
	 * Shown in place of game rows when the history list is empty.
	 */
	private static void AddEmptyMessage(Context context, LinearLayout panel)
	{
		LayoutParams lparams = new LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);

		TextView tv = new TextView(context);
		tv.setLayoutParams(lparams);
		tv.setTextColor(0xFF481313);
		tv.setBackgroundColor(0x22000000);
		int padding = (int) ViewUtils.convertDpToPixel(3, context);
		tv.setPadding(padding, padding, padding, padding);
		tv.setText(R.string.term_choose_game_no_games);
		panel.addView(tv);
	}
	
	private static void HandleCancelButton(final OnlineGamesHistoryDialog dialog)
	{
		Button buttonCancel = (Button) dialog.findViewById(R.id.dialogButtonCancel);
		buttonCancel.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				dialog.dismiss();
			}
		});
	}
	
	
	public static void Show(Context context, BoardGameSettings settings)
	{
		List<SavedGameInfo> games = settings.getSavedGamesHistory();

		final OnlineGamesHistoryDialog dialog = new OnlineGamesHistoryDialog(context);

		LinearLayout panel = (LinearLayout) dialog.findViewById(R.id.LoadGamePanel);

		if (games.size() == 0)
		{
			AddEmptyMessage(context, panel);
		}
		else
		{
			// newest games first
			for (int i = games.size() - 1; i >= 0; i--)
			{
				SavedGameInfo game = games.get(i);
				addGame(context, settings, game, dialog, panel);
			}
		}
		
		HandleCancelButton(dialog);

		dialog.show();
	}
}
