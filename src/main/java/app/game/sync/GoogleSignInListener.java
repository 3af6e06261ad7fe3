/*
 * Completes a Google sign-in through Firebase. On success the account type becomes Google before
 * the user is checked, and then the user's display name and uid are stored and sign-in finishes. A
 * successful task with no current user reports a failure with no message. A failed task reports
 * its exception's message.
 */
package app.game.sync;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseUser;

public final class GoogleSignInListener implements OnCompleteListener
{
    public final AccountInfo signIn;

    public GoogleSignInListener(final AccountInfo signIn)
    {
        this.signIn = signIn;
    }

    @Override
    public void onComplete(Task task)
    {
        if (task.isSuccessful())
        {
            // The type is set before the user check, so it stays Google even when that check fails
            // and a failure is reported.
            signIn.accountType = AccountInfo.AccountType.Google;

            if (task.isSuccessful())
            {
                FirebaseUser user = null;

                try
                {
                    user = signIn.auth.getCurrentUser();
                }
                catch (Exception e)
                {

                }

                if (user != null)
                {
                    try
                    {
                        user = signIn.auth.getCurrentUser();
                    }
                    catch (Exception e)
                    {

                    }

                    // The Firebase uid, not a Play Games id, is used as the player id on this
                    // path.
                    String pid = user.getUid();

                    signIn.setAccount(user.getDisplayName(), pid);

                    signIn.finishSignIn(true);

                    return;
                }
            }

            signIn.reportFailure(null);
        }
        else
            signIn.reportFailure(task.getException().getMessage());
    }
}
