package app.badges

import app.dispatch6.DispatchingAction
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.json.EventPassData
import com.syrino.android.features.feed.components.events.EventInfoComposite
import java.io.Serializable

/** [index] 2: the event pass of [composite]'s event was fetched; its link opens and [action] ends the click. */
class BadgeClickHandler(
    @JvmField val composite: EventInfoComposite,
    @JvmField val action: MNAction,
    @JvmField val index: Int,
) : MNConsumer<EventPassData>, Serializable {
    override fun acceptThrows(pass: EventPassData) {
        DispatchingAction(pass, 20).run()
        action.run()
    }
}
