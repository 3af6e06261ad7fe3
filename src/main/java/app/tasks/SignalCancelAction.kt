package app.tasks

import android.os.CancellationSignal

import app.coroutine.UnitValue

import controllers.ProviderController

import functions.NullaryBlock
import functions.SuspendBlock

import kotlin.jvm.internal.Lambda

// Hands a cancellation signal and a completion block to the shared controller cancellation handling.
class SignalCancelAction(arity: Int) : Lambda<Any?>(arity), SuspendBlock {

    override fun invoke(p0: Any?, p1: Any?): UnitValue {
        // The signal may be null and is passed on as is; a second argument that is not a
        // NullaryBlock throws here.
        val signal = p0 as CancellationSignal?
        val block = p1 as NullaryBlock
        ProviderController.handleCancellation(signal, block)
        return UnitValue
    }

    companion object {
        /**
         * Shared two-argument instance, exposed as a plain static field.
         */
        @JvmField
        val instance = SignalCancelAction(2)
    }
}
