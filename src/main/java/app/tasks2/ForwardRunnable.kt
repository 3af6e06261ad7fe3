/*
 * Runs one of nine actions picked by kind, casting target and payload to whatever that branch
 * needs. Kind 0 hands a possibly null CredentialError to the controller callback's onLoginFailed,
 * and kind 4 attaches a Context to a ReportManager. Any kind above 7 uses target itself as
 * LoginCallbacks and fails the login with the b field of a v_2 payload.
 */
package app.tasks2

import ads.report.ReportManager
import android.content.Context
import androidx.credentials.playservices.controllers.CreatePublicKeyCredential.CredentialProviderCreatePublicKeyCredentialController
import auth.LoginCallbacks
import com.my.tracker.obfuscated.a1_2
import com.my.tracker.obfuscated.e0_2
import com.my.tracker.obfuscated.n0_2
import errors.CredentialError
import kotlin.jvm.internal.v_2
import yads.bf2
import yads.ek2
import yads.go0
import yads.m82
import yads.o82
import yads.vw2

class ForwardRunnable(val kind: Int, val target: Any, val payload: Any?) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val controller = target as CredentialProviderCreatePublicKeyCredentialController
                val result = payload as CredentialError?
                val callback = controller.callback
                (callback as LoginCallbacks).onLoginFailed(result)
            }
            1 -> a1_2.a(target as a1_2, payload as String?)
            2 -> e0_2.K(target as e0_2, payload as Boolean?)
            3 -> n0_2.b(target as n0_2, payload as List<Nothing>?)
            4 -> (target as ReportManager).attach(payload as Context?)
            5 -> (target as ek2).b(payload as vw2?)
            6 -> (target as go0).b(payload as bf2?)
            7 -> (target as o82).a(payload as m82?)
            else -> {
                // Unlike kind 0, the callback here is the target itself rather than one read from
                // a controller.
                val callback = target as LoginCallbacks
                val value = (payload as v_2).b
                callback.onLoginFailed(value)
            }
        }
    }
}
