/*
 * Runs one of ten jobs chosen by type, casting amount and description to what that branch needs.
 * Type 0 reports a throwable to a credential controller's callback. Type 3 passes a loaded item's
 * URI to the listener host's handler. Type 8 adds a provider to a lazy collection under its lock.
 * The default branch runs a task on the current thread after applying a thread factory's priority
 * and StrictMode policy. The remaining types call methods on other classes. If type and arguments
 * don't match, the cast throws ClassCastException.
 */
package app.tasks2

import android.net.Uri
import android.os.Process
import android.os.StrictMode
import androidx.credentials.playservices.controllers.CreatePublicKeyCredential.CredentialProviderCreatePublicKeyCredentialController
import callbacks.CallbackBridge
import errors.UnknownCreateError
import inject.Provider
import io.appmetrica.analytics.idsync.internal.model.RequestConfig
import io.appmetrica.analytics.impl.L0
import io.appmetrica.analytics.plugins.PluginErrorDetails
import lazyset.LazyCollection
import source.LoadItem
import source.LoadingSource
import threads.PriorityThreadFactory
import yads.at1
import yads.cl
import yads.eo2
import yads.g9_2
import yads.ok0
import yads.pa0
import yads.pk0
import yads.ps

public class MultiTaskRunnable(
	val type: Int,
	val amount: Any?,
	val description: Any?
) : Runnable {
	public override fun run() {
		when (type) {
			0 -> {
				val controller = amount as CredentialProviderCreatePublicKeyCredentialController
				val error = description as Throwable
				val callback = controller.callback
				// error.message may be null, and it is passed to UnknownCreateError as is.
				val failure = UnknownCreateError(error.message)
				(callback as CallbackBridge).onError(failure)
			}

			1 -> L0.a(amount as L0, description as PluginErrorDetails)

			2 -> {
				io.appmetrica.analytics.idsync.impl.p_2.a(
					amount as io.appmetrica.analytics.idsync.impl.p_2,
					description as RequestConfig
				)
			}

			3 -> {
				val source = amount as LoadingSource
				val item = description as LoadItem
				val listener = source.listener
				val uri: Uri = item.uri
				listener.host.handler.onUri(uri)
			}

			4 -> {
				at1.a(amount as at1, description as eo2)
			}

			5 -> {
				(amount as cl).c(description as pa0)
			}

			6 -> {
				(amount as ok0).b(description as pk0)
			}

			7 -> {
				ps.a(amount as ps, description as g9_2)
			}

			8 -> {
				val collection = amount as LazyCollection
				val provider = description as Provider<*>
				synchronized(collection) {
					// Until values exists, the provider is queued in pending without get() being
					// called. Once values exists, get() runs at once while the collection's lock
					// is still held.
					if (collection.values == null) {
						collection.pending.add(provider)
					} else {
						collection.values.add(provider.get())
					}
				}
			}

			else -> {
				// Types 9 and up, and negative types, end here.
				val factory = amount as PriorityThreadFactory
				val task = description as Runnable
				// Priority and policy are set on whichever thread calls run() and stay set after
				// the task returns. A null policy leaves the thread's existing policy in place.
				Process.setThreadPriority(factory.priority)
				val policy = factory.threadPolicy
				if (policy != null) {
					StrictMode.setThreadPolicy(policy)
				}
				task.run()
			}
		}
	}
}
