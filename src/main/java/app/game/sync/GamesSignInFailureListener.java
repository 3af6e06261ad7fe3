package app.game.sync;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.internal.games_v2.zzaq;
import com.google.android.gms.internal.games_v2.zzay;
import com.google.android.gms.internal.games_v2.zzbw;
import com.google.android.gms.internal.games_v2.zzcv;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import debug.DebugLog;
import playgames.SignInStatus;

/**
 * Handles the interactive sign-in. Success follows the same path as an already authenticated
 * player; failure is only logged.
 */
public final class GamesSignInFailureListener implements OnCompleteListener
{
    public final AccountInfo signIn;
    public final Task authTask;

    public GamesSignInFailureListener(final AccountInfo signIn, final Task authTask)
    {
        this.signIn = signIn;
        this.authTask = authTask;
    }

    @Override
    public void onComplete(Task task)
    {
        if (task.isSuccessful() && ((SignInStatus) task.getResult()).authenticated)
        {
            String clientId = signIn.serverClientId;
            zzbw.zzb();
            new zzcv(zzay.zza(zzbw.zzc()), zzaq.zza(zzbw.zzc())).requestServerSideAccess(clientId, false)
                    .addOnCompleteListener(new ServerAuthCodeListener(signIn));
            return;
        }

        // The message describes the first check, not this task. Priority: ApiException status,
        // then exception class and message, then authentication state, then "Undefined exception".
        Throwable cause = authTask.getException();

        String msg =  "Failed to Play Games login ( " +
                ((cause instanceof ApiException) ? com.google.android.gms.internal.firebase_auth_api.c_2.d(((ApiException) cause).getStatusCode(), "") :
                        (cause != null) ?
                                cause.getClass().getSimpleName() + " - " + cause.getMessage() :
                                (authTask.isSuccessful()) ? (((SignInStatus) authTask.getResult()).authenticated ? "Authenticated" : "Not Authenticated") :
                                        "Undefined exception") + ").";

        DebugLog.log(signIn.activity, msg);
    }
}
