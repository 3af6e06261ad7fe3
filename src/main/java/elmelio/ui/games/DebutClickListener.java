package elmelio.ui.games;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import ads.Callback;
import elmelio.games.board.BoardGameOpening;

/**
 * An opening's button in the openings list: the opening becomes the chosen one (the dialog's
 * selected and GameManager.selectedDebut, which the opening viewer shows), the list closes and
 * the follow-up (opening the viewer) runs with the opening.
 */
public final class DebutClickListener implements View.OnClickListener
{
	public final DebutsDialog dialog;
	public final LinearLayout panel;
	public final Button button;
	public final GameManager ctrl;
	public final BoardGameOpening opening;
	public final Activity activity;
	public final Callback onSelected;

	public DebutClickListener(DebutsDialog dialog, LinearLayout panel, Button button, GameManager ctrl,
			BoardGameOpening opening, Activity activity, Callback onSelected)
	{
		this.dialog = dialog;
		this.panel = panel;
		this.button = button;
		this.ctrl = ctrl;
		this.opening = opening;
		this.activity = activity;
		this.onSelected = onSelected;
	}

	@Override
	public void onClick(View v)
	{
		dialog.selected = opening;
		GameManager.selectedDebut = opening;
		dialog.dismiss();
		if (onSelected != null)
			onSelected.call(opening);
	}
}
