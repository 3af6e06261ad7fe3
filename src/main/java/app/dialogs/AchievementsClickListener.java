/*
 * Opens the Play Games achievements screen when the signed-in account is a Play Games account.
 * Otherwise it shows a one-button message dialog telling the player to sign in with Play Games.
 */
package app.dialogs;

import android.view.View;

import com.google.android.gms.games.PlayGames;

import app.game.sync.AccountInfo;
import elmelio.damasi.DamasiAppActivity;
import elmelio.damasi.R;
import app.ui2.MessageDialog;
import playgames.AchievementsFailureListener;
import playgames.AchievementsSuccessListener;

/**
 * Click listener.
 * 
 */
public final class AchievementsClickListener implements View.OnClickListener {
	public final GameBase owner;
	
	public AchievementsClickListener(GameBase owner) {
        this.owner = owner;
    }
	
	@Override
	public final void onClick(View view) {
		// The owner must be an OnlineGame; any other GameBase makes this cast throw.
		OnlineGame game = (OnlineGame)owner;
		DamasiAppActivity activity = game.activity;
		if(activity.accountInfo.accountType == AccountInfo.AccountType.GoogleGames) {
			// The achievements intent is fetched asynchronously. The success listener is given the
			// activity and the failure listener is not.
			PlayGames.getAchievementsClient(activity).getAchievementsIntent()
					.addOnSuccessListener(new AchievementsSuccessListener(activity))
					.addOnFailureListener(new AchievementsFailureListener());
		} else {
    		MessageDialog.showWithText(activity,
    				game.controller.context.getString(R.string.term_notification_header),
    				game.controller.context.getString(R.string.term_message_signin_with_play_games),
    				game.controller.context.getString(R.string.term_button_ok));
    	}
	}
}
