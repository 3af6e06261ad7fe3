/*
 * A runnable whose payload c is used according to selector b; most branches call a method on or
 * with c. Branch 0 performs the activity's back press, and branch 6 fails a credential callback
 * for too low an API level. Every selector above 6 performs c as a PendingAction, and the
 * secondary constructor always uses 7.
 */
package androidx.activity

import auth.LoginCallbacks
import com.google.android.material.button.MaterialButton
import counting.PendingAction
import counting.PendingCounter
import credentialerrors.ApiLevelException
import credentials.CredentialCallback
import yads.jm
import yads.ob3

class n_2(@JvmField val c: Any?, @JvmField val b: Int) : Runnable {

    constructor(entry: PendingCounter.Entry, c: PendingAction) : this(c, 7)

    override fun run() {
        when (b) {
            0 -> {
                val activity = c as ComponentActivity
                // Only these two exceptions with exactly these messages are swallowed, so a back
                // press after state saving or without a fragment host handler does nothing; any
                // other exception is rethrown.
                try {
                    ComponentActivity.`access$onBackPressed$s1027565324`(activity)
                } catch (e: IllegalStateException) {
                    if (e.message != "Can not perform this action after onSaveInstanceState") {
                        throw e
                    }
                } catch (e: NullPointerException) {
                    if (e.message != "Attempt to invoke virtual method 'android.os.Handler android.app.FragmentHostCallback.getHandler()' on a null object reference") {
                        throw e
                    }
                }
            }
            1 -> (c as com.google.android.material.timepicker.e_2).n()
            2 -> com.my.tracker.obfuscated.e_2.a(c as com.my.tracker.obfuscated.e_2)

            3 -> MaterialButton.a(c as MaterialButton)
            4 -> jm.d(c as jm)
            5 -> ob3.a(c as ob3)
            6 -> {
                // The callback must also implement LoginCallbacks, otherwise the cast throws.
                val callback = c as CredentialCallback<*, *>
                val error = ApiLevelException(
                    "this feature requires the minimum API level to be 23"
                )
                (callback as LoginCallbacks).onLoginFailed(error)
            }
            else -> (c as PendingAction).perform()
        }
    }
}
