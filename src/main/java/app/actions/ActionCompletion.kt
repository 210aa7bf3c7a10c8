package app.actions

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import java.io.Serializable

/** [index] 10: wallet access ended without success; [action] still finishes the flow. */
class ActionCompletion(@JvmField val index: Int, @JvmField val action: Any?) : MNAction, MNConsumer<Any?>, Serializable {
    override fun acceptThrows(result: Any?) = runThrows()

    override fun runThrows() {
        (action as MNAction).run()
    }
}
