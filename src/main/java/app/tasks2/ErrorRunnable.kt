/*
 * Runs one of six actions selected by kind, each casting target and payload to its own types. Kind
 * 0 turns a JSONException into a format-type PublicKeyError for the controller's login callback,
 * and kind 3 forwards an exception to the audio output error sink. Any kind above 4 runs a
 * Runnable and settles the future it belongs to.
 */
package app.tasks2

import android.content.Intent
import androidx.credentials.playservices.controllers.CreatePublicKeyCredential.CredentialProviderCreatePublicKeyCredentialController
import audio.AudioEventDispatcher
import auth.LoginCallbacks
import com.my.tracker.obfuscated.b3_2
import com.my.tracker.obfuscated.e0_2
import errortypes.FormatErrorType
import keyerrors.PublicKeyError
import org.json.JSONException
import tasks.TaskFuture
import yads.cj3
import yads.pa0

class ErrorRunnable(val kind: Int, val target: Any, val payload: Any?) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val controller = target as CredentialProviderCreatePublicKeyCredentialController
                val error = payload as JSONException
                val callback = controller.callback
                // Uses FormatErrorType here, while the throwable path in ErrorMessageRunnable
                // reports InternalErrorType.
                val result = PublicKeyError(FormatErrorType(), error.message)
                (callback as LoginCallbacks).onLoginFailed(result)
            }
            1 -> com.my.tracker.obfuscated.d_2.a(target as com.my.tracker.obfuscated.d_2, payload as Intent?)
            2 -> e0_2.r(target as e0_2, payload as b3_2?)
            3 -> {
                val dispatcher = target as AudioEventDispatcher
                val e = payload as Exception?
                dispatcher.listener.outer.eventSink.onOutputError(e)
            }
            4 -> (target as cj3).c(payload as pa0?)
            else -> {
                val runnable = target as Runnable
                val future = (payload as TaskFuture.Runner).outer
                // The future completes only when run returns normally, and any Exception fails it
                // instead; an Error reaches neither call.
                try {
                    runnable.run()
                    future.complete(null)
                } catch (e: Exception) {
                    future.fail(e)
                }
            }
        }
    }
}
