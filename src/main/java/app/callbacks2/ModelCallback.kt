package app.callbacks2

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.ui.components.todo.base.BaseComponentModel
import com.syrino.android.app.network.CommandError
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable

/** [index] 1: a plan change failed; the button goes idle and the error is shown. */
class ModelCallback(@JvmField val button: BaseComponentModel, @JvmField val index: Int) : MNConsumer<CommandError>, Serializable {
    override fun acceptThrows(error: CommandError) {
        button.markIdle()
        DialogUtil.showError(error)
    }
}
