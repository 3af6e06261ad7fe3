package app.game.sync;

import android.app.Activity;
import android.widget.Toast;

import com.google.android.gms.games.GamesSignInClient;
import com.google.android.gms.games.PlayGames;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import ads.Callback;
import app.dialogs.LoginResult;

/**
 * Sign-in state of one activity: the Firebase auth object, the kind of account and the result
 * once a sign-in flow (Play Games, Google or guest) has finished.
 */
public final class AccountInfo {
    public enum AccountType { GoogleGames, Google, Anonymous }

    public final Activity activity;
    public final FirebaseAuth auth;
    public final String serverClientId;
    public AccountType accountType;
    public LoginResult loginResult;
    /** Called with Boolean.TRUE or FALSE when a sign-in flow ends. */
    public Callback listener;

    public AccountInfo(Activity activity, String serverClientId) {
        this.activity = activity;
        this.serverClientId = serverClientId;
        this.auth = FirebaseAuth.getInstance();
        this.accountType = AccountType.Anonymous;
    }

    /**
     * Starts a sign-in of the given kind (null: the kind used last). Play Games checks for an
     * existing sign-in first; a guest signs in to Firebase anonymously. A Google account needs
     * the credential manager, which this build does not have, so it reports a failure.
     */
    public final void signIn(AccountType type, Callback done) {
        if (type != null) {
            accountType = type;
        }
        if (done != null) {
            listener = done;
        }
        if (accountType == AccountType.GoogleGames) {
            GamesSignInClient client = PlayGames.getGamesSignInClient(activity);
            client.isAuthenticated().addOnCompleteListener(new GamesSignInListener(this, client));
        } else if (accountType == AccountType.Anonymous) {
            ((Task) auth.signInAnonymously()).addOnCompleteListener(new AnonymousSignInListener(this));
        } else {
            onLoginError("Google sign-in is not available.");
        }
    }

    /**
     * With a Firebase user already present the stored account is used again; otherwise a new
     * sign-in of the last kind starts. notify reports the outcome to the listener.
     */
    public final void connect(boolean notify) {
        FirebaseUser user = auth.getCurrentUser();
        if (user != null && loginResult == null) {
            setAccount(user.getDisplayName(), user.getUid());
        }
        if (loginResult != null) {
            if (notify) {
                finishSignIn(true);
            }
            return;
        }
        signIn(null, null);
    }

    /** Keeps the player's name and id; a null id falls back to the Firebase uid. */
    public final void setAccount(String name, String pid) {
        FirebaseUser user = auth.getCurrentUser();
        String id = pid != null ? pid : (user != null ? user.getUid() : null);
        loginResult = new LoginResult(id, name, null);
    }

    public final void finishSignIn(boolean success) {
        if (listener != null) {
            listener.call(success);
        }
    }

    /** Shows the reason (if any) and ends the flow without a player. */
    public final void reportFailure(String message) {
        if (message != null && activity != null) {
            Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
        }
        loginResult = null;
        finishSignIn(false);
    }

    public final void onLoginError(String message) {
        reportFailure(message);
    }
}
