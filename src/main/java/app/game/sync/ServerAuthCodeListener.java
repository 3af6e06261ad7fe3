/*
 * Takes the server auth code from a Play Games server-side access request and turns it into a
 * Firebase Play Games credential. It signs in with that credential and hands the result to
 * PlayGamesCredentialListener. A failed request reports a fixed failure message.
 */
package app.game.sync;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.PlayGamesAuthProvider;

public final class ServerAuthCodeListener implements OnCompleteListener
{
    public final AccountInfo signIn;

    public ServerAuthCodeListener(final AccountInfo signIn)
    {
        this.signIn = signIn;
    }

    @Override
    public void onComplete(Task task)
    {
        // Authenticate with Firebase using the Play Games token

        if (task.isSuccessful())
            signIn.auth.signInWithCredential(PlayGamesAuthProvider.getCredential((String) task.getResult())).addOnCompleteListener(new PlayGamesCredentialListener(signIn));
        else
        {
            // Handle failure to authenticate.
            signIn.reportFailure("Server auth code not is not available.");
        }
    }
}
