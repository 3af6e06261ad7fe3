/*
 * Confirm handler for the private-room dialog. It closes the dialog, clears
 * OnlineGameDialog.currentDialog, turns privateRoom off and has the game join a room with an empty
 * id and the flag true.
 */
package app.dialogs;

import android.view.View;
import android.widget.CheckBox;

import bluetooth.BluetoothMessenger;
import elmelio.ui.games.GameManager;

public final class PrivateRoomConfirmClick implements View.OnClickListener {
	public final CheckBox chkRemember;
	public final GameManager screen;
	public final GameBase game;
	public final OnlineGameDialog dialog;

	public PrivateRoomConfirmClick(GameManager screen, CheckBox chkRemember, OnlineGameDialog dialog, GameBase game) {
		this.screen = screen;
		this.chkRemember = chkRemember;
		this.dialog = dialog;
		this.game = game;
	}

	@Override
	public final void onClick(View v)
	{
		chkRemember.isChecked();
		screen.getClass();

		// game must be a BluetoothMessenger, because the casts that follow throw otherwise.
		dialog.dismiss();
		OnlineGameDialog.currentDialog = null;
		((BluetoothMessenger)game).privateRoom = false;
		((BluetoothMessenger)game).controller.getClass();
		((BluetoothMessenger)game).joinRoom("", true);
	}
}
