package com.syrino.android.app.network.body

import java.io.FilterOutputStream
import java.io.OutputStream

/** Upload progress: [CountingSink] reports the share of an upload written so far (0-100). */
class ProgressRequestBody {

    /** Counts the bytes passing through while [counting] is on. */
    class CountingSink(
        output: OutputStream,
        private val total: Long,
        private val listener: (Int) -> Unit,
    ) : FilterOutputStream(output) {

        var counting = true
        var bytesWritten = 0L
            private set

        override fun write(b: ByteArray, off: Int, len: Int) {
            out.write(b, off, len)
            count(len.toLong())
        }

        override fun write(b: Int) {
            out.write(b)
            count(1)
        }

        private fun count(bytes: Long) {
            if (!counting) return
            bytesWritten += bytes
            if (total > 0) listener((bytesWritten * 100 / total).toInt().coerceAtMost(100))
        }
    }
}
