/*
 * Shows a dialog listing each base opening as a numbered button; clicking a button toggles a small
 * preview board inserted just after it, and clicking that preview chooses the opening. The preview
 * is built on the first click and afterwards only shown or hidden. lastDebiutBoard remembers the
 * most recently shown preview, so showing another one hides it.
 */
package elmelio.ui.games;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import elmelio.games.board.BoardGameOpening;
import elmelio.games.board.OpeningCategory;
import elmelio.ui.CustomDialog;
import elmelio.ui.R;
import elmelio.ui.ViewUtils;
import elmelio.utility.GeneralListener;

public class ChooseGameOpeningDialog extends CustomDialog {
	/**
	 * The preview most recently added or shown; it may already be hidden.
	 */
	private View lastDebiutBoard = null;

	public ChooseGameOpeningDialog(Context context) {
		super(context, R.layout.game_debutes_dialog, R.drawable.back_toolbar_transparent);
	}

	public void AddDebutClick(final BoardGameSettings settings, final Context context, final BoardGameOpening opening, 
			final LinearLayout panel, final Button button, final GeneralListener onSelectHandler) {
		button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// A preview, if one exists, sits directly after its button, so the child at the
				// next index is checked; another Button there, or no child at all, means no
				// preview exists yet.
				int index = panel.indexOfChild(button) + 1;

				View nextView = null;
				
				if (index < panel.getChildCount()) {
					nextView = panel.getChildAt(index);
					
					if (nextView instanceof Button)
						nextView = null;
				}
				
				if (nextView == null) {
					// Add board
					View board = settings.getOpeningController().setOpening(opening).constructLastMoveBoardView(context);
					// The height is a fixed 100 pixels while the margins are in dp: 50dp on each
					// side, 3dp above and 6dp below.
					LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.FILL_PARENT, 100);
					int margin50 = (int) ViewUtils.convertDpToPixel(50, context),
							margin3 = (int) ViewUtils.convertDpToPixel(3, context);
					
					lparams.setMargins(margin50, margin3, margin50, margin3 * 2);					
					board.setLayoutParams(lparams);				
					
					if (onSelectHandler != null) {
						// The preview becomes clickable only when there is a handler; a click
						// clears the controller's moves, records the opening as chosen, then
						// passes the opening to the handler.
						board.setOnClickListener(new View.OnClickListener() {
							
							public void onClick(View v) {
								settings.getOpeningController().resetMoves();

								settings.setChosenDebut(opening);

								onSelectHandler.OnEvent(opening);
							}
						});
					}

					if (lastDebiutBoard != null) {
						lastDebiutBoard.setVisibility(View.GONE);
					}					
					
					lastDebiutBoard = board;
					panel.addView(board, index);
				} else {
					// Clicking a button whose preview is showing hides it; otherwise the
					// previously shown preview is hidden first, so at most one preview is visible.
					if (nextView.getVisibility() == View.VISIBLE) {
						nextView.setVisibility(View.GONE);
					}
					else {
						if (lastDebiutBoard != null) {
							lastDebiutBoard.setVisibility(View.GONE);
						}					
						
						lastDebiutBoard = nextView;
						nextView.setVisibility(View.VISIBLE);
					}
				}
			}
		});
	}

	public void AddGame(Context context, BoardGameSettings settings, BoardGameOpening opening,
			int gameCounter, LinearLayout panel, GeneralListener onSelectHandler) {

		LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lparams.setMargins(4, 4, 4, 2);

		Button tv = new Button(context);
		tv.setLayoutParams(lparams);
		tv.setTextColor(0xff481313);
		tv.setGravity(Gravity.LEFT);
		tv.setBackgroundResource(R.drawable.menu_dialog_button);
		int padding = (int) ViewUtils.convertDpToPixel(3, context);
		tv.setPadding(padding, padding, padding, padding);

		// The label shows the bold counter and title on the first line and the moves on the
		// second.
		Spanned text = Html.fromHtml("<b>" + gameCounter + ". "
				+ opening.Title + "</b><br>" + opening.Moves);
		tv.setText(text);

		// The listener looks up the button's position at click time, so adding the button to the
		// panel afterwards still works.
		AddDebutClick(settings, context, opening, panel, tv, onSelectHandler);

		panel.addView(tv);
	}

	public void AddDebutCategory(Context context, LinearLayout container, OpeningCategory category) {
		// No header is added for a missing or Base category; any other category not listed below
		// still adds a header with no text.
		if (category == null || category == OpeningCategory.Base)
			return;
		
		LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		TextView tv = new TextView(context);
		tv.setLayoutParams(lparams);
		tv.setTextColor(0xffffffff);
		tv.setBackgroundColor(0xff481313);
		int padding = (int) ViewUtils.convertDpToPixel(3, context);
		tv.setPadding(padding, padding, padding, padding);

		switch (category) {
			case Open: 
				tv.setText(R.string.term_debutes_type_open);
				break;
			case SemiOpen: 
				tv.setText(R.string.term_debutes_type_semiopen);
				break;
			case Closed:
				tv.setText(R.string.term_debutes_type_closed);
				break;
			default:
				break;
		}
		
		container.addView(tv);
	}	
	
	public void HandleCancelButton(final ChooseGameOpeningDialog dialog) {
		Button buttonCancel = (Button) dialog.findViewById(R.id.dialogButtonCancel);
		buttonCancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

	public static void Show(Context context, BoardGameSettings settings, GeneralListener onSelectHandler) {
		List<BoardGameOpening> bDebutes = settings.getBaseDebutes();
		
		ChooseGameOpeningDialog dialog = new ChooseGameOpeningDialog(context);
		LinearLayout container = (LinearLayout) dialog.findViewById(R.id.DebutesPanel);
		
		// Numbers the openings from 1 in the order getBaseDebutes returns them.
		int gameCounter = 1;

		for (BoardGameOpening opening : bDebutes) {
			dialog.AddGame(context, settings, opening, gameCounter++, container, onSelectHandler);
		}

		dialog.HandleCancelButton(dialog);
		dialog.show();
	}
}
