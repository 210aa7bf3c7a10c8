/*
 * Returns a suspend block for a coroutine launch that, once run, sends a
 * FlexSpaceCollectionCreatedEvent carrying the given collection on the listener's bus; calling
 * this function alone sends nothing.
 */
package app.midetec.pusher

import com.syrino.android.features.midetec.FlexSpaceCollectionImpl
import com.syrino.android.features.midetec.api.FlexSpaceCollectionCreatedEvent
import com.syrino.android.features.midetec.presenters.network.pusher.events.FlexSpaceCollectionPusherEventListener
import kotlinx.coroutines.CoroutineScope

fun FlexSpaceCollectionPusherEventListener.dispatchCollectionCreatedEvent(collection: FlexSpaceCollectionImpl): suspend CoroutineScope.() -> Unit
{
    return {
        bus.send(FlexSpaceCollectionCreatedEvent(collection))
    }
}
