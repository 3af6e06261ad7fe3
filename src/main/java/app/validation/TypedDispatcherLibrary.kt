// Library part of app/validation/TypedDispatcher.kt (DivKit validators, AppMetrica, media3, Play services),
// moved here unchanged. It stays out of the build (README).
package app.validation

import analytics.PlaybackObserver
import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import com.google.android.gms.internal.measurement.zzjj
import com.yandex.div.evaluable.Evaluable
import com.yandex.div.internal.parser.ListValidator
import com.yandex.div.internal.parser.ValueValidator
import common.Mapper
import handling.MoveHandler
import io.appmetrica.analytics.coreapi.internal.backport.FunctionWithThrowable
import io.appmetrica.analytics.impl.hn
import kotlin.jvm.internal.Intrinsics
import lists.ListHelpers
import media.FormatInfo
import mediasource.LoadInfo
import mediasource.MediaRequest
import records.Entry
import util.ListenerList
import yads.e73
import yads.ec2
import yads.ew2
import yads.kv1
import yads.l00
import yads.mn0
import yads.mx
import yads.wq
import yads.wy0
import yads.xq

/**
 * One object serves several unrelated interfaces. The type given at construction picks the branch
 * in each method, and any type without its own branch falls to the else case, so an unexpected
 * type still gets an answer but may fail its cast with ClassCastException.
 */
class TypedDispatcher(val type: Int) : ValueValidator<Any>, ListValidator<Any>, ListenerList.Event<Any?>,
    FunctionWithThrowable<Any?, Any?>, wq, l00, wy0, mn0, Mapper {
    /**
     * Type 19 treats the input as an Activity and type 25 as an e73. Every other type returns the
     * value field of an Entry.
     */
    public override fun apply(input: Any?): Any? {
        return when (type) {
            19 -> hn.b(input as Activity)
            25 -> kv1.a(input as e73)
            else -> (input as Entry).value
        }
    }

    public override fun fromBundle(bundle: Bundle): xq {
        return when (type) {
            // Only type 23 hands the bundle to ec2; every other type goes to mx.
            23 -> ec2.b(bundle)
            else -> mx.a(bundle)
        }
    }

    public override fun invoke(listener: Any?) {
        val observer = listener as PlaybackObserver
        when (type) {
            15 -> observer.javaClass
            16 -> observer.javaClass
            17 -> observer.javaClass
            else -> observer.javaClass
        }
    }

    /**
     * Checks one value against the range of its type. For example, type 6 accepts 0.0 through 1.0
     * inclusive, while the else case accepts 1.0 but rejects 0.0. Types 2, 7 and 12 share the
     * non-negative Long test, but type 11 needs a strictly positive value, so 0 passes type 2 and
     * fails type 11.
     */
    public override fun isValid(value: Any): Boolean {
        return when (type) {
            2 -> (value as Long) >= 0L
            // A string passes once it has at least one character.
            5 -> (value as String).length >= 1
            6 -> {
                val doubleValue = value as Double
                doubleValue >= 0.0 && doubleValue <= 1.0
            }
            7 -> (value as Long) >= 0L
            8 -> (value as Double) >= 0.0
            11 -> (value as Long) > 0L
            12 -> (value as Long) >= 0L
            else -> {
                val doubleValue = value as Double
                doubleValue > 0.0 && doubleValue <= 1.0
            }
        }
    }

    public override fun onInitializationCompleted() {
        ew2.a()
    }

    /**
     * Only type 9 needs two or more elements; every other type, listed or not, accepts any list
     * with at least one element.
     */
    public override fun isValid(list: List<Any>): Boolean {
        return when (type) {
            3 -> list.size >= 1
            4 -> list.size >= 1
            9 -> list.size >= 2
            else -> list.size >= 1
        }
    }

    /**
     * The secondary constructors keep none of their arguments; each only fixes the type code. For
     * example, the FormatInfo-with-index form gives 15.
     */
    public constructor(index: Int, time: Long, eventInfo: PlaybackObserver.EventInfo) : this(16)

    public constructor(eventInfo: PlaybackObserver.EventInfo, index: Int) : this(18)

    public constructor(eventInfo: PlaybackObserver.EventInfo, load: LoadInfo, request: MediaRequest) : this(17)

    public constructor(eventInfo: PlaybackObserver.EventInfo, format: FormatInfo, index: Int) : this(15)

    public companion object {
        @JvmStatic
        public fun combineFlags(first: Int, second: Int, third: Int, fourth: Int): Int {
            // Bit 0x80 is always set whatever the inputs: 1, 2, 0 and 4 give 0x87.
            return first or second or third or 0x80 or fourth
        }

        @JvmStatic
        public fun matchesMode(tag: Int, allowThree: Boolean): Boolean {
            // Compares the low three bits of the tag
            val mode = tag and 7
            // Mode 4 always matches, and mode 3 only with allowThree. Tag 12 has low bits 4 and
            // matches; tag 11 has low bits 3 and matches only when allowThree is true.
            return mode == 4 || allowThree && mode == 3
        }

        @JvmStatic
        public fun computeSize(tag: Int, first: Int, second: Int): Int {
            return zzjj.zzA(tag) + first + second
        }

        @JvmStatic
        public fun evaluateFunction(
            evaluable: Evaluable?,
            evaluableName: String?,
            args: List<*>?,
            argsName: String?,
            values: List<*>?
        ): Any? {
            // Each check throws NullPointerException naming the parameter by the given string. The
            // values list is not checked and goes to ListHelpers.pick as it is.
            Intrinsics.checkNotNullParameter(evaluable, evaluableName)
            Intrinsics.checkNotNullParameter(args, argsName)
            return ListHelpers.pick(values)
        }


        @JvmStatic
        public fun putColor(red: Int, green: Int, blue: Int, colors: HashMap<String, Int>, name: String) {
            // Color.rgb packs the channels with full alpha, and an existing entry under the same
            // name is replaced.
            colors.put(name, Color.rgb(red, green, blue))
        }

        @JvmStatic
        public fun addMediaItem(builder: androidx.media3.common.a_2.a_3, handler: MoveHandler) {
            handler.accept(androidx.media3.common.a_2(builder))
        }
    }
}
