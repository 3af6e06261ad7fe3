/*
 * Continues sign-in from the result of a Play Games authentication check. An authenticated player
 * goes on to request server-side access. Otherwise the interactive sign-in is launched, and
 * GamesSignInFailureListener handles its outcome along with this task.
 */
package app.game.sync;

import com.google.android.gms.games.AuthenticationResult;
import com.google.android.gms.games.GamesSignInClient;
import com.google.android.gms.games.PlayGames;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;


public final class GamesSignInListener implements OnCompleteListener
{
    public final GamesSignInClient gamesClient;
    public final AccountInfo signIn;

    public GamesSignInListener(final AccountInfo signIn, final GamesSignInClient gamesClient)
    {
        this.signIn = signIn;
        this.gamesClient = gamesClient;
    }

    @Override
    public void onComplete(Task task)
    {
        // Already authenticated: request the server auth code, otherwise ask the player to sign in

        if (task.isSuccessful() && ((AuthenticationResult) task.getResult()).isAuthenticated())
        {
            String clientId = signIn.serverClientId;
            // The second argument, false, asks for server access without forcing a new refresh
            // token.
            PlayGames.getGamesSignInClient(signIn.activity).requestServerSideAccess(clientId, false)
                    .addOnCompleteListener(new ServerAuthCodeListener(signIn));
            return;
        }

        // The original task is passed along so that a failed interactive sign-in can still log why
        // the first check did not authenticate.
        gamesClient.signIn().addOnCompleteListener(new GamesSignInFailureListener(signIn, task));
    }
}
