/*
 * Runs one of six jobs chosen by type on the single through argument. Type 0 reports a
 * selector-launch failure to a credential controller's callback. Type 2 checks a playback
 * monitor's elapsed time. Type 3 marks a loading source finished and updates it. The other types
 * call out to other classes.
 */
package app.tasks2

import androidx.credentials.playservices.controllers.CreatePublicKeyCredential.CredentialProviderCreatePublicKeyCredentialController
import callbacks.CallbackBridge
import com.yandex.div.histogram.DefaultTaskExecutor
import errors.UnknownCreateError
import playback.PlaybackMonitor
import source.LoadingSource
import yads.ek2

public class SelectorLaunchRunnable(
	val through: Any?,
	val type: Int
) : Runnable {
	public override fun run() {
		when (type) {
			0 -> {
				val callback = (through as CredentialProviderCreatePublicKeyCredentialController).callback
				val failure = UnknownCreateError("Failed to launch the selector UI. Hint: ensure the `context` parameter is an Activity-based context.")
				(callback as CallbackBridge).onError(failure)
			}

			1 -> com.my.tracker.obfuscated.a_2.c(through as com.my.tracker.obfuscated.a_2)
			2 -> {
				val monitor = through as PlaybackMonitor
				// At 300000 or more the player is flagged timedOut and the count restarts at 0.
				// For example, 300000 triggers it and 299999 changes nothing.
				if (monitor.elapsedMs >= 300000L) {
					monitor.listener.player.timedOut = true
					monitor.elapsedMs = 0L
				}
			}

			3 -> {
				val source = through as LoadingSource
				// The flag is set first, so it is already true when update() runs.
				source.finished = true
				source.update()
			}

			4 -> {
				@Suppress("UNCHECKED_CAST")
				DefaultTaskExecutor.a(through as () -> Unit)
			}

			else -> {
				(through as ek2).g()
			}
		}
	}
}
