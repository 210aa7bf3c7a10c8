/*
 * Supplies owner-only POSIX permissions to file creation calls that accept file attributes.
 */
package attributes

import java.nio.file.attribute.FileAttribute
import java.nio.file.attribute.PosixFilePermission
import java.nio.file.attribute.PosixFilePermissions

/** Owner-only read and write permission for cache files. */
class CacheFileAttribute : FileAttribute<Set<PosixFilePermission>> {
    /**
     * "rw-------" gives the owner read and write, and gives group and others nothing.
     */
    private val permissions: Set<PosixFilePermission> = PosixFilePermissions.fromString("rw-------")

    override fun name(): String = "posix:permissions"

    override fun value(): Set<PosixFilePermission> = permissions
}
