package toggles

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.ui.components.SwitchModel
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable

/**
 * [index] 1: saving the switch's new state [isOn] failed, so the switch goes back to the previous
 * state and the error is shown.
 */
class ToggleErrorCallback(@JvmField val switchModel: SwitchModel, @JvmField val isOn: Boolean, @JvmField val index: Int) : MNConsumer<CommandError>, Serializable {
    override fun acceptThrows(error: CommandError) {
        switchModel.isToggled = !isOn
        switchModel.markDirty()
        DialogUtil.showError(error)
    }
}
