package attributes

import java.nio.file.attribute.FileAttribute

/** Supplies the file attribute that new files are created with. */
interface ConfigCallback {
    fun get(): FileAttribute<*>
}
