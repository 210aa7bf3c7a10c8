package app.buttoncallbacks

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.ui.components.todo.base.BaseComponentModel
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable

/**
 * Ends the busy state of [model] when its request finishes ([index] tells the caller's request
 * apart). A CommandError result is also shown in an error dialog; the payment migration's finalize (4)
 * closes its popup once it succeeds.
 */
class BusyResetErrorCallback(@JvmField val model: BaseComponentModel, @JvmField val index: Int) : MNConsumer<Any?>, Serializable {
    override fun acceptThrows(result: Any?) {
        model.markIdle()
        if (result is CommandError) {
            DialogUtil.showError(result)
        } else if (index == 4) {
            FragmentNavigator.handleBackPressed()
        }
    }
}
