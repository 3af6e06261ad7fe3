/*
 * Runs one of five unrelated jobs chosen by the integer type, casting amount and description to
 * the types that branch expects. Type 0 reports a JSON failure to a credential controller's
 * callback. Type 1 forwards counters to the player's analytics. Type 2 clears a loader task's
 * pending flag, then loads a URI. Type 3 and every other value hand both arguments to an a() call.
 * If type and arguments don't match, the cast throws ClassCastException.
 */
package app.tasks2

import android.app.Activity
import android.net.Uri
import androidx.credentials.playservices.controllers.CreatePublicKeyCredential.CredentialProviderCreatePublicKeyCredentialController
import callbacks.CallbackBridge
import domerrors.DomError
import domexceptions.DomCreateError
import loader.UriLoader
import org.json.JSONException
import playback.EventDispatcher
import player.Counters
import util.Platform
import yads.jd1
import yads.l4_2
import yads.sk2

public class ControllerTaskRunnable(
	val type: Int,
	val amount: Any?,
	val description: Any?
) : Runnable {
	public override fun run() {
		when (type) {
			0 -> {
				val controller = amount as CredentialProviderCreatePublicKeyCredentialController
				val error: Throwable = description as JSONException
				val callback = controller.callback
				val message = error.message
				// A null or empty message becomes "Unknown error". For example, "" gives
				// DomCreateError(DomError(), "Unknown error"), while "bad key" is passed through
				// unchanged.
				val failure = if (message != null && message.length > 0) DomCreateError(DomError(), message)
				else DomCreateError(DomError(), "Unknown error")
				(callback as CallbackBridge).onError(failure)
			}

			1 -> {
				val dispatcher = amount as EventDispatcher
				val counters = description as Counters
				synchronized(counters) {}
				val listener = dispatcher.listener
				val sdkInt = Platform.sdkInt
				listener.player.analytics.onDisabled(counters)
			}

			2 -> {
				val task = amount as UriLoader.Task
				val uri = description as Uri
				// The flag is cleared before load(), so it is already false while the load runs.
				task.pending = false
				task.load(uri)
			}

			3 -> {
				jd1.a(amount as jd1, description as Activity)
			}

			else -> {
				// Any type other than 0 to 3 lands here, including negative values.
				sk2.a(amount as sk2, description as l4_2)
			}
		}
	}
}
