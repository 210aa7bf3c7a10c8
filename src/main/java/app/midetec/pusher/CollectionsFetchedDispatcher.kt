package app.midetec.pusher

import com.syrino.android.app.models.spaces.api.FlexSpace
import com.syrino.android.features.midetec.api.SpaceUpdatedEvent
import com.syrino.android.features.midetec.presenters.network.pusher.events.FlexSpacePusherEventListener
import kotlinx.coroutines.CoroutineScope

/**
 * Once the network's collections are fetched again, tells the screens that [space] changed.
 * Nothing is sent until the returned block is launched in a scope.
 */
fun FlexSpacePusherEventListener.dispatchFlexSpaceCollectionsFetched(space: FlexSpace): suspend CoroutineScope.() -> Unit
{
    return {
        eventBus.send(SpaceUpdatedEvent(space))
    }
}
