/*
 * When invoked, this callable queues a type 0 ControllerTaskRunnable on the controller's executor.
 * That branch turns the JSON exception's message into a DomCreateError and passes it to the
 * controller's callback.
 */
package app.tasks2

import androidx.credentials.playservices.controllers.CreatePublicKeyCredential.CredentialProviderCreatePublicKeyCredentialController

class ControllerJsonErrorDispatch
	(
	val controller: CredentialProviderCreatePublicKeyCredentialController,
	val jsonException: org.json.JSONException
) : () -> Unit {
	override fun invoke() {
		controller.executor.execute(
			ControllerTaskRunnable(
				type = 0,
				amount = controller,
				description = jsonException
			)
		)
	}
}
