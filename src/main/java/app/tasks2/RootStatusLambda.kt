/*
 * Defers a CreateResult onto the controller's executor, where RootCheckRunnable kind 0 hands it to
 * the controller callback's onGoogleIdToken rather than to any failure method.
 */
package app.tasks2

import androidx.credentials.playservices.controllers.CreatePublicKeyCredential.CredentialProviderCreatePublicKeyCredentialController
import credentials.CreateResult

/**
 * Posts the creation result to the controller's executor.
 */
class RootStatusLambda(
    val controller: CredentialProviderCreatePublicKeyCredentialController,
    val callback: CreateResult
) : Function0<Unit> {
    override fun invoke() {
        controller.executor.execute(RootCheckRunnable(0, controller, callback))
    }
}
