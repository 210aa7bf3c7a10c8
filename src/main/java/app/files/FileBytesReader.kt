/*
 * A function object that returns a file's whole contents as one byte array.
 */
package app.files

import java.io.File

object FileBytesReader : (File) -> ByteArray {
    override fun invoke(file: File) = file.readBytes()
}
