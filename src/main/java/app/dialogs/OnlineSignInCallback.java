/*
 * Sign-in action from the new-game dialog. When account setup exists, it turns autologin on. It
 * then reports a connection problem if Google sign-in is missing, reconnects an already signed-in
 * user, or builds a choice dialog offering Play Games, Google or guest sign-in.
 */
package app.dialogs;

import ads.Callback;
import app.ui2.MessageDialog;
import debug.DebugLog;
import menu.DialogBuilder;
import elmelio.damasi.R;
import signin.SignInChoiceListener;
import util.Easing;

public final class OnlineSignInCallback implements Callback {
	public final OnlineGame owner;

	public OnlineSignInCallback(OnlineGame owner) {
		this.owner = owner;
	}

	@Override
	public final void call(Object sender) {
		// Without accountInfo or its auth, only a log message is written. Not even the autologin
		// flag is set.
		if (owner.activity.accountInfo == null ||
			owner.activity.accountInfo.auth == null) {
			DebugLog.log(owner.activity, "Online is not setup properly.");
			return;
		}

		Easing.putBoolean(owner.controller.prefs, "AutologinKey", true);

		owner.activity.getClass();

		if (!owner.controller.isGoogleSignedIn()) {
			MessageDialog dialog = new MessageDialog(owner.activity);
			dialog.setTextResources(R.string.term_error_header, R.string.term_message_check_connection, false);
			dialog.setButtonAction(R.string.term_button_ok, null);
			MessageDialog.showIfAlive(owner.activity, dialog);
		} else {
			if (owner.activity.isSignedIn()) {
				// A signed-in user with no login result is signed in again before connect runs.
				if (owner.activity.getLoginResult() == null) {
					owner.activity.accountInfo.signIn(null, null);
				}

				owner.activity.accountInfo.connect(true);
			} else {
				// The three buttons are added in this order, and SignInChoiceListener receives the
				// builder to act on the user's choice.
				DialogBuilder builder = new DialogBuilder(owner.activity);
				builder.addButton(owner.activity.getString(R.string.term_button_signin_play_games), true);
				builder.addButton(owner.activity.getString(R.string.term_button_signin_google), true);
				builder.addButton(owner.activity.getString(R.string.term_button_signin_guest), true);
				builder.setListener(new SignInChoiceListener(owner.activity, builder));
			}
		}
	}
}
