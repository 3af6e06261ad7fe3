/*
 * Dispatches on an integer kind to deliver an error or a result to a target, and each kind fixes
 * which types target and payload must have when run.
 */
package app.tasks2

import androidx.credentials.playservices.controllers.CreatePublicKeyCredential.CredentialProviderCreatePublicKeyCredentialController
import auth.LoginCallbacks
import batches.BatchResult
import db.DataStore
import errortypes.InternalErrorType
import keyerrors.PublicKeyError
import listeners.ErrorListener
import yads.dd0
import yads.mx0

class ErrorMessageRunnable(val kind: Int, val target: Any, val payload: Any?) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val controller = target as CredentialProviderCreatePublicKeyCredentialController
                val error = payload as Throwable
                val callback = controller.callback
                // Kind 0 puts the throwable's message, which may be null, into a PublicKeyError
                // marked as an internal error before it fails the login.
                val result = PublicKeyError(InternalErrorType(), error.message)
                (callback as LoginCallbacks).onLoginFailed(result)
            }
            1 -> (target as ErrorListener).onError(payload as String?)
            2 -> (target as dd0).b(payload as mx0?)
            else -> (target as DataStore.Receiver).deliver((payload as BatchResult).value)
        }
    }
}
