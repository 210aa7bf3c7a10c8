package app.callbacks2

import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import java.io.Serializable
import timber.log.Timber

/**
 * Membership status errors handed on to [onError]: 21 a status that could not be created, 22
 * profile answers that could not be fetched.
 */
class IndexedConsumer(@JvmField val index: Int, @JvmField val onError: MNConsumer<Any?>) : MNConsumer<CommandError>, Serializable {
    override fun acceptThrows(error: CommandError) {
        when (index) {
            21 -> Timber.w("Failed to create membership status: %s", error.message)
            else -> Timber.w("Failed to fetch profile question answers: %s", error.message)
        }
        MNCallback.safeInvoke(onError, error)
    }
}
