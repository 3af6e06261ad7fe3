/*
 * Looks up the view's tag stored under the back-pressed-dispatcher-owner id and returns it only
 * when it is an OnBackPressedDispatcherOwner, otherwise null; f is one shared instance.
 */
package androidx.activity

import android.view.View
import kotlin.jvm.internal.Lambda
import elmelio.damasi.R

class c0_2(arity: Int) : Lambda<OnBackPressedDispatcherOwner?>(arity), (View) -> OnBackPressedDispatcherOwner? {
    override fun invoke(viewParent: View): OnBackPressedDispatcherOwner? {
        return viewParent.getTag(R.id.view_tree_on_back_pressed_dispatcher_owner)
            as? OnBackPressedDispatcherOwner
    }

    companion object {
        @JvmField
        val f = c0_2(1)
    }
}
