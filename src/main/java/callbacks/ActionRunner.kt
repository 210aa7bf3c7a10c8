package callbacks

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.data.models.ActionWithTitle
import java.io.Serializable

/** Runs the action carried by [target]; [index] 2 is the support button of a caution box. */
class ActionRunner(@JvmField val index: Int, @JvmField val target: Any?) : MNAction, Serializable {
    override fun runThrows() {
        when (index) {
            else -> (target as ActionWithTitle).action?.run()
        }
    }
}
