package app.callbacks2

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable
import timber.log.Timber

/** Error callbacks picked by [index]; 24 is a failed save of the private-chat setting. */
class IndexedActionCallback(@JvmField val index: Int) : MNConsumer<CommandError>, Serializable {
    override fun acceptThrows(error: CommandError) {
        when (index) {
            else -> {
                Timber.e("Failed to save user private chat changes: %s", error.message)
                DialogUtil.showError(error)
            }
        }
    }
}
