/*
 * Runs one of eight actions chosen by kind, casting target and payload to the types of that
 * branch. Kind 0 fails the controller's login with a CredentialError, and kinds 2 and 6 push
 * decode statistics and a decoder name into the audio and video event sinks. Any kind above 6
 * delivers a ReadResult value to a DataStore.Receiver.
 */
package app.tasks2

import androidx.credentials.playservices.controllers.CreatePublicKeyCredential.CredentialProviderCreatePublicKeyCredentialController
import audio.AudioEventDispatcher
import auth.LoginCallbacks
import com.my.tracker.obfuscated.e0_2
import db.DataStore
import errors.CredentialError
import io.appmetrica.analytics.impl.Eb
import io.appmetrica.analytics.impl.V
import io.appmetrica.analytics.impl.ig_2
import io.appmetrica.analytics.impl.jg_2
import io.appmetrica.analytics.impl.tg_2
import media.DecodeStats
import reads.ReadResult
import video.VideoEventDispatcher
import yads.j5_2
import yads.jm

class ResultRunnable(val kind: Int, val target: Any, val payload: Any?) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val controller = target as CredentialProviderCreatePublicKeyCredentialController
                // The payload may be null and reaches onLoginFailed as it is.
                val result = payload as CredentialError?
                val callback = controller.callback
                (callback as LoginCallbacks).onLoginFailed(result)
            }
            1 -> e0_2.v(target as e0_2, payload as List<Nothing>?)
            2 -> {
                val dispatcher = target as AudioEventDispatcher
                val stats = payload as DecodeStats?
                dispatcher.listener.outer.eventSink.onDecodeStats(stats)
            }
            3 -> Eb.a(target as Eb, payload as V?)
            // The static call sits on ig_2 while target is cast to jg_2 and payload to tg_2, so
            // both casts must match what ig_2.a accepts.
            4 -> ig_2.a(target as jg_2, payload as tg_2?)
            5 -> jm.a(target as jm, payload as j5_2?)
            6 -> {
                val dispatcher = target as VideoEventDispatcher
                val name = payload as String?
                dispatcher.listener.outer.eventSink.onDecoderName(name)
            }
            else -> (target as DataStore.Receiver).deliver((payload as ReadResult).value)
        }
    }
}
