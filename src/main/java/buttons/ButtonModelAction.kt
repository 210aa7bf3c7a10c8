package buttons

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.ui.components.LegacyButtonModel
import java.io.Serializable

/** [index] 0: handed along with a busy button; run when its work is done, the button goes idle. */
class ButtonModelAction(@JvmField val model: LegacyButtonModel, @JvmField val index: Int) : MNAction, Serializable {
    override fun runThrows() {
        model.markIdle()
    }
}
