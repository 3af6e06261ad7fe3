// Library part of ads/CommonUtils.kt (kotlin-stdlib, kotlinx coroutines and appcompat copies), moved here
// unchanged. It stays out of the build (README).
package ads

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.appcompat.content.res.AppCompatResources
import coroutinecore.TaskContinuation
import coroutineinternal.DispatchedWrapper
import coroutineinternal.ThreadContextSupport
import coroutines.CancellableTask
import coroutines.CoroutineSupport
import coroutines.UndispatchedCompletion
import results.ResultSupport

object CommonUtils {

    /**
     * Converts unrounded [Double] into int by round, clamping to the int range.
     */
    @JvmStatic
    @Throws(IllegalArgumentException::class)
    fun roundToInt(dValue: Double): Int {
        // NaN is rejected first, because it has no integer value and every range comparison below
        // would be false for it.
        if (dValue.isNaN()) {
            throw IllegalArgumentException("Cannot round NaN value.")
        } else if (dValue > java.lang.Integer.MAX_VALUE) {
            return java.lang.Integer.MAX_VALUE
        } else if (dValue < java.lang.Integer.MIN_VALUE) {
            return java.lang.Integer.MIN_VALUE
        }
        // Math.round rounds halves towards positive infinity, so 2.5 gives 3 and -2.5 gives -2.
        return Math.round(dValue).toInt()
    }

    /**
     * No clamp is needed here, because Math.round(double) already saturates at the Long limits.
     */
    @JvmStatic
    @Throws(IllegalArgumentException::class)
    fun roundToLong(dValue: Double): Long {
        if (dValue.isNaN()) {
            throw IllegalArgumentException("Cannot round NaN value.")
        }
        return Math.round(dValue)
    }

    /**
     * Converts unrounded [Float] into int by round.
     */
    @JvmStatic
    @Throws(IllegalArgumentException::class)
    fun roundFloatToInt(dValue: Float): Int {
        if (dValue.isNaN()) {
            throw IllegalArgumentException("Cannot round NaN value.")
        }
        // Math.round(float) returns an int and saturates at the int range itself, so this method
        // has no range checks.
        return Math.round(dValue)
    }

    @JvmStatic
    fun Context.getDrawableCompat(resId: Int): Drawable? =
        AppCompatResources.getDrawable(this, resId)
    @JvmStatic
    fun arrayIterator(array: Array<Any?>): Iterator<Any?> = kotlin.jvm.internal.iterator(array)

    /**
     * Resumes [delegate] with the task's result; when undispatched, the thread context
     * of the wrapped continuation is set up and restored around the resume.
     */
    @JvmStatic
    fun resumeCoroutine(task: CancellableTask, delegate: TaskContinuation, undispatched: Boolean) {
        // The task's raw state is read through its updater. A state holding an exception becomes a
        // failure result, and any other state gives the task's success value.
        val state = CancellableTask.stateUpdater.get(task)
        val exception = task.exceptionalResultOf(state)
        val result: Any? = if (exception != null) {
            ResultSupport.createFailure(exception)
        } else {
            task.successfulResultOf(state)
        }
        // On the undispatched path, the wrapped continuation's thread context is installed before
        // the resume.
        if (undispatched) {
            val dispatched = delegate as DispatchedWrapper
            val continuation = dispatched.continuation
            val countOrElement = dispatched.countOrElement
            val context = continuation.getContext()
            val oldValue = ThreadContextSupport.updateThreadContext(context, countOrElement)
            val completion: UndispatchedCompletion? =
                if (oldValue !== ThreadContextSupport.noThreadElements) {
                    CoroutineSupport.updateUndispatchedCompletion(continuation, context, oldValue)
                } else {
                    null
                }
            try {
                continuation.resumeWith(result)
            } catch (e: Throwable) {
                // If the resume throws, the old context is restored unless a completion exists
                // whose clearThreadContext returns false. The exception is then rethrown.
                if (completion == null || completion.clearThreadContext()) {
                    ThreadContextSupport.restoreThreadContext(context, oldValue)
                }
                throw e
            }
            // The same rule applies on a normal return: a completion reporting false leaves the
            // restore undone here.
            if (completion != null && !completion.clearThreadContext()) {
                return
            }
            ThreadContextSupport.restoreThreadContext(context, oldValue)
            return
        }
        // On the dispatched path, the delegate is resumed directly, with no thread-context work.
        delegate.resumeWith(result)
    }
}
