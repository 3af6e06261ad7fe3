/*
 * One-argument block that sends a password-creation error to the controller's callback through the
 * controller's executor, not on the calling thread.
 */
package app.tasks

import androidx.credentials.playservices.controllers.CreatePassword.CredentialProviderCreatePasswordController

import errors.CreateCredentialException

import functions.UnaryBlock

import kotlin.jvm.internal.Lambda

import app.coroutine.UnitValue

// Reports a password creation error to the controller's callback on its executor.
final class ErrorCallbackFunction(
    val controller: CredentialProviderCreatePasswordController
) : Lambda<Any?>(1), UnaryBlock {

    override fun invoke(p0: Any?): UnitValue {
        // The cast is non-nullable, so a null or differently typed argument throws here, before
        // anything is queued.
        val error = p0 as CreateCredentialException
        val it = controller
        it.executor.execute(DispatchRunnable(0, it, error))
        return UnitValue
    }
}
