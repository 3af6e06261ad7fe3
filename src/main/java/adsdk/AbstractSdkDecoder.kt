/*
 * Serves as both the value cursor and the value reader over one flat source of values, and adds
 * static logging and install-tracking helpers. Each readX call ignores its descriptor and index
 * and forwards to the matching peekX, and beginReader and enter return this same object by
 * default, so nested structures are read from the same decoder with no new reader. Subclasses must
 * supply the byte, short, int and long peeks, while the other primitive peeks, peekString and
 * countOf fall through to throwUntypedError. The companion holds global flags: debugEnabled gates
 * error and debug logging, but logInfo writes at info level whatever the flag says.
 */
package adsdk

import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Typeface
import android.text.TextUtils
import android.view.View
import androidx.media3.common.Metadata
import coroutines.Checks
import descriptors.Descriptor
import jsoninternal.DecoderConfig
import logging.LogSink
import metadata.MetadataInput
import reflect.ClassRef
import serialinternal.GeneratedDescriptor
import serialization.Deserializer
import serialization.SerializationError
import strings.StringBuilderUtils
import support.FloatTarget
import ads.report.DeviceInfo
import ads.report.DispatchTask
import ads.report.SdkHolder
import tracking.SdkManager
import tracking.TrackingRequest
import java.nio.ByteBuffer

abstract class AbstractSdkDecoder() : ValueCursor, ValueReader {
    override fun peekBoolean(): Boolean {
        throwUntypedError()
    }

    abstract override fun peekByte(): Byte

    override fun peekChar(): Char {
        throwUntypedError()
    }

    override fun peekDouble(): Double {
        throwUntypedError()
    }

    override fun peekFloat(): Float {
        throwUntypedError()
    }

    abstract override fun peekInt(): Int

    abstract override fun peekLong(): Long

    abstract override fun peekShort(): Short

    override fun peekString(): String {
        throwUntypedError()
    }

    /**
     * Open so subclasses can raise their own error; the Nothing return lets each unsupported peek
     * compile without a value.
     */
    open fun throwUntypedError(): Nothing {
        throw SerializationError("${this::class} can't retrieve untyped values")
    }

    /**
     * Hands this decoder to the deserializer, which pulls its values back through the peek and
     * read methods.
     */
    override fun peekValue(deserializer: Deserializer<Any?>): Any? {
        return deserializer.deserialize(this)
    }

    override fun beginReader(descriptor: Descriptor): ValueReader {
        return this
    }

    override fun close(descriptor: Descriptor) {
        // Do nothing
    }

    override fun countOf(descriptor: Descriptor): Int {
        throwUntypedError()
    }

    override fun enter(descriptor: Descriptor): ValueCursor {
        return this
    }

    /**
     * Reports null by default, and readObjectValue consults this result when deciding whether to
     * decode.
     */
    override fun isNull(): Boolean {
        return true
    }

    override fun readBoolean(descriptor: Descriptor, i: Int): Boolean {
        return peekBoolean()
    }

    override fun readByte(descriptor: GeneratedDescriptor, i: Int): Byte {
        return peekByte()
    }

    override fun readChar(descriptor: GeneratedDescriptor, i: Int): Char {
        return peekChar()
    }

    override fun readDouble(descriptor: Descriptor, i: Int): Double {
        return peekDouble()
    }

    override fun readFloat(descriptor: GeneratedDescriptor, i: Int): Float {
        return peekFloat()
    }

    override fun readInt(descriptor: Descriptor, i: Int): Int {
        return peekInt()
    }

    override fun readLong(descriptor: Descriptor, i: Int): Long {
        return peekLong()
    }

    override fun readObjectValue(descriptor: Descriptor, i: Int, deserializer: Deserializer<Any?>, o: Any?): Any? {
        if (deserializer.descriptor.isNullable || isNull()) {
            return peekValue(deserializer)
        }
        return null
    }

    override fun readShort(descriptor: GeneratedDescriptor, i: Int): Short {
        return peekShort()
    }

    override fun readString(descriptor: Descriptor, i: Int): String {
        return peekString()
    }

    override fun readValue(descriptor: Descriptor, i: Int, deserializer: Deserializer<Any?>, o: Any?): Any? {
        return peekValue(deserializer)
    }

    /**
     * Looks up the child's descriptor by index and enters it; with the default enter this still
     * yields the same decoder.
     */
    override fun beginObject(descriptor: GeneratedDescriptor, i: Int): ValueCursor {
        return enter(descriptor.getElementDescriptor(i))
    }

    abstract fun decodeList(tag: String, deserializerList: List<*>): List<*>

    /**
     * The check requires the buffer to sit at position 0 and to be backed by an array starting at
     * offset 0; only then is the same buffer passed on to decodeMetadataBuffer.
     */
    open fun decodeMetadata(input: MetadataInput): Metadata {
        val buffer = input.data
        Checks.checkArgument(buffer.position() == 0 && buffer.hasArray() && buffer.arrayOffset() == 0)
        return decodeMetadataBuffer(input, buffer)
    }

    abstract fun decodeMetadataBuffer(input: MetadataInput, buffer: ByteBuffer): Metadata
    abstract fun applyConfig(config: DecoderConfig)
    abstract fun findContextual(kClass: ClassRef, typeArguments: List<*>): Deserializer<Any?>?
    abstract fun findPolymorphicByName(name: String?, baseClass: ClassRef): Deserializer<Any?>?
    abstract fun findPolymorphicForValue(baseClass: ClassRef, value: Any?): Deserializer<Any?>?
    abstract fun getFloatValue(target: FloatTarget): Float
    abstract fun getViewAt(index: Int): View?
    abstract fun onFontRetrievalFailed(reason: Int)
    abstract fun onFontRetrieved(typeface: Typeface?, fromCache: Boolean)
    abstract fun isReady(): Boolean
    abstract fun setFloatValue(target: FloatTarget, value: Float)

    /**
     * Ignores its argument and runs the no-argument constructor.
     */
    constructor(value: Int) : this()

    companion object {
        @JvmField
        var initialized = false
        // Starts false, so logError and logDebug print nothing until it is set.
        @JvmField
        var debugEnabled = false
        @JvmField
        var logSink: LogSink? = null
        @JvmField
        var appInfoChecked = false

        // Returns the Int stored under the debug-mode meta-data key, or null when the key is
        // absent. Any throwable, such as a missing meta-data bundle or a value that is not an Int,
        // is caught, passed to logDebug and also gives null, and that log line appears only when
        // debugEnabled is true.
        @JvmStatic
        fun readDebugMode(context: Context): Any? {
            return try {
                val info = context.packageManager.getApplicationInfo(
                    context.packageName,
                    PackageManager.GET_META_DATA
                )
                info.metaData.get("com.my.target.debugMode") as Int?
            } catch (throwable: Throwable) {
                logDebug("SystemUtils: exception when access to application info with key - com.my.target.debugMode, " + throwable.message)
                null
            }
        }

        @JvmStatic
        fun trackInstall(context: Context, tag: String, appId: String) {
            val deviceInfo =
                DeviceInfo(tag, appId)
            // The device info and context are stored on the shared manager before its request is
            // queued below.
            val sdkManager: SdkManager = SdkHolder.sharedManager
            sdkManager.deviceInfo = deviceInfo
            sdkManager.context = context
            // Because && binds tighter than ||, the non-empty check guards only the prefix test,
            // and either of the two exact package names switches on demo mode by itself.
            if (!TextUtils.isEmpty(deviceInfo.packageName) && deviceInfo.packageName.startsWith("com.my.targetdemo5.") || "ru.mail.mailapp".equals(
                    deviceInfo.packageName
                ) || "com.vkontakte.android".equals(deviceInfo.packageName)
            ) {
                sdkManager.isDemo = true
            }
            val dispatchTask: DispatchTask = sdkManager.dispatchTask
            val request: TrackingRequest = sdkManager.request
            // Locking the task makes the size read and the put one step for every caller that also
            // locks it.
            synchronized(dispatchTask) {
                val size = dispatchTask.pending.size
                // put returns null only for a request not already pending. Example: on an empty
                // map a new request gives null with size 0, so a flush is posted; with one other
                // request pending the size is 1 and nothing is posted, and re-adding a pending
                // request posts nothing either.
                if (dispatchTask.pending.put(request, true) == null && size == 0) {
                    // The first queued request starts the delayed flush
                    DispatchTask.handler.postDelayed(dispatchTask.flushRunnable, dispatchTask.delayMillis)
                }
            }
        }

        @JvmStatic
        fun formatLog(log: String?): String {
            // Substitutes a placeholder for null, so the log calls never receive null text.
            val tmp = log ?: "<empty log>"
            return StringBuilderUtils.builder("").append(tmp).toString()
        }

        @JvmStatic
        fun logInfo(log: String) {
            val tmp: String = formatLog(log)
            android.util.Log.i("[myTarget]", tmp)
        }

        @JvmStatic
        fun logError(log: String) {
            if (debugEnabled) {
                val tmp: String = formatLog(log)
                android.util.Log.e("[myTarget]", tmp)
            }
        }

        @JvmStatic
        fun logDebug(log: String) {
            if (debugEnabled) {
                val tmp: String = formatLog(log)
                android.util.Log.d("[myTarget]", tmp)
            }
        }
    }
}
