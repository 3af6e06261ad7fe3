/*
 * Builds an IOException whose message names a source path, an optional destination path and a
 * reason, or that wraps another throwable as its cause.
 */
package app.fileio

import java.io.File
import java.io.IOException

open class FileOperationException : IOException {
    /**
     * For source "a.txt", dest "b.txt" and reason "exists" the message is "a.txt -> b.txt:
     * exists"; with a null dest it is "a.txt: exists".
     */
    constructor(source: File, dest: File?, reason: String) : super(
        buildString {
            append(source.path)
            if (dest != null) {
                append(" -> ")
                append(dest.path)
            }
            append(": ")
            append(reason)
        }
    )

    constructor(cause: Throwable) : super(cause)
}
