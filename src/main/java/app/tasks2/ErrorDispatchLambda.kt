/*
 * Defers a JSON parsing failure onto the controller's executor, where ErrorRunnable kind 0 wraps
 * it in a format-type PublicKeyError and reports it through onLoginFailed.
 */
package app.tasks2

import androidx.credentials.playservices.controllers.CreatePublicKeyCredential.CredentialProviderCreatePublicKeyCredentialController
import org.json.JSONException

/**
 * Posts a JSON parsing error to the controller's executor.
 */
class ErrorDispatchLambda(
    val controller: CredentialProviderCreatePublicKeyCredentialController,
    val error: JSONException
) : Function0<Unit> {
    override fun invoke() {
        controller.executor.execute(ErrorRunnable(0, controller, error))
    }
}
