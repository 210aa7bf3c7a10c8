/*
 * Builds consumers that run when a flex space changes. The updated consumer first hands the
 * space's toFlexSpaceTiny form to the network layer. It then sends a SpaceUpdatedEvent on the
 * event bus within the listener's scope. The refresh consumer refreshes the user and then, through
 * flexSpaceRefreshAction, refetches that space's collections.
 */
package app.midetec.pusher

import app.callbacks2.SettingsNavigationCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.FlexSpace
import com.syrino.android.contexts.MBApplication
import com.syrino.android.features.midetec.api.SpaceUpdatedEvent
import com.syrino.android.features.midetec.presenters.network.pusher.events.FlexSpacePusherEventListener
import java.io.Serializable

fun FlexSpacePusherEventListener.flexSpaceUpdatedConsumer(): MNConsumer<FlexSpace>
{
    return object : MNConsumer<FlexSpace>, Serializable
    {
        override fun acceptThrows(space: FlexSpace)
        {
            network.updateFlexSpace(space.toFlexSpaceTiny())
            eventBus.send(SpaceUpdatedEvent(space), scope)
        }
    }
}

fun FlexSpacePusherEventListener.flexSpaceRefreshConsumer(): MNConsumer<FlexSpace>
{
    return object : MNConsumer<FlexSpace>, Serializable
    {
        override fun acceptThrows(flexSpace: FlexSpace)
        {
            user.refresh(MBApplication.mainActivity, flexSpaceRefreshAction(flexSpace), SettingsNavigationCallback(29))
        }
    }
}
