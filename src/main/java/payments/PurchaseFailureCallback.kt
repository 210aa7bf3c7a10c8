package payments

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable
import timber.log.Timber

/**
 * A wallet purchase failed ([index] 12 and 16 tell the screens apart): the error is shown and
 * [onDone] lets the screen leave its busy state.
 */
class PurchaseFailureCallback(@JvmField val index: Int, @JvmField val onDone: MNAction) : MNConsumer<CommandError>, Serializable {
    override fun acceptThrows(error: CommandError) {
        Timber.w("Bundle purchase failed: %s", error.message)
        DialogUtil.showError(error)
        onDone.run()
    }
}
