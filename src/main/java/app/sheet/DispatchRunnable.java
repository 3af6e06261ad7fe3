/*
 * Runnable that holds a type code and one target object, and on run casts the object to the type
 * that code expects and performs one action. Some cases step a side sheet animation, build and
 * send a launch log message, or start the SDK's one-time auto initialization from manifest
 * meta-data. The others call a single method on the target. The target's type must match the code,
 * or the cast fails with ClassCastException.
 */
package app.sheet;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Base64;

import androidx.activity.i_2;
import androidx.media3.exoplayer.dash.DashMediaSource;

import ads.report.ReportExecutor;
import ads.report.SdkConfig;

import adsdk.AbstractSdkDecoder;

import app.common.Constants;
import app.common.InitState;

import com.google.android.material.sidesheet.SideSheetBehavior;
import com.my.target.common.MyTargetContentProvider;

import dragging.DragHelper;

import io.appmetrica.analytics.impl.e2_2;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

import transport.LogSender;

import yads.ek2;
import yads.ov2;
import yads.qv2;
import yads.uj;

public final class DispatchRunnable implements java.lang.Runnable {
    public DispatchRunnable(int type, Object obj0, Object obj1) {
        this.type = type;
        this.obj0 = obj0;
    }

    public DispatchRunnable(Object obj0, int type) {
        this.type = type;
        this.obj0 = obj0;
    }

    @Override
    public final void run() {
        int type = this.type;
        Object obj0 = this.obj0;
        // Type codes 0 to 8 each have a case; any other value falls to the default branch.
        switch (type) {
            case 0:
            {
                SideSheetBehavior.b_2 tracker = (SideSheetBehavior.b_2)obj0;
                tracker.b = false;
                SideSheetBehavior sideSheetBehavior = tracker.this$0;
                DragHelper v_dragHelper = sideSheetBehavior.i;
                // While the drag helper is still settling, the tracker is run again with the same
                // target state and nothing else happens on this pass.
                if (v_dragHelper != null && v_dragHelper.continueSettling()) {
                    tracker.a(tracker.a);
                    return;
                }
                // The state is set only when the sheet's state is 2, which SheetStateSetter labels
                // SETTLING.
                if (sideSheetBehavior.h == 2) {
                    sideSheetBehavior.s(tracker.a);
                }
                return;
            }
            case 1: {
                com.my.tracker.obfuscated.a_2.a((com.my.tracker.obfuscated.a_2)obj0);
                return;
            }
            case 2: {
                final var cfg = (SdkConfig)obj0;
                final var msg = new JSONObject();
                // Each put sits in one try block, so the first failing put drops every later
                // field. The message is still sent, possibly only partly filled.
                try {
                    msg.put("sdk", "myTarget");
                    int versionCode = Constants.VERSION_CODE;
                    msg.put("sdkver", "5.27.4");
                    msg.put("os", "Android");
                    msg.put("osver", Build.VERSION.RELEASE);
                    msg.put("type", "info");
                    msg.put("name", "SDK Launch");
                    final String app = SdkConfig.sdkName;
                    // The optional app, appver and data fields are added only when not null, so
                    // they can be missing from the message.
                    if (app != null) msg.put("app", app);
                    final String appver = SdkConfig.sdkVersion;
                    if (appver != null) msg.put("appver", appver);
                    final String data = cfg.token;
                    if (data != null) msg.put("data", data);
                } catch (Throwable th) {}

                final var str = msg.toString();
                AbstractSdkDecoder.logDebug("send message to log:\n " + str);
                // The JSON text is encoded as UTF-8 bytes and then Base64 with DEFAULT flags,
                // which inserts line breaks into the output.
                LogSender.send("https://ad.mail.ru/sdk/log/", Base64.encodeToString(str.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT));
                return;
            }
            case 3: {
                var dashMediaSource = (DashMediaSource) obj0;
                dashMediaSource.z(false);
                return;
            }
            case 4: {
                var myTargetContentProvider = (MyTargetContentProvider) obj0;
                try {
                    Context context = myTargetContentProvider.getContext();
                    // If the app declares no meta-data, metaData is null and this throws. The
                    // catch below then logs the failure as "Autoinitialization failed".
                    Integer num = (Integer) context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.get("com.my.target.autoInitMode");
                    // Only an explicit value of 0 turns auto initialization off; a missing key
                    // lets it go ahead.
                    if (num != null && num.intValue() == 0) {
                        return;
                    }
                    AbstractSdkDecoder.logInfo("Start autoinitialization");
                    AtomicBoolean started = InitState.started;
                    Context applicationContext = context.getApplicationContext();
                    if (applicationContext == null) {
                        AbstractSdkDecoder.logInfo("MyTarget cannot be initialized due to a null application context");
                        return;
                    } else if (InitState.started.compareAndSet(false, true)) {
                        AbstractSdkDecoder.logInfo("MyTarget initialization");
                        i_2 multiActionRunnable = new i_2(applicationContext,4);
                        ReportExecutor.executor.execute(multiActionRunnable);
                        return;
                    } else {
                        return;
                    }
                } catch (Throwable th) {
                    AbstractSdkDecoder.logInfo("Autoinitialization failed - " + th.getMessage());
                    return;
                }
            }
            case 5: {
                e2_2.a((e2_2)obj0);
                return;
            }
            case 6: {
                ((ek2)obj0).f();
                return;
            }
            case 7: {
                ov2.a((qv2)obj0);
                return;
            }
            case 8: {
                ((uj)obj0).b();
                return;
            }
            // Any other type code expects obj0 to be a Map.Entry whose key is a task.Task, and
            // executes that task.
            default:
            {
                ((task.Task)((Map.Entry) obj0).getKey()).execute();
                return;
            }
        }
    }

    public final int type;
    public final Object obj0;
}
