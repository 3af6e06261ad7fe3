/*
 * Delivers one stored payload to one stored target when run, with eventCode choosing the casts and
 * the call. Most codes forward the payload to a login callback, a success or font callback, or a
 * static helper. Code 8 instead runs a Callable and completes a task handle's owner with the
 * result or the thrown exception. ExecutorTaskFunction posts codes 0, 2 and 4 to controller
 * executors.
 */
package app.tasks

import android.graphics.Typeface

import androidx.credentials.playservices.controllers.BeginSignIn.CredentialProviderBeginSignInController
import androidx.credentials.playservices.controllers.CreatePassword.CredentialProviderCreatePasswordController
import androidx.credentials.playservices.controllers.GetRestoreCredential.CredentialProviderGetDigitalCredentialController
import androidx.credentials.playservices.controllers.GetSignInIntent.CredentialProviderGetSignInIntentController

import auth.LoginCallbacks

import callbacks.SuccessCallback

import com.my.tracker.obfuscated.e0_2

import credentials.CreateResponse

import errors.CredentialException
import errors.UnknownCredentialException

import fonts.FontLoader.FontCallback

import io.appmetrica.analytics.billing.impl.j_2
import io.appmetrica.analytics.billinginterface.internal.ProductInfo

import java.util.concurrent.Callable

import scheduling.TaskRunner.Handle

import yads.g9_2
import yads.io_2

// Delivers a result or error to its target, chosen by [eventCode].
class ResultRunnable(
    val eventCode: Int,
    val target: Any?,
    val payload: Any?
) : Runnable {

    override fun run() {
        // Any code above 8 or below 0 takes the last branch and reports a begin-sign-in failure.
        when (eventCode) {
            0 -> ((target as CredentialProviderCreatePasswordController).callback as LoginCallbacks)
                .onLoginSuccess(payload as CreateResponse?)
            1 -> e0_2.a(target as e0_2?, payload as List<*>?)
            2 -> ((target as CredentialProviderGetDigitalCredentialController).callback as LoginCallbacks)
                .onLoginFailure(payload as CredentialException? ?: UnknownCredentialException("Unexpected configuration error"))
            3 -> (target as SuccessCallback).onSuccess(payload as String?)
            // Unlike code 2, a null error is passed through as null.
            4 -> ((target as CredentialProviderGetSignInIntentController).callback as LoginCallbacks)
                .onLoginFailure(payload as CredentialException?)
            5 -> (target as FontCallback).onFontRetrieved(payload as Typeface?)
            6 -> j_2.a(target as j_2?, payload as ProductInfo?)
            7 -> io_2.a(target as io_2?, payload as g9_2?)
            8 -> {
                // These casts sit outside the try, so a wrong target or payload type throws out of
                // run() instead of reaching the handle.
                val future = payload as Handle
                val callable = target as Callable<*>?
                try {
                    // A null callable makes !! throw NullPointerException. The catch turns that
                    // into setException, the same as any failure from call().
                    future.owner.set(callable!!.call())
                } catch (e: Exception) {
                    future.owner.setException(e)
                }
            }
            else -> ((target as CredentialProviderBeginSignInController).callback as LoginCallbacks)
                .onLoginFailure(payload as CredentialException?)
        }
    }
}
