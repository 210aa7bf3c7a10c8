package app.buttons

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.ui.components.LegacyButtonComponent
import java.io.Serializable

/** [index] 2: the payment screen opened by [button] is done; the button goes idle. */
class ButtonCallback(@JvmField val button: LegacyButtonComponent, @JvmField val index: Int) : MNAction, Serializable {
    override fun runThrows() {
        button.model.markIdle()
    }
}
