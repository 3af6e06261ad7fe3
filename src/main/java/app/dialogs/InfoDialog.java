/*
 * A MessageDialog used for the chat dialog. It adds a one-call text box with an OK button, and a
 * shared row listener that marks a tapped row and hides it on a second tap.
 */
package app.dialogs;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import app.ui2.MessageDialog;

public final class InfoDialog extends MessageDialog {

    public InfoDialog(Context context, int layout, int background) {
        super(context, layout, background);
    }

    /** A message box with a title and formatted text (for example from Html.fromHtml). */
    public static void show(Context context, String title, CharSequence message) {
        MessageDialog dialog = new MessageDialog(context);
        dialog.setTextValues(message, title);
        dialog.setButtonAction(elmelio.damasi.R.string.term_button_ok, null);
        MessageDialog.showIfAlive(context, dialog);
    }

    /**
     * Uses the button's highlight colour as its state. The first tap sets background and highlight
     * to 0x22FF0000. A tap on a row already in that state removes it with GONE.
     */
    public static final View.OnClickListener toggleListener = new View.OnClickListener() {
        @Override
        public final void onClick(View v) {
            Button b = (Button) v;
            if (b.getHighlightColor() == 0x22FF0000) {
                b.setVisibility(View.GONE);
            }
            else {
                b.setBackgroundColor(0x22FF0000);
                b.setHighlightColor(0x22FF0000);
            }
        }
    };


}
