package invite.handlers

import java.io.Serializable
import timber.log.Timber

/** Failure callbacks of the invite screen; [index] 3 is a failed read of the phone contacts. */
class SimpleCallback(@JvmField val index: Int) : ContactsFailureHandler, Serializable {
    override fun acceptThrows(error: Throwable) {
        when (index) {
            else -> Timber.e(error, "Failed to read phone contacts")
        }
    }
}
