/*
 * Zero-argument block that picks one of three credential controllers by mode and posts a
 * ResultRunnable to that controller's executor. Mode 0 delivers a create response as success, and
 * every other mode delivers a CredentialException as failure. It returns UnitValue as soon as the
 * task is queued.
 */
package app.tasks

import androidx.credentials.playservices.controllers.CreatePassword.CredentialProviderCreatePasswordController
import androidx.credentials.playservices.controllers.GetRestoreCredential.CredentialProviderGetDigitalCredentialController
import androidx.credentials.playservices.controllers.GetSignInIntent.CredentialProviderGetSignInIntentController

import controllers.ProviderController

import credentials.CreateResponse

import errors.CredentialException

import functions.NullaryBlock

import kotlin.jvm.internal.Lambda

import app.coroutine.UnitValue

// Posts a result delivery for the owning controller onto that controller's executor.
final class ExecutorTaskFunction(
    val owner: ProviderController?,
    val arg: Any?,
    val mode: Int
) : Lambda<Any?>(0), NullaryBlock {

    override fun invoke(): UnitValue {
        when (mode) {
            0 -> {
                val it = owner as CredentialProviderCreatePasswordController
                // ResultRunnable code 0 calls onLoginSuccess with the possibly null response.
                it.executor.execute(ResultRunnable(0, it, arg as CreateResponse?))
            }
            1 -> {
                val it = owner as CredentialProviderGetDigitalCredentialController
                // Code 2 replaces a null error with UnknownCredentialException, while code 4 below
                // passes null through.
                it.executor.execute(ResultRunnable(2, it, arg as CredentialException?))
            }
            else -> {
                // Any mode other than 0 and 1, such as 2 or -1, lands here.
                val it = owner as CredentialProviderGetSignInIntentController
                it.executor.execute(ResultRunnable(4, it, arg as CredentialException?))
            }
        }
        return UnitValue
    }
}
