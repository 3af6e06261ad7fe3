/*
 * Shows the game rules in a dialog without a title bar, renders an HTML string resource into a
 * text view and closes when its OK button is pressed. Both constructors are private, so
 * showDefault is the only way to create one.
 */
package elmelio.damasi;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

public class DamasiRulesDialog extends Dialog
{
	private DamasiRulesDialog(Context context)
	{
		this(context, R.layout.damasi_rules_dialog, R.drawable.bkg_control_box);
	}
	
	private DamasiRulesDialog(Context context, int resLayoutID, int resBackgroundID)
	{
		super(context);

		// This must run before setContentView, because Android rejects window feature requests
		// once content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(resLayoutID);
		
		getWindow().setBackgroundDrawableResource(resBackgroundID);
	}
	
	public static void showDefault(Context context) {
		final DamasiRulesDialog dialog = new DamasiRulesDialog(context);
		
		TextView textView = dialog.findViewById(R.id.rulesView);
		String text = context.getText(R.string.app_game_rules).toString();
		textView.setText(Html.fromHtml(text));

		Button button = dialog.findViewById(R.id.dialogButtonOK);

		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		
		dialog.show();
	}
}
