/*
 * A no-argument function that calls reportFullyDrawn on activity f.
 */
package androidx.activity

import kotlin.jvm.internal.Lambda

class m_2(
    @JvmField val f: ComponentActivity
) : Lambda<Unit>(0), Function0<Unit> {

    override fun invoke(): Unit {
        f.reportFullyDrawn()
    }
}
