/*
 * Delivers an immediate result for request code c through registry b, first mapping the code to
 * its key. With no callback registered, the result moves from pendingResults into parsedResults.
 * Otherwise it reaches the callback only when the key is still marked as launched, and that mark
 * is removed.
 */
package androidx.activity

import contracts.ResultContract
import results.ResultRegistry

class j_2(
    @JvmField val b: ComponentActivity.f,
    @JvmField val c: Int,
    @JvmField val d: ResultContract.ImmediateResult
) : Runnable {
    override fun run() {
        val registry: ResultRegistry = b
        val result = d.value
        val key = registry.requestCodeToKey.get(c) as String?
        if (key != null) {
            val entry = registry.keyToCallback.get(key) as ResultRegistry.CallbackEntry?
            val callback = entry?.callback
            if (callback == null) {
                registry.pendingResults.remove(key)
                registry.parsedResults.put(key, result)
                return
            }
            if (registry.launchedKeys.remove(key)) {
                callback.onActivityResult(result)
            }
        }
    }
}
