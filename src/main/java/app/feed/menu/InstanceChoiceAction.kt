package app.feed.menu

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.features.webui.WebUiNavigator
import java.io.Serializable

/**
 * Answer to whether an edit of a recurring event applies to one instance ([index] 8) or to all of
 * them ([index] 9); the web editor opens for that choice.
 */
class InstanceChoiceAction(@JvmField val post: EventCard, @JvmField val index: Int) : MNAction, Serializable {
    override fun runThrows() {
        WebUiNavigator.inNetwork().editEvent(post, index == 9).show()
    }
}
