/*
 * Finishes an anonymous Firebase sign-in. When the task succeeded and a current user can be read,
 * the account is set with no name or id, marked Anonymous and sign-in finishes; any other outcome
 * reports a failure with no message.
 */
package app.game.sync;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseUser;

public final class AnonymousSignInListener implements OnCompleteListener<Object>
{
    public final AccountInfo signIn;

    public AnonymousSignInListener(final AccountInfo signIn)
    {
        this.signIn = signIn;
    }

    @Override
    public void onComplete(final Task<Object> task)
    {
        // error starts true so that a failed task goes straight to the failure report.
        boolean error = true;

        if (task.isSuccessful())
        {
            FirebaseUser user = null;

            try
            {
                // An exception from getCurrentUser is swallowed and treated the same as having no
                // user.
                user = signIn.auth.getCurrentUser();
            }
            catch (Exception e) {
            }

            error = (user == null);

            if (!error)
            {
                signIn.setAccount(null, null);

                signIn.accountType = AccountInfo.AccountType.Anonymous;

                signIn.finishSignIn(true);
            }
        }

        if (error){
            signIn.reportFailure(null);
        }
    }
}
