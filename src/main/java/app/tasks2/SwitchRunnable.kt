/*
 * Runs one no-argument action on target chosen by kind, with no payload. The constructor takes
 * target before kind, the reverse of the other runnables here. Kind 0 fails the controller's login
 * with an internal-error PublicKeyError, and any kind above 6 passes target, cast to s62, to
 * q62.a.
 */
package app.tasks2

import androidx.credentials.playservices.controllers.CreatePublicKeyCredential.CredentialProviderCreatePublicKeyCredentialController
import androidx.media3.exoplayer.dash.DashMediaSource
import auth.LoginCallbacks
import com.my.tracker.obfuscated.m2_2
import errortypes.InternalErrorType
import keyerrors.PublicKeyError
import work.WorkQueue
import yads.ek2
import yads.q62
import yads.s62

class SwitchRunnable(val target: Any, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val controller = target as CredentialProviderCreatePublicKeyCredentialController
                val callback = controller.callback
                // Kind 0 has no payload, so the message is fixed text rather than one taken from
                // an exception.
                val error = PublicKeyError(
                    InternalErrorType(),
                    "Upon handling create public key credential response, fido module giving null bytes indicating internal error"
                )
                (callback as LoginCallbacks).onLoginFailed(error)
            }
            1 -> com.my.tracker.obfuscated.a_2.d(target as com.my.tracker.obfuscated.a_2)
            2 -> (target as m2_2).a()
            3 -> (target as DashMediaSource).A()
            4 -> (target as io.appmetrica.analytics.impl.e_2).a()
            5 -> (target as WorkQueue.Item).process()
            6 -> (target as ek2).e()
            else -> q62.a(target as s62)
        }
    }
}
