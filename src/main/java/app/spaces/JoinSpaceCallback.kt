package app.spaces

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.LiveSpace
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.features.live.context.LiveBroadcastActivity
import java.io.Serializable

/**
 * [index] 2: the user joined the space owning [liveSpace] from the join dialog, so the broadcast
 * opens as it would for a member.
 */
class JoinSpaceCallback(
    @JvmField val liveSpace: LiveSpace,
    @JvmField val ownableSpace: OwnableSpace,
    @JvmField val index: Int,
) : MNAction, MNConsumer<Any?>, Serializable {
    override fun acceptThrows(result: Any?) = runThrows()

    override fun runThrows() {
        LiveBroadcastActivity.start(liveSpace, ownableSpace)
    }
}
