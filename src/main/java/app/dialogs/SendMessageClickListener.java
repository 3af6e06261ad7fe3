package app.dialogs;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import elmelio.damasi.R;

/**
 * The chat dialog's send button: hands the typed text to the send listener and closes the
 * dialog. Empty text is not sent.
 */
public final class SendMessageClickListener implements View.OnClickListener {
    public final Dialog dialog;
    public final ChatSendListener sender;

    public SendMessageClickListener(Dialog dialog, ChatSendListener sender) {
        this.dialog = dialog;
        this.sender = sender;
    }

    @Override
    public void onClick(View v) {
        EditText input = (EditText) dialog.findViewById(R.id.message);
        String text = input.getText().toString().trim();
        if (text.length() > 0) {
            sender.onSend(text);
        }
        dialog.dismiss();
    }
}
