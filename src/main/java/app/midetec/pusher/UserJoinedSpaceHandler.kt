package app.midetec.pusher

import com.syrino.android.data.models.User
import com.syrino.android.features.midetec.data.pusher.UserJoinedSpaceEventData
import com.syrino.android.features.midetec.presenters.network.pusher.events.FlexSpacePusherEventListener
import kotlinx.coroutines.CoroutineScope

/** Fetches in full a flex space the current user was just added to, as the join event names it. */
class UserJoinedSpaceHandler(
    @JvmField val listener: FlexSpacePusherEventListener,
    @JvmField val data: UserJoinedSpaceEventData,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        User.current().fetchSpace(data.spaceId)
    }
}
