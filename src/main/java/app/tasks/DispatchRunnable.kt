/*
 * Defers work to a later run() by storing an event code and two untyped objects. When run, it
 * casts both objects to the pair that the code expects and hands obj2 to obj1's callback, listener
 * or helper. ErrorCallbackFunction builds it with code 0 and posts it to a controller's executor.
 */
package app.tasks

import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedDispatcher
import androidx.credentials.playservices.controllers.CreatePassword.CredentialProviderCreatePasswordController
import androidx.credentials.playservices.controllers.GetRestoreCredential.CredentialProviderGetDigitalCredentialController
import androidx.credentials.playservices.controllers.GetSignInIntent.CredentialProviderGetSignInIntentController

import auth.LoginCallbacks

import com.android.installreferrer.api.ReferrerDetails
import com.my.tracker.obfuscated.e0_2
import com.my.tracker.obfuscated.p0_2

import credentials.CredentialResponse

import errors.CreateCredentialException

import kotlin.jvm.internal.v_2

import playback.ErrorDispatch

import yads.cj3
import yads.pa0

// Runs one of several deferred actions, chosen by [event], on the two captured objects.
class DispatchRunnable(
    val event: Int,
    val obj1: Any?,
    val obj2: Any?
) : Runnable {
    override fun run() {
        // Codes are checked only here. An object that does not match its code throws
        // ClassCastException when the task runs, not when it is built. Any code other than 0 to 6,
        // such as 7 or -1, takes the last branch.
        when (event) {
            0 -> ((obj1 as CredentialProviderCreatePasswordController).callback as LoginCallbacks)
                .onLoginFailure(obj2 as CreateCredentialException?)
            1 -> (obj1 as ComponentActivity).addObserverForBackInvoker(obj2 as OnBackPressedDispatcher)
            2 -> e0_2.H(obj1 as e0_2?, obj2 as e0_2.a_2?)
            3 -> p0_2.a(obj1 as p0_2?, obj2 as ReferrerDetails?)
            4 -> ((obj1 as CredentialProviderGetDigitalCredentialController).callback as LoginCallbacks)
                .onLoginSuccess(obj2 as CredentialResponse?)
            5 -> {
                val controller = obj1 as CredentialProviderGetSignInIntentController
                // For code 5, the error passed on is field b of obj2, not obj2 itself.
                val ref = obj2 as v_2
                (controller.callback as LoginCallbacks).onLoginFailure(ref.b)
            }
            6 -> {
                val parentViewHolderExpandableItem = obj1 as ErrorDispatch
                // A null exception reaches onError unchanged.
                val it = obj2 as Exception?
                parentViewHolderExpandableItem.listener.owner.errorHandler.onError(it)
            }
            else -> (obj1 as cj3).d(obj2 as pa0?)
        }
    }
}
