package app.refreshcallbacks

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.feed.shared.FeedComposite
import java.io.Serializable

/** [index] 0: the feed's forced refresh finished; its host stops the refresh indicator and refreshes the empty state. */
class CompositeRefreshCallback(@JvmField val composite: Any?, @JvmField val index: Int) : MNAction, Serializable {
    override fun runThrows() {
        (composite as FeedComposite).host!!.onRefreshComplete()
    }
}
