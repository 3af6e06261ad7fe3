package app.dialogs;

import ads.Callback;
import app.ui2.MessageDialog;
import debug.DebugLog;
import menu.DialogBuilder;
import elmelio.damasi.DamasiAppActivity;
import elmelio.damasi.R;
import signin.SignInChoiceListener;
import util.Easing;

/**
 * Passed to GameDialogs.show by OnlineGame.startSession.
 */
public final class OnlineSignInCallback implements Callback {
	public final OnlineGame owner;

	public OnlineSignInCallback(OnlineGame owner) {
		this.owner = owner;
	}

	@Override
	public final void call(Object sender) {
		// Without account info or Firebase auth, nothing is attempted beyond a log entry.
		if (owner.activity.accountInfo == null ||
			owner.activity.accountInfo.auth == null) {
			DebugLog.log(owner.activity, "Online is not setup properly.");
			return;
		}

		// Autologin is enabled before the checks, so it stays on even when the connection check
		// below fails.
		Easing.putBoolean(owner.controller.prefs, "AutologinKey", true);

		owner.activity.getClass();

		if (!owner.controller.isGoogleSignedIn()) {
			DamasiAppActivity a = owner.activity;

			MessageDialog dialog = new MessageDialog(a);
			dialog.setTextResources(R.string.term_error_header, R.string.term_message_check_connection, false);
			dialog.setButtonAction(R.string.term_button_ok, null);
			MessageDialog.showIfAlive(a, dialog);
		} else {
			DamasiAppActivity a = owner.activity;

			// A signed-in account with no login result signs in again before connecting. Otherwise
			// the user picks Play Games, Google or guest.
			if (a.isSignedIn()) {
				if (a.getLoginResult() == null) {
					a.accountInfo.signIn(null, null);
				}

				a.accountInfo.connect(true);
			} else {
				DialogBuilder builder = new DialogBuilder(a);
				builder.addButton(a.getString(R.string.term_button_signin_play_games), true);
				builder.addButton(a.getString(R.string.term_button_signin_google), true);
				builder.addButton(a.getString(R.string.term_button_signin_guest), true);
				builder.setListener(new SignInChoiceListener(a, builder));
			}
		}
	}
}
