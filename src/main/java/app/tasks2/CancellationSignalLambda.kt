package app.tasks2

import android.os.CancellationSignal
import signals.CancelGuard

/**
 * Hands the cancellation signal and the action over to [CancelGuard.check].
 */
object CancellationSignalLambda : Function2<CancellationSignal, Function0<Unit>, Unit> {
    /**
     * Lets this object stand in wherever a two-argument function is expected.
     */
    override fun invoke(signal: CancellationSignal, callback: Function0<Unit>) {
        CancelGuard.check(signal, callback)
    }
}
