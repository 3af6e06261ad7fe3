package elmelio.ui.games;

import android.view.View;

/**
 * The openings list's cancel button: closes the list.
 */
public final class DebutsCancelListener implements View.OnClickListener
{
	public final DebutsDialog dialog;

	public DebutsCancelListener(DebutsDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v)
	{
		dialog.dismiss();
	}
}
