// Library code (androidx.work WorkDatabase_Impl, a Play Games task continuation and v6.d_2) that
// was merged into MainMenuHandler; moved here unchanged, outside the build.
package app.checkers.game;

import android.content.Context;
import android.content.Intent;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.work.impl.WorkDatabase_Impl;

import ads.AdPreferences;
import ads.Callback;
import ads.Clock;

import callbacks.PrivateRoomEntryListener;

import com.google.android.gms.games.internal.v2.appshortcuts.zzg;
import com.google.android.gms.internal.games_v2.zzhd;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import dialogs.InputDialog;
import dialogs.RoomKeyFilter;

import checkers.engine.Piece;

import java.io.Serializable;
import java.util.Date;

import elmelio.damasi.DamasiAppActivity;
import elmelio.damasi.R;

import app.dialogs.GameController;
import app.dialogs.OnlineGame;

import popup.DialogBuilder;

import q6.r_2;

import sync.GameActivity;

import u6.h1_2;
import u6.k0_2;
import u6.z0_2;

import util.ViewAction;

import v6.p_2;

/**
 * Implements both a Task continuation and v6.d_2, so one object serves both roles, and each method
 * reads the same payload and holder fields.
 */
final class MainMenuHandlerLibrary implements Continuation, v6.d_2 {
    public final java.lang.Object holder;
    public final Object payload;

    /**
     * This constructor is the only place the two fields are set: payload keeps the given database,
     * and holder keeps a new o5.i_2 built from that same database.
     */
    public MainMenuHandlerLibrary(WorkDatabase_Impl workDatabase_Impl) {
        this.payload = workDatabase_Impl;
        this.holder = new o5.i_2(workDatabase_Impl);
    }

    @Override
    public Object then(Task task) {
        zzhd primaryList = (zzhd) payload;
        zzhd secondaryList = (zzhd) holder;
        // A successful task passes its own result through. A failed or cancelled task gets a
        // fallback zzg built from both fields instead, so the task's failure is not rethrown here.
        return task.isSuccessful() ? (zzg) task.getResult() : new zzg(s8.o_2.b(primaryList), zzhd.zzi(), s8.o_2.b(secondaryList), zzhd.zzi());
    }

    @Override
    public p_2 zza(String str) {
        z0_2 defaultValue = h1_2.l;
        h1_2 instance = r_2.C.c;
        Context context = (Context) this.payload;
        String value = (String) this.holder;
        // Whatever zzb returns is dropped, so the returned status does not depend on it.
        new k0_2(context, value, str, null).zzb();
        // Returns SUCCESS on every path that does not throw.
        return p_2.SUCCESS;
    }

}
