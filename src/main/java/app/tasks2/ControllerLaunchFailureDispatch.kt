/*
 * When invoked, this callable queues a type 0 SelectorLaunchRunnable on the controller's executor.
 * That branch reports a fixed UnknownCreateError about the selector UI to the controller's
 * callback.
 */
package app.tasks2

import androidx.credentials.playservices.controllers.CreatePublicKeyCredential.CredentialProviderCreatePublicKeyCredentialController

class ControllerLaunchFailureDispatch
	(
	val controller: CredentialProviderCreatePublicKeyCredentialController
) : () -> Unit {
	override fun invoke() {
		controller.executor.execute(
			SelectorLaunchRunnable(
				type = 0,
				through = controller
			)
		)
	}
}
