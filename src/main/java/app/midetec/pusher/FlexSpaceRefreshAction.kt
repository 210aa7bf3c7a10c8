/*
 * Builds two chained actions for a flex space refresh. The first asks the listener's network to
 * fetch the space's collections and passes the second as the success action. The second launches
 * the collections-fetched dispatch for that same space on the listener's scope.
 */
package app.midetec.pusher

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.spaces.api.FlexSpace
import com.syrino.android.contexts.MBApplication
import com.syrino.android.features.midetec.presenters.network.pusher.events.FlexSpacePusherEventListener
import java.io.Serializable
import kotlinx.coroutines.launch

fun FlexSpacePusherEventListener.flexSpaceRefreshAction(space: FlexSpace): MNAction
{
    return object : MNAction, Serializable
    {
        override fun runThrows()
        {
            // PusherCallbackConsumer mode 0 does nothing, so a failed fetch is dropped without
            // logging.
            network.fetchFlexSpaceCollections(
                MBApplication.mainActivity,
                flexSpaceCollectionsFetchedAction(space),
                PusherCallbackConsumer(0)
            )
        }
    }
}

fun FlexSpacePusherEventListener.flexSpaceCollectionsFetchedAction(space: FlexSpace): MNAction
{
    return object : MNAction, Serializable
    {
        override fun runThrows()
        {
            scope.launch(block = dispatchFlexSpaceCollectionsFetched(space))
        }
    }
}
