/*
 * Defers a ready CredentialError onto the controller's executor, where ResultRunnable kind 0
 * passes it unchanged to the controller callback's onLoginFailed.
 */
package app.tasks2

import androidx.credentials.playservices.controllers.CreatePublicKeyCredential.CredentialProviderCreatePublicKeyCredentialController
import errors.CredentialError

/**
 * Posts the given creation error to the controller's executor.
 */
class ExecuteResultLambda(
    val controller: CredentialProviderCreatePublicKeyCredentialController,
    val result: CredentialError
) : Function0<Unit> {
    override fun invoke() {
        controller.executor.execute(ResultRunnable(0, controller, result))
    }
}
