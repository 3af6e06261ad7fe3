package app.dialogs;

import android.view.View;

import com.google.android.gms.internal.games_v2.zzaq;
import com.google.android.gms.internal.games_v2.zzbw;
import com.google.android.gms.internal.games_v2.zzcj;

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
		// The owner must be an OnlineGame, or this cast throws.
		OnlineGame game = (OnlineGame)owner;
		DamasiAppActivity activity = game.activity;
		// Achievements open only for Play Games accounts. Every other account type gets a message
		// dialog instead.
		if(activity.accountInfo.type == AccountInfo.AccountType.GoogleGames) {
			zzbw.zzb();
			// The result arrives only through these listeners, and nothing is returned to this
			// method.
			new zzcj(zzaq.zza(zzbw.zzc())).getAchievementsIntent()
					.addOnSuccessListener(new AchievementsSuccessListener(activity))
					.addOnFailureListener(new AchievementsFailureListener());
		} else {
    		MessageDialog.showWithText(activity,
    				game.owner.context.getString(R.string.term_notification_header),
    				game.owner.context.getString(R.string.term_message_signin_with_play_games),
    				game.owner.context.getString(R.string.term_button_ok));
    	}
	}
}
