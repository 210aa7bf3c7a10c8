/*
 * Holds one bug report attachment as a name, a MIME type and raw bytes. createTextFile encodes
 * text as UTF-8 with the type text/plain.
 */
package com.syrino.android.features.debug.bugreporter.data

/** A file sent with a bug report. */
class BugAttachment(val fileName: String, val mimeType: String, val bytes: ByteArray) {
    companion object {
        @JvmStatic
        fun createTextFile(fileName: String, text: String): BugAttachment =
            BugAttachment(fileName, "text/plain", text.toByteArray(Charsets.UTF_8))
    }
}
