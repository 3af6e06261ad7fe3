/*
 * Receives the current Play Games player after the Firebase credential sign-in. On success it
 * reads the player id and the Firebase user. A missing user is logged and reported; otherwise the
 * account gets no name and the player id, and sign-in finishes. A failed player request reports a
 * failure with a retry hint.
 */
package app.game.sync;

import com.google.android.gms.games.Player;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseUser;

import debug.DebugLog;

public final class GooglePlayerListener implements OnCompleteListener
{
    public final AccountInfo signIn;

    public GooglePlayerListener(final AccountInfo signIn)
    {
        this.signIn = signIn;
    }

    @Override
    public void onComplete(Task task)
    {
        // Current player's information

        if (task.isSuccessful()){
            // The cast expects the task from PlayersClient.getCurrentPlayer, as
            // PlayGamesCredentialListener sets it up.
            Player player = (Player) task.getResult();

            String pid = player.getPlayerId();

            FirebaseUser user = null;

            try{
                // An exception here is swallowed and leads to the same path as a null user.
                user = signIn.auth.getCurrentUser();
            }
            catch (Exception e){}

            // With no user a debug line is written and the failure is reported.
            if (user == null)
            {
                DebugLog.log(signIn.activity, "Invalid DB user in GG");

                signIn.reportFailure("It failed to get the signed-in user. Try to sign up later.");
            }
            else
            {
                signIn.setAccount(null, pid);

                signIn.finishSignIn(true);
            }
        }
        else
        {
            String msg = "It failed to get Google games info.";

            msg += " Try to sign up later.";

            signIn.reportFailure(msg);
        }
    }
}
