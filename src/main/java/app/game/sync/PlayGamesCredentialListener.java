/*
 * Continues once Firebase signs in with the Play Games credential. On success the account type
 * becomes GoogleGames. If Firebase then has a current user, the current Play Games player is
 * requested and GooglePlayerListener handles it. A failed sign-in or a missing user reports a
 * failure with no message.
 */
package app.game.sync;

import com.google.android.gms.games.PlayGames;
import com.google.android.gms.games.PlayersClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class PlayGamesCredentialListener implements OnCompleteListener
{
    public final AccountInfo signIn;

    public PlayGamesCredentialListener(final AccountInfo signIn)
    {
        this.signIn = signIn;
    }

    @Override
    public void onComplete(Task task)
    {
        // Result of signing in to Firebase with the Play Games credential

        if (task.isSuccessful())
        {
            // The type is set before the user check, so it stays set even when that check fails.
            signIn.accountType = AccountInfo.AccountType.GoogleGames;

            if (task.isSuccessful() && signIn.auth.getCurrentUser() != null)
            {
                // Requests the current Play Games player

                final PlayersClient playersClient = PlayGames.getPlayersClient(signIn.activity);

                playersClient.getCurrentPlayer().addOnCompleteListener(new GooglePlayerListener(signIn));
            }
            else
                signIn.reportFailure(null);
        }
        else
            signIn.reportFailure(null);
    }
}
