package app.callbacks2

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.webui.WebUiNavigator
import com.syrino.android.ui.components.NavigationButtonModel
import java.io.Serializable

/**
 * [index] 0: the session has been synchronized for an SSO password change. The button goes idle
 * and the network's change-password page opens.
 */
class ModelActionCallback(@JvmField val model: NavigationButtonModel, @JvmField val index: Int) : MNConsumer<Any?>, Serializable {
    override fun acceptThrows(result: Any?) {
        model.markIdle()
        WebUiNavigator.inNetwork().changePassword().show()
    }
}
