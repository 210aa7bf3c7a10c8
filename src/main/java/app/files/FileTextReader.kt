/*
 * Decodes a file with the given charset. Mode 0 yields its lines, and any other mode yields one
 * string.
 */
package app.files

import java.io.File
import java.nio.charset.Charset

class FileTextReader(val mode: Int, val charset: Charset) : (File) -> Any {
    override fun invoke(file: File) = when (mode) {
        0 -> file.readLines(charset)
        else -> file.readText(charset)
    }
}
