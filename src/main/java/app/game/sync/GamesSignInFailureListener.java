/*
 * Handles the result of the interactive Play Games sign-in. An authenticated result goes on to
 * request server-side access, and ServerAuthCodeListener handles the code. Otherwise only a debug
 * line is logged, and no failure is reported. That line describes the earlier check task given to
 * the constructor, not this one.
 */
package app.game.sync;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.games.AuthenticationResult;
import com.google.android.gms.games.GamesSignInClient;
import com.google.android.gms.games.PlayGames;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import debug.DebugLog;

public final class GamesSignInFailureListener implements OnCompleteListener
{
    public final AccountInfo signIn;
    /**
     * The earlier authentication-check task; it supplies the detail in the log message.
     */
    public final Task authTask;

    public GamesSignInFailureListener(final AccountInfo signIn, final Task authTask)
    {
        this.signIn = signIn;
        this.authTask = authTask;
    }

    @Override
    public void onComplete(Task task)
    {
        if (task.isSuccessful() && ((AuthenticationResult) task.getResult()).isAuthenticated())
        {
            String clientId = signIn.serverClientId;
            PlayGames.getGamesSignInClient(signIn.activity).requestServerSideAccess(clientId, false)
                    .addOnCompleteListener(new ServerAuthCodeListener(signIn));
            return;
        }

        Throwable cause = authTask.getException();

        // The detail is picked in order: an ApiException gives its status code, any other
        // exception its class name and message, a successful task its authenticated state, and
        // anything else a fixed text.
        String msg =  "Failed to Play Games login ( " +
                ((cause instanceof ApiException) ? (((ApiException) cause).getStatusCode() + "") :
                        (cause != null) ?
                                cause.getClass().getSimpleName() + " - " + cause.getMessage() :
                                (authTask.isSuccessful()) ? (((AuthenticationResult) authTask.getResult()).isAuthenticated() ? "Authenticated" : "Not Authenticated") :
                                        "Undefined exception") + ").";

        DebugLog.log(signIn.activity, msg);
    }
}
