package app.dialogs;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import app.ui2.MessageDialog;

public final class InfoDialog extends MessageDialog {

    public InfoDialog(Context context, int layout, int background) {
        super(context, layout, background);
    }

    /**
     * The first click tints a message red, and its highlight color marks that state. A second
     * click on a marked message hides it.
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
