/*
 * When invoked, this callable queues a type 0 MultiTaskRunnable on the controller's executor. That
 * branch wraps the throwable's message in an UnknownCreateError and reports it through the
 * controller's callback.
 */
package app.tasks2

import androidx.credentials.playservices.controllers.CreatePublicKeyCredential.CredentialProviderCreatePublicKeyCredentialController

class ControllerThrowableDispatch
	(
	val controller: CredentialProviderCreatePublicKeyCredentialController,
	val throwable: Throwable
) : () -> Unit {
	override fun invoke() {
		controller.executor.execute(
			MultiTaskRunnable(
				type = 0,
				amount = controller,
				description = throwable
			)
		)
	}
}
