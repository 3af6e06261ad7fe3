/*
 * Offers a one-argument form that posts each CredentialError to the controller's executor, where
 * ForwardRunnable kind 0 delivers it to onLoginFailed.
 */
package app.tasks2

import androidx.credentials.playservices.controllers.CreatePublicKeyCredential.CredentialProviderCreatePublicKeyCredentialController
import errors.CredentialError

/**
 * Posts a creation error to the controller's executor.
 */
class ResultDispatchLambda(val controller: CredentialProviderCreatePublicKeyCredentialController) : Function1<CredentialError, Unit> {
    override fun invoke(e: CredentialError) {
        controller.executor.execute(ForwardRunnable(0, controller, e))
    }
}
