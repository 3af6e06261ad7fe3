package dialogs;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import elmelio.damasi.R;
import elmelio.ui.CustomDialog;

/**
 * A dialog with a header, a text field (id message) and two buttons (dialogButtonA/B). A button
 * runs its listener, if any, and then closes the dialog.
 */
public final class InputDialog extends CustomDialog {
    public InputDialog(Context context) {
        super(context, R.layout.text_input_dialog, R.drawable.message_box);
    }

    public final void setButton(int buttonId, int textRes, final View.OnClickListener listener) {
        Button button = (Button) findViewById(buttonId);
        button.setText(textRes);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                dismiss();
            }
        });
    }
}
