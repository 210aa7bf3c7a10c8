/*
 * Shows the fragment's welcome checklist when a model is delivered; actionId only decides whether
 * the argument must be an EmptyModel (id 0) or a RecyclerModel (any other id).
 */
package app.livebroadcast.actions

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.live.views.fragments.LiveBroadcastFragment
import com.syrino.android.ui.components.EmptyModel
import com.syrino.android.ui.components.recycler.RecyclerModel
import java.io.Serializable

class LiveBroadcastConsumer(
    val fragment: LiveBroadcastFragment,
    val actionId: Int
) : MNConsumer<Any>, Serializable {

    override fun acceptThrows(t: Any) {
        when (actionId) {
            0 -> {
                // The cast is not used further, but a value of the wrong type throws
                // ClassCastException before the checklist is shown.
                t as EmptyModel
                fragment.showWelcomeChecklist()
            }
            else -> {
                t as RecyclerModel
                fragment.showWelcomeChecklist()
            }
        }
    }
}
