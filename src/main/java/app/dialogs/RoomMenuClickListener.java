/*
 * Replaces the online game dialog with a private-room menu. It closes and unregisters the current
 * dialog, then builds a new dialog with a help button, the stored private room key as its message,
 * and four action buttons whose clicks go to a MainMenuHandler.
 */
package app.dialogs;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import app.checkers.game.MainMenuHandler;
import menus.DialogBuilder;
import app.settings.CloseDialogClick;
import elmelio.damasi.DamasiAppActivity;
import elmelio.damasi.R;

/**
 * Room menu button handler.
 * 
 */
public final class RoomMenuClickListener implements View.OnClickListener {
	public final GameBase owner;
	public final OnlineGameDialog dialog;

	public RoomMenuClickListener(OnlineGameDialog dialog, GameBase owner) {
		this.dialog = dialog;
		this.owner = owner;
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public final void onClick(View view) {
		dialog.dismiss();
		OnlineGameDialog.currentDialog = null;
		
		// The owner must be an OnlineGame, or this cast throws.
		OnlineGame game = (OnlineGame)owner;
		DamasiAppActivity activity = game.activity;
		final DialogBuilder dialogBuilder = new DialogBuilder(activity);
        
		ImageButton helpButton = ((ImageButton)dialogBuilder.findViewById(R.id.btnMenuHelp));			
		helpButton.setOnClickListener(new PrivateRoomHelpClick(game));
		helpButton.setVisibility(View.VISIBLE);
		((TextView)dialogBuilder.findViewById(R.id.title)).setText(R.string.term_button_private_room);
		
		// Shows the saved PrivateRoomKey preference, or an empty message when none was saved.
		dialogBuilder.setMessage(game.controller.prefs.getString("PrivateRoomKey", ""));
		dialogBuilder.addButton(R.string.term_menu_new_private_room, false, false);
		dialogBuilder.addButton(R.string.term_button_online_invite_friend, false, false);		
		dialogBuilder.addButton(R.string.term_menu_enter_private_room, false, false);
		dialogBuilder.addButton(R.string.term_button_online_match_opponent, false, false);
		// The handler gets the game and this builder. The four buttons above are added in the
		// order new room, invite friend, enter room, match opponent.
		dialogBuilder.handler = new MainMenuHandler(game, dialogBuilder);
		((Button)dialogBuilder.findViewById(R.id.dialogButtonCancel))
					.setOnClickListener(new CloseDialogClick(dialogBuilder));
		dialogBuilder.show();
	}
}
