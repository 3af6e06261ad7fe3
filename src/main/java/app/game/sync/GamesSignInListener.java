package app.game.sync;

import com.google.android.gms.internal.games_v2.zzaq;
import com.google.android.gms.internal.games_v2.zzay;
import com.google.android.gms.internal.games_v2.zzbw;
import com.google.android.gms.internal.games_v2.zzcv;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import playgames.SignInStatus;

/**
 * Checks the existing Play Games sign-in. On success the server auth code is requested; otherwise
 * an interactive sign-in is started.
 */
public final class GamesSignInListener implements OnCompleteListener
{
    public final zzcv gamesClient;
    public final AccountInfo signIn;

    public GamesSignInListener(final AccountInfo signIn, final zzcv gamesClient)
    {
        this.signIn = signIn;
        this.gamesClient = gamesClient;
    }

    @Override
    public void onComplete(Task task)
    {
        // Already authenticated: request the server auth code, otherwise ask the player to sign in

        if (task.isSuccessful() && ((SignInStatus) task.getResult()).authenticated)
        {
            String clientId = signIn.serverClientId;
            zzbw.zzb();
            // false means no new refresh token is forced.
            new zzcv(zzay.zza(zzbw.zzc()), zzaq.zza(zzbw.zzc())).requestServerSideAccess(clientId, false)
                    .addOnCompleteListener(new ServerAuthCodeListener(signIn));
            return;
        }

        // The first task is passed on, so a failed retry can report why this check failed.
        gamesClient.signIn().addOnCompleteListener(new GamesSignInFailureListener(signIn, task));
    }
}
