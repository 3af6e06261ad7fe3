/*
 * Runs one helper chosen by b on payload c, casting c to the type that branch expects; every
 * selector above 4 calls x92.a.
 */
package androidx.activity

import com.my.tracker.obfuscated.p0_2
import yads.dd0
import yads.fd0
import yads.nh0
import yads.x92
import yads.zc0

class p_2(@JvmField val c: Any?, @JvmField val b: Int) : Runnable {
    override fun run() {
        when (b) {
            0 -> q_2.a(c as q_2)
            1 -> p0_2.c(c as p0_2)

            2 -> (c as dd0).a()
            3 -> fd0.a(c as zc0)
            4 -> nh0.b(c as kotlin.jvm.internal.v_2)
            else -> x92.a(c as x92)
        }
    }
}
