package app.callbacks2

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.ui.components.NavigationButtonModel
import java.io.Serializable

/**
 * A payment screen launched from a settings row has opened or failed to; the row stops being
 * busy. [index] tells the screens apart: 2 billing info, 3 and 4 plan info, 5 purchases.
 */
class PlanInfoCallback(@JvmField val model: NavigationButtonModel, @JvmField val index: Int) : MNAction, MNConsumer<Any?>, Serializable {
    override fun acceptThrows(result: Any?) = runThrows()

    override fun runThrows() {
        model.markIdle()
    }
}
