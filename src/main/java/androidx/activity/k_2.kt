/*
 * Reports a failed IntentSender launch for request code c: it dispatches a RESULT_CANCELED result
 * to the registry, with an intent that carries the SendIntentException d as an extra.
 */
package androidx.activity

import android.app.Activity
import android.content.Intent
import android.content.IntentSender
import results.ResultRegistry

class k_2(
    @JvmField val b: ComponentActivity.f,
    @JvmField val c: Int,
    @JvmField val d: IntentSender.SendIntentException
) : Runnable {

    override fun run() {
        val registry: ResultRegistry = b
        registry.dispatchResult(
            c,
            Activity.RESULT_CANCELED,
            Intent().setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST").putExtra(
                    "androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION",
                    d
                )
        )
    }
}
