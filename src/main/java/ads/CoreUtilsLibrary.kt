// Library part of ads/CoreUtils.kt (kotlinx coroutines and serialization, Firebase Realtime Database,
// Guava and stdlib copies), moved here unchanged. It stays out of the build (README).
package ads

import android.os.SystemClock
import common.DebugLog
import coroutinecore.TaskContext
import coroutineinternal.ContextDiagnostic
import coroutineinternal.HandlerRegistry
import coroutines.DelaySupport
import coroutines.DisposeOnCompletionHandler
import coroutines.FailedResult
import coroutines.JobStates
import coroutines.TimeoutError
import coroutines.TimeoutOrNullFrame
import coroutines.TimeoutTask
import database.DatabaseError
import db.NodePath
import descriptors.Descriptor
import functions.TwoArgFunction
import java.util.logging.Level
import java.util.logging.Logger
import jobs.JobHelpers
import app.serial.JsonContent
import app.serial.JsonDiscriminator
import json.JsonFormat
import json.JsonValue
import app.serial.Session
import jsoninternal.PolymorphicTreeDecoder
import kotlin.jvm.internal.Ref
import nodes.NodeFactory
import results.ResultSupport
import scheduling.TimeSource
import serialinternal.InlineDescriptor
import serialinternal.InlineSerializerWrapper
import serialinternal.PolymorphicBase
import serialinternal.SharedHelpers
import serialization.Deserializer
import snapshot.DataNode
import snapshot.DeferredValueNode
import snapshot.DoubleNode
import snapshot.EmptyNode
import snapshot.LongNode
import snapshot.StringNode
import strutil.StringJoin
import support.StartHelpers
import suspending.ContinuationFrame
import suspending.SuspendLambdaBase
import suspension.SuspendMarkers
import timing.Clock

/**
 * Serves as Clock and TimeSource through elapsedTime. Its companion holds static helpers for
 * coroutine timeouts, coroutine exception reporting, polymorphic JSON decoding, database priority
 * checks, character tests and lenient string formatting.
 */
class CoreUtils : Clock, TimeSource {

    companion object {

        @JvmStatic
        fun withTimeout(timeMillis: Long, block: TwoArgFunction, cont: ContinuationFrame): Any? {
            // A zero or negative limit fails at once with TimeoutError, before any coroutine is
            // made. withTimeoutOrNull returns null for the same case.
            if (timeMillis <= 0L) throw TimeoutError("Timed out immediately", null)
            return withTimeoutInternal(TimeoutTask<Any?>(timeMillis, cont), block)
        }

        @JvmStatic
        fun handleCoroutineException(context: TaskContext, e: Throwable) {
            // Every registered handler gets the exception, and a handler that throws does not stop
            // the loop. Its failure goes to the current thread's uncaught-exception handler,
            // wrapped with the original as suppressed unless the handler rethrew that same object.
            for (handler in HandlerRegistry.handlers) {
                try {
                    handler.handleException(context, e);
                } catch (ex: Throwable) {
                    val failure: Throwable
                    if (e === ex) {
                        failure = e
                    } else {
                        failure = RuntimeException(
                            "Exception while trying to handle coroutine exception", ex)
                        DebugLog.addSuppressed(failure, e)
                    }
                    val currentThread = Thread.currentThread()
                    currentThread.uncaughtExceptionHandler.uncaughtException(currentThread, failure)
                }
            }

            // A ContextDiagnostic for the context is attached as suppressed, and any failure while
            // doing so is ignored. The exception then always reaches the thread's uncaught
            // handler, even after the registered handlers ran.
            try {
                DebugLog.addSuppressed(e, ContextDiagnostic(context))
            } catch (ignored: Throwable) {
            }
            val currentThread = Thread.currentThread()

            currentThread.uncaughtExceptionHandler.uncaughtException(currentThread, e)
        }
        @JvmStatic
        fun checkRadix(radix: Int) {
            // The radix must lie in Character.MIN_RADIX..MAX_RADIX, which is 2..36. For example, 1
            // or 37 throws IllegalArgumentException with the range in its message.
            require(radix in Character.MIN_RADIX..Character.MAX_RADIX) { "radix $radix was not in valid range ${Character.MIN_RADIX..Character.MAX_RADIX}" }
        }

        @JvmStatic
        fun getJsonDiscriminator(json: JsonFormat, descriptor: Descriptor): String {
            // The first JsonDiscriminator annotation on the descriptor wins. Without one, the
            // format's configured classDiscriminator is used.
            for (annotation in descriptor.annotations) {
                if (annotation is JsonDiscriminator) return annotation.discriminator
            }
            return json.configuration.classDiscriminator
        }

        @JvmStatic
        fun Session.decodePolymorphic(deserializer: Deserializer<Any?>): Any? {
            // A deserializer that is not polymorphic decodes the input directly, with no
            // discriminator lookup.
            if (deserializer !is PolymorphicBase) {
                return deserializer.deserialize(this)
            }

            val discriminator = getJsonDiscriminator(format(), deserializer.descriptor)
            val element = readElement()
            val polyDescriptor = deserializer.descriptor
            // The body must be a JSON object (JsonContent). Otherwise decoding fails at position
            // -1, naming the expected and actual element types.
            if (element !is JsonContent) throw SharedHelpers.decodingError(
                -1, "Expected " + JsonContent::class + " as the serialized body of ${polyDescriptor.serialName}, " + "but had ${element::class}")
            val discriminatorElement = element[discriminator]
            var primitive: JsonValue? = null
            var type: String? = null
            // A missing discriminator key leaves type null, and that null is passed on to the
            // lookup. A key that is present but not primitive throws.
            if (discriminatorElement != null) {
                if (discriminatorElement is JsonValue) {
                    primitive = discriminatorElement
                }
                if (primitive == null) {
                    throw IllegalArgumentException("Element " + discriminatorElement::class + " is not a JsonPrimitive")
                }
                type = primitive.content
            }

            // The serializer is looked up by type name under the base class. When none is found,
            // the error names the discriminator value, or says it is missing, and includes the
            // element's text.
            val actualSerializer = module().findPolymorphicByName(type, deserializer.baseClass())
                ?: throw SharedHelpers.decodingErrorWithInput(
                    -1,
                    StringJoin.join(
                        "Polymorphic serializer was not found for ",
                        if (type == null) "missing class discriminator ('null')" else StringJoin.joinWithChar('\'', "class discriminator '", type)
                    ),
                    element.toString()
                )
            val actualDeserializer =
                actualSerializer.descriptor
            // The same element is decoded again through PolymorphicTreeDecoder, with the
            // discriminator key and the descriptor of the serializer that was found.
            return PolymorphicTreeDecoder(
                    format(), element, discriminator, actualDeserializer
                ).decodePolymorphic(
                    actualSerializer
                )
        }



        @JvmStatic
        fun withTimeoutInternal(h2: TimeoutTask<*>, block: TwoArgFunction): Any? {
            // Schedules h2 to fire after timeMillis through the context's delay support. The
            // completion handler registered next disposes that scheduled handle once h2 completes,
            // so a finished block leaves no pending timeout.
            val handle = DelaySupport.delayOf(h2.continuation.getContext())
                .invokeOnTimeout(h2.timeMillis, h2, h2.coroutineContext)
            JobHelpers.invokeOnCompletion(h2, false, DisposeOnCompletionHandler(handle), 3)
            var result: Any?
            try {
                // A SuspendLambdaBase block is invoked directly, with h2 as both receiver and
                // continuation; any other block goes through startUninterceptedOrReturn. A throw
                // is turned into a FailedResult so that it takes the same completion path as a
                // value.
                if (block !is SuspendLambdaBase) {
                    result = StartHelpers.startUninterceptedOrReturn(block, h2, h2)
                } else {
                    result = block.invoke(h2, h2)
                }
            } catch (e: Throwable) {
                result = FailedResult(false, e)
            }
            // If the block suspended, the suspension marker is returned and the result arrives
            // later through h2.
            var outcome: Any? = SuspendMarkers.COROUTINE_SUSPENDED
            if (result !== outcome) {
                val state = h2.makeCompletingOnce(result)
                // The waitingChildren state means children are still running, so the suspension
                // marker is returned.
                if (state !== JobStates.waitingChildren) {
                    // A failed state is rethrown unless its cause is a TimeoutError raised by h2
                    // itself. In that case the block's own failure is thrown if it had one;
                    // otherwise the block's result is returned.
                    if (state is FailedResult) {
                        val cause = state.cause
                        // Only this coroutine's own timeout is swallowed here
                        if (cause !is TimeoutError || cause.coroutine !== h2) {
                            throw cause
                        }
                        if (result is FailedResult) {
                            throw result.cause
                        }
                    } else {
                        // A successful state is unboxed into the plain value that is returned.
                        result = JobStates.unboxState(state)
                    }
                    outcome = result
                }
            }
            return outcome
        }
        @JvmStatic
        fun withTimeoutOrNull(timeMillis: Long, block: TwoArgFunction, cont: ContinuationFrame): Any? {
            val frame: TimeoutOrNullFrame<*>
            // A TimeoutOrNullFrame whose label has the top bit set is this function's own frame
            // coming back on resume: the bit is cleared and the frame reused. Any other
            // continuation is wrapped in a new frame.
            if (cont is TimeoutOrNullFrame<*> && (cont.label and Int.MIN_VALUE) != 0) {
                cont.label -= Int.MIN_VALUE
                frame = cont
            } else {
                frame = TimeoutOrNullFrame<Any?>(cont)
            }
            val result = frame.result
            val timeoutRef: Ref.ObjectRef<TimeoutTask<Any?>>
            val timeout: TimeoutError
            // Label 0 is the first entry and label 1 is the resumption after withTimeoutInternal
            // suspended. Any other label is a state error.
            when (frame.label) {
                0 -> {
                    ResultSupport.throwOnFailure(result)
                    // A non-positive limit returns null at once, without running the block.
                    if (timeMillis <= 0L) {
                        return null
                    }
                    timeoutRef = Ref.ObjectRef()
                    try {
                        // The ref is stored in the frame and the label set to 1 before the block
                        // starts. That way a later resume can compare a TimeoutError against this
                        // coroutine.
                        frame.coroutineRef = timeoutRef
                        frame.label = 1
                        val coroutine = TimeoutTask<Any?>(timeMillis, frame)
                        timeoutRef.element = coroutine
                        return withTimeoutInternal(coroutine, block)
                    } catch (e: TimeoutError) {
                        timeout = e
                    }
                }
                1 -> {
                    timeoutRef = frame.coroutineRef
                    try {
                        // On resume, a failed result is rethrown. A TimeoutError is caught for the
                        // ownership check below, and any other result is returned.
                        ResultSupport.throwOnFailure(result)
                        return result
                    } catch (e: TimeoutError) {
                        timeout = e
                    }
                }
                else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            // A timeout raised by another coroutine is not ours to swallow
            if (timeout.coroutine !== timeoutRef.element) {
                throw timeout
            }
            // This coroutine's own timeout ends in null instead of an exception.
            return null
        }

        @JvmStatic
        fun validatePriority(key: NodePath?, priority: Any?): DataNode {
            // The priority value is turned into a node, and long priorities are stored as
            // DoubleNode. For example, 5L becomes 5.0, so it passes the check below.
            var priorityNode: DataNode = NodeFactory.fromValue(priority, EmptyNode.instance)
            if (priorityNode is LongNode) {
                priorityNode = DoubleNode(priorityNode.value.toDouble(), EmptyNode.instance)
            }
            // The node must pass isEmptyNode, or a DatabaseError names the path when a key is
            // given. The converted node is returned.
            if (!isEmptyNode(priorityNode)) {
                val prefix = if (key != null) "Path '$key'" else "Node"
                throw DatabaseError("$prefix contains invalid priority: Must be a string, double, ServerValue, or null")
            }
            return priorityNode
        }

        /**
         * True when the node carries no priority of its own and is empty or a value usable as a priority.
         */
        @JvmStatic
        fun isEmptyNode(node: DataNode): Boolean {
            return (node.getPriority().isEmpty()
                    && (node.isEmpty()
                    || node is DoubleNode
                    || node is StringNode
                    || node is DeferredValueNode))
        }

        @JvmStatic
        fun isWhitespaceChar(ch: Char): Boolean {
            // Both Java whitespace and Unicode space characters count. So the no-break space
            // U+00A0, which isWhitespace rejects, is accepted through isSpaceChar.
            return Character.isWhitespace(ch) || Character.isSpaceChar(ch)
        }

        @JvmStatic
        fun isEqualIgnoreCaseChar(ch1: Char, ch2: Char, ignoreCase: Boolean): Boolean {
            if (ch1 == ch2) {
                return true
            }
            if (!ignoreCase) {
                return false
            }
            // After the upper-case forms are compared, their lower-case forms are compared as
            // well. This catches pairs whose upper cases differ but whose lower cases agree.
            val up1: Char = Character.toUpperCase(ch1)
            val up2: Char = Character.toUpperCase(ch2)

            return up1 == up2 || Character.toLowerCase(up1) == Character.toLowerCase(up2)
        }

        @JvmStatic
        fun wrapDeserializer(key : String, deserializer: Deserializer<Any?>): InlineDescriptor {
            // Pairs the key with the deserializer wrapped in InlineSerializerWrapper.
            val actualMapEntrySerializer = InlineSerializerWrapper(deserializer)
            return InlineDescriptor(key, actualMapEntrySerializer);
        }


        @JvmStatic
        fun lenientFormat(template: String, vararg args: Any?): String {
            // The vararg array is overwritten in place with each argument's string form.
            @Suppress("UNCHECKED_CAST")
            val values = args as Array<Any?>
            var i = 0
            while (i < values.size) {
                values[i] = lenientToString(values[i])
                i += 1
            }
            // start substituting the arguments into the '%s' placeholders
            val builder = StringBuilder(
                template.length + values.size * 16
            )
            var templateStart = 0
            i = 0
            while (i < values.size) {
                // Each %s takes the next argument in order, and the loop stops when either the
                // arguments or the placeholders run out. For example, "a%sb%s" with ("x") gives
                // "axb%s".
                val placeholderStart = template.indexOf("%s", templateStart)
                if (placeholderStart == -1) {
                    break
                }
                builder.append(template, templateStart, placeholderStart)
                builder.append(values[i++].toString())
                templateStart = placeholderStart + 2
            }
            builder.append(template, templateStart, template.length)

            // Arguments left over are appended in brackets. For example, "n=%s" with (1, 2, 3)
            // gives "n=1 [2, 3]".
            return if (i < values.size) {
                builder.append(" [")
                builder.append(values[i++].toString())
                while (i < values.size) {
                    builder.append(", ")
                    builder.append(values[i++].toString())
                }
                builder.append(']')
                return builder.toString()
            }
            else builder.toString()
        }

        private fun lenientToString(o: Any?): String {
            // A null argument prints as "null".
            if (o == null) {
                return "null"
            }
            // A toString that throws does not abort formatting. A warning is logged, and
            // "<class@hexhash threw ExceptionClass>" takes the argument's place.
            return try {
                o.toString()
            } catch (e: Exception) {
                val objectToString = o.javaClass.name + "@" + Integer.toHexString(System.identityHashCode(o))
                Logger.getLogger("com.google.common.base.Strings")
                    .log(Level.WARNING, "Exception during lenientFormat for $objectToString", e)
                "<" + objectToString + " threw " + e.javaClass.name + ">"
            }
        }
    }

    /**
     * SystemClock.elapsedRealtime counts milliseconds since boot, including deep sleep, and does
     * not change when the wall clock is set.
     */
    override fun elapsedTime(): Long {
        return SystemClock.elapsedRealtime()
    }
}
