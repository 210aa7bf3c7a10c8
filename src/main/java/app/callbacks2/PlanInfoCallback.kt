package app.callbacks2

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.ui.components.todo.base.BaseComponentModel
import java.io.Serializable

/**
 * A busy button's work is done, so it goes idle. For a settings row, a payment screen has opened
 * or failed to: [index] 2 billing info, 3 and 4 plan info, 5 purchases.
 */
class PlanInfoCallback(@JvmField val model: BaseComponentModel, @JvmField val index: Int) : MNAction, MNConsumer<Any?>, Serializable {
    override fun acceptThrows(result: Any?) = runThrows()

    override fun runThrows() {
        model.markIdle()
    }
}
