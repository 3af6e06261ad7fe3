/*
 * When invoked, this callable builds a ControllerFailureRunnable with type 0, the controller and
 * the throwable, and passes it to the controller's executor to run.
 */
package app.tasks2

import androidx.credentials.playservices.controllers.CreatePublicKeyCredential.CredentialProviderCreatePublicKeyCredentialController

class ControllerErrorDispatch
	(
	val controller: CredentialProviderCreatePublicKeyCredentialController,
	val throwable: Throwable
) : () -> Unit {
	override fun invoke() {
		controller.executor.execute(
			ControllerFailureRunnable(0, controller, throwable)
		)
	}
}
