/*
 * A lifecycle observer whose behaviour is fixed by b. With 0 it forwards every event to
 * ComponentActivity.e along with the activity held in c. With any other value it treats c as a
 * SavedStateRegistry and keeps its f flag true from ON_START until ON_STOP, leaving it unchanged
 * on other events.
 */
package androidx.activity

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.savedstate.SavedStateRegistry

class e_2(@JvmField val c: Any?, @JvmField val b: Int) :
    LifecycleEventObserver {
    override fun onStateChanged(
        lifecycleOwner: LifecycleOwner,
        event: Lifecycle.Event
    ) {
        when (b) {
            0 -> ComponentActivity.e(c as ComponentActivity, lifecycleOwner, event)
            else -> {
                val registry = c as SavedStateRegistry
                if (event === Lifecycle.Event.ON_START) {
                    registry.f = true
                } else if (event === Lifecycle.Event.ON_STOP) {
                    registry.f = false
                }
            }
        }
    }
}
