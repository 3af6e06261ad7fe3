package app.game.sync;

import androidx.fragment.app.FragmentActivity;

import app.dialogs.LoginResult;

/**
 * Root of the game activities: an androidx FragmentActivity (the Bluetooth permission screen
 * registers activity results) holding the sign-in state shared by the online code.
 */
public abstract class DamasiBaseActivity extends FragmentActivity {
    /** OAuth web client id, set by the main screen before super.onCreate. */
    public String webClientId;
    public AccountInfo accountInfo;

    /**
     * The account info is created on first use, so the online code always finds one; its
     * server client id is the web client id.
     */
    public final AccountInfo getAccountInfo() {
        if (accountInfo == null) {
            accountInfo = new AccountInfo(this, webClientId);
        }
        return accountInfo;
    }

    /** True while Firebase holds a signed-in user (it survives restarts). */
    public boolean isSignedIn() {
        return getAccountInfo().auth.getCurrentUser() != null;
    }

    /** The player signed in during this run, or null before sign-in completes. */
    public LoginResult getLoginResult() {
        return getAccountInfo().loginResult;
    }
}
