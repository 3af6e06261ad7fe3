package callbacks;

import android.view.View;
import android.widget.EditText;

import app.dialogs.OnlineGame;

import elmelio.damasi.R;

import popup.DialogBuilder;

/**
 * The add button of the enter-room dialog: the key typed in its text field becomes the private
 * room key, stored and shown in the room menu.
 */
public final class PrivateRoomEntryListener implements View.OnClickListener {
    public final OnlineGame game;
    public final DialogBuilder dialog;

    public PrivateRoomEntryListener(OnlineGame game, DialogBuilder dialog) {
        this.game = game;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        EditText field = (EditText) view.getRootView().findViewById(R.id.message);
        String key = field == null ? "" : field.getText().toString().trim();
        if (key.length() == 0) {
            return;
        }
        game.controller.prefs.edit().putString("PrivateRoomKey", key).commit();
        dialog.setRoomKey(key);
    }
}
