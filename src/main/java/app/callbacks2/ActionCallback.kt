package app.callbacks2

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.component.button.ButtonModel
import java.io.Serializable

/** [index] 1: the wallet confirmation handler is done with the clicked button, which goes idle. */
class ActionCallback(@JvmField val button: ButtonModel, @JvmField val index: Int) : MNAction, Serializable {
    override fun runThrows() {
        button.markIdle()
    }
}
