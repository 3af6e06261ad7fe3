package elmelio.ui.games;

import android.content.Context;

import elmelio.ui.CustomDialog;

/**
 * The openings list of the main screen's menu (layout game_debutes_dialog): one button per
 * opening in its DebutesPanel; selected is the opening picked.
 */
public class DebutsDialog extends CustomDialog
{
	/** How many of these dialogs were opened. */
	public static int instanceCount;

	public Object selected;

	public DebutsDialog(Context context, int contentViewResId, int backgroundResId)
	{
		super(context, contentViewResId, backgroundResId);
		instanceCount++;
	}
}
