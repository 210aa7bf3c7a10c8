package app.minievents

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable

/** [index] 16: the event pass could not be fetched; the error is shown and [action] ends the click. */
class MiniEventClickHandler(@JvmField val index: Int, @JvmField val action: MNAction) : MNConsumer<CommandError>, Serializable {
    override fun acceptThrows(error: CommandError) {
        DialogUtil.showError(error)
        action.run()
    }
}
