package deeplink

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.deeplink.DeepLinkContext
import com.syrino.android.app.network.CommandError
import java.io.Serializable
import timber.log.Timber

/** Failures while following a deep link; [index] 3 is a conversation that could not be loaded. */
class DeepLinkContextCallback(@JvmField val context: DeepLinkContext, @JvmField val index: Int) : MNConsumer<CommandError>, Serializable {
    override fun acceptThrows(error: CommandError) {
        when (index) {
            else -> {
                Timber.w("Could not open conversation %s from deep link: %s", context.spaceId, error.message)
                context.signalError(error)
            }
        }
    }
}
