/*
 * StorageHelper is a ComponentRegistrar whose setup and event hooks do nothing; its companion
 * object holds the shared state and helpers. That state is a set of nullable, public, mutable
 * static slots: three StorageExecutor values, a TokenCallback, an Executor and a StorageHelper
 * instance. The helpers wait on groups of deferreds or jobs, start a suspend block through its
 * completion's dispatcher, and map credential error-type strings to exception objects.
 */
package com.google.firebase.storage

import com.google.android.gms.common.api.internal.k1
import executors.StorageExecutor
import executors.TokenCallback
import app.checkers.game.JumpPathMove
import kotlinx.coroutines.AbstractCoroutine
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.internal.resumeCancellableWith
import model.PuzzleState
import registry.ComponentRegistrar
import registry.StorageEvent
import java.util.concurrent.Executor
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted

class StorageHelper : ComponentRegistrar {
    override fun onSetup(config: k1) {}

    override fun onEvent(event: StorageEvent) {}

    companion object {
        /**
         * Every slot starts null and can be reassigned from Java as a plain static field, so
         * callers must handle the unset case.
         */
        @JvmField
        var firstExecutor: StorageExecutor? = null

        @JvmField
        var secondExecutor: StorageExecutor? = null

        @JvmField
        var thirdExecutor: StorageExecutor? = null

        @JvmField
        var tokenCallback: TokenCallback? = null

        @JvmField
        var executor: Executor? = null

        @JvmField
        var instance: StorageHelper? = null

        @JvmStatic
        suspend fun <T> awaitAllDeferred(collection: Collection<Deferred<T>>): List<T> {
            // An empty collection returns an empty list at once instead of spreading an empty
            // array into awaitAll.
            if (collection.isEmpty()) {
                return emptyList()
            }
            // Results keep the collection's iteration order, and awaitAll throws if any deferred
            // fails.
            return awaitAll(*collection.toTypedArray())
        }


        @JvmStatic
        suspend fun joinAllJobs(list: List<Job>) {
            // Jobs are joined one at a time in list order, so the call returns only after the last
            // job finishes; join does not rethrow a job's own failure.
            for (job in list) {
                job.join()
            }
        }

        // Starts the block on the completion's dispatcher; a failure while starting is reported to the completion and rethrown.
        @JvmStatic
        @OptIn(InternalCoroutinesApi::class)
        fun <T> startCancellable(
            block: suspend AbstractCoroutine<T>.() -> T,
            receiver: AbstractCoroutine<T>,
            completion: AbstractCoroutine<T>
        ) {
            try {
                // The continuation is built without being started, and intercepted wraps it with
                // the dispatcher from the completion's context.
                val continuation = block.createCoroutineUnintercepted(receiver, completion).intercepted()
                // Resuming with Unit runs the block's first step and checks for cancellation
                // before it runs.
                continuation.resumeCancellableWith(Result.success(Unit))
            } catch (e: Throwable) {
                completion.resumeWith(Result.failure(e))
                throw e
            }
        }

        // Maps a credential error type to its exception; unknown types fall back to a custom exception.
        @JvmStatic
        fun createGetCredentialException(sequence: CharSequence?, errorType: String): t0.i_2 {
            // An exact match returns immediately; any other string falls through to the prefix
            // check below.
            when (errorType) {
                "android.credentials.GetCredentialException.TYPE_UNKNOWN" -> return t0.l_2(sequence)
                "androidx.credentials.TYPE_GET_CREDENTIAL_UNSUPPORTED_EXCEPTION" -> return t0.m_2(sequence)
                "android.credentials.GetCredentialException.TYPE_INTERRUPTED" -> return t0.j_2(sequence)
                "android.credentials.GetCredentialException.TYPE_USER_CANCELED" -> return t0.g_2(sequence)
                "android.credentials.GetCredentialException.TYPE_NO_CREDENTIAL" -> return t0.n_2(sequence)
                "androidx.credentials.TYPE_GET_CREDENTIAL_PROVIDER_CONFIGURATION_EXCEPTION" -> return t0.k_2(sequence)
            }
            if (errorType.startsWith("androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION", false)) {
                val message = sequence?.toString()
                return try {
                    if (!errorType.startsWith("androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION", false)) {
                        throw w0.a_2()
                    }
                    // Type strings that begin with the prefix are passed whole, with the message
                    // converted to a String, to v0.b_2.a_2.a.
                    v0.b_2.a_2.a(errorType, message)
                } catch (e: w0.a_2) {
                    // If that lookup throws w0.a_2, the code falls back to t0.h, the same
                    // constructor used for unmatched types.
                    t0.h(message, errorType)
                }
            }
            // Here the original CharSequence is passed unconverted, whereas the prefix branch
            // passes its String copy.
            return t0.h(sequence, errorType)
        }
    }
}
