// Library code (a Play Games RemoteCall, transaction 4) that was merged into MoveSoundPlayer;
// moved here unchanged, outside the build.
package app.checkers.game;

import android.os.Parcel;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.games.internal.v2.appshortcuts.zzi;
import com.google.android.gms.games.internal.v2.appshortcuts.zzr;
import com.google.android.gms.internal.games_v2.zza;
import com.google.android.gms.internal.games_v2.zzc;
import com.google.android.gms.tasks.TaskCompletionSource;

import ads.Callback;

import checkers.engine.Move;

import elmelio.damasi.R;

import model.MoveType;
import model.PieceColor;

import s8.a0_2;
import s8.u_2;
import s8.w_2;
import s8.z_2;

/**
 * A RemoteCall that keeps a request and a context. When run, it writes them into a parcel for the
 * client's service.
 */
final class MoveSoundPlayerLibrary implements RemoteCall {
    public final Object context;
    public final Object request;

    public MoveSoundPlayerLibrary(w_2 client, zzr request, zzi context) {
        this.request = request;
        this.context = context;
    }

    @Override
    public void accept(Object client, Object taskCompletionSource) {
        // Both arguments arrive untyped and are cast here. The parcel gets the callback built
        // around the completion source first, then the request, then the context.
        TaskCompletionSource source = (TaskCompletionSource) taskCompletionSource;
        zza service = (a0_2) ((z_2) client).getService();
        u_2 resultCallback = new u_2(source);
        zzr shortcutRequest = (zzr) this.request;
        zzi shortcutContext = (zzi) this.context;
        Parcel parcel = service.zza();
        zzc.zzd(parcel, resultCallback);
        zzc.zzc(parcel, shortcutRequest);
        zzc.zzc(parcel, shortcutContext);
        // The filled parcel is sent to the service with transaction code 4.
        service.zzc(4, parcel);
    }
}
