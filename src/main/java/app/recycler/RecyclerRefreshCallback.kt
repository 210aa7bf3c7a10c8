package app.recycler

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.ui.components.recycler.RecyclerComponent
import java.io.Serializable

/** [index] 1: a forced refresh finished; the refresh indicator of [recycler] stops. */
class RecyclerRefreshCallback(@JvmField val recycler: RecyclerComponent, @JvmField val index: Int) : MNAction, Serializable {
    override fun runThrows() {
        recycler.toggleRecyclerRefreshing(false)
    }
}
