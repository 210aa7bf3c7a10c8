/*
 * Applies realtime space events to local state, keeping the shared network, the flex space
 * repository and the given user's roles in step with the server. parseAndProcess deserializes each
 * payload into the data type for its event and drops it when that yields null. Where a branch
 * checks a space type, only FlexSpace is acted on, except that tab reordering also applies to the
 * network itself. Changes that other screens must see are sent on eventBus in the given scope, and
 * space fetches run as coroutines in that scope.
 */
package com.syrino.android.features.midetec.presenters.network.pusher.events

import app.midetec.pusher.flexSpaceRefreshConsumer
import app.midetec.pusher.flexSpaceUpdatedConsumer
import com.syrino.android.app.events.Event
import com.syrino.android.app.messages.Message
import com.syrino.android.app.models.spaces.SpaceRepository
import com.syrino.android.app.models.spaces.api.FlexSpace
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.realtime.RealtimeEvent
import com.syrino.android.app.realtime.data.SpaceDeletedData
import com.syrino.android.app.realtime.data.SpaceUpdatedData
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.json.deserializeInto
import com.syrino.android.data.models.User
import com.syrino.android.features.midetec.api.OwnableSpaceFeaturesReorganizedEvent
import com.syrino.android.features.midetec.api.SpaceDeletedEvent
import com.syrino.android.features.midetec.data.pusher.FlexSpaceFeaturesReorderedData
import com.syrino.android.features.midetec.data.pusher.FlexSpaceMovedData
import com.syrino.android.features.midetec.data.pusher.UserJoinedSpaceEventData
import com.syrino.android.features.midetec.data.pusher.UserLeftSpaceEventData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class FlexSpacePusherEventListener(
  val eventBus: Message.Bus<Event>,
  val scope: CoroutineScope,
  val network: Network,
  private val repository: SpaceRepository<FlexSpace>,
  val user: User
) : RealtimeEvent()
{
  /**
   * Each name listed here has a matching branch in parseAndProcess.
   */
  override fun getEvents(): Array<String>
  {
    return arrayOf(
      "update_space_collection",
      "reorder_navigation_tabs",
      "updated",
      "deleted",
      "user_join",
      "user_leave"
    )
  }

  public override fun parseAndProcess(eventName: String, json: String)
  {
    when (eventName)
    {
      "updated" ->
      {
        val eventData = json.deserializeInto<SpaceUpdatedData>() ?: return

        // A space counts as known if the repository holds a valid copy or a network collection
        // lists it. Updates for spaces the app never loaded are skipped.
        val hasNetworkFlexSpace = repository.get(eventData.spaceId).isValid
            || network.hasFlexSpaceInCollections(eventData.spaceId)

        if (eventData.spaceType == "FlexSpace" && hasNetworkFlexSpace)
        {
          repository.refresh(MBApplication.getMainActivity(), eventData.spaceId, flexSpaceUpdatedConsumer(), { })
        }
      }
      "update_space_collection" ->
      {
        val eventData = json.deserializeInto<FlexSpaceMovedData>() ?: return
        // The network's collection data is updated even when there is no repository copy; the
        // cached space is moved only if it is valid.
        network.updateFlexSpaceCollection(eventData)
        val flexSpace = repository.get(eventData.spaceId)

        if(flexSpace.isValid)
        {
          flexSpace.updateCollection(eventData.newCollectionId)
        }
      }
      "reorder_navigation_tabs" ->
      {
        val eventData = json.deserializeInto<FlexSpaceFeaturesReorderedData>() ?: return

        // Any space type other than FlexSpace or Network is ignored.
        when (eventData.spaceType)
        {
          "FlexSpace" ->
          {
            val flexSpace = repository.get(eventData.spaceId)
            if(flexSpace.isValid)
            {
              flexSpace.reorderFeatureTabs(eventData)
              // Sent after reordering, so subscribers read the new tab order.
              eventBus.send(OwnableSpaceFeaturesReorganizedEvent(flexSpace), scope)
            }
          }
          "Network" ->
          {
            val network = network
            network.reorderFeatureTabs(eventData)
            eventBus.send(OwnableSpaceFeaturesReorganizedEvent(network), scope)
          }
        }
      }
      "user_join" ->
      {
        val eventData = json.deserializeInto<UserJoinedSpaceEventData>() ?: return

        // Acts only when the joining user is this listener's user and the space is a flex space;
        // joins by others are ignored.
        if (user.id != eventData.userId || eventData.spacetype != "FlexSpace") return

        User.current().toggleFlexSpaceRole(eventData.spaceId, eventData.membership.role)

        // A space missing from the repository is fetched in the scope, and one already cached is
        // refreshed in place.
        if (repository.get(eventData.spaceId).isNotValid)
        {
          scope.launch {
            User.current().fetchSpace(eventData.spaceId)
          }
        }
        else
        {
          FlexSpace.refresh(MBApplication.getMainActivity(), eventData.spaceId, flexSpaceRefreshConsumer(), { })
        }
      }
      "deleted" ->
      {
        val eventData = json.deserializeInto<SpaceDeletedData>() ?: return

        if (eventData.spaceType == "FlexSpace")
        {
          // Clears member, moderator and host flags, then removes the space from the network
          // collection counts and the repository.
          user.toggleFlexSpaceMember(eventData.spaceId, false)
          user.toggleFlexSpaceModerator(eventData.spaceId, false)
          user.toggleFlexSpaceHost(eventData.spaceId, false)
          network.removeFlexSpace(eventData.spaceId, eventData.collectionId, eventData.collectionSpaceCount)

          repository.remove(eventData.spaceId)

          // Sent last, so receivers find the space already gone from the network and the
          // repository.
          eventBus.send(SpaceDeletedEvent(eventData.spaceId), scope)
        }
      }
      "user_leave" ->
      {
        val eventData = json.deserializeInto<UserLeftSpaceEventData>() ?: return

        // Same filter as user_join: only this user leaving a flex space is handled.
        if (user.id != eventData.userId || eventData.spacetype != "FlexSpace") return

        user.toggleFlexSpaceMember(eventData.spaceId, false)
        user.toggleFlexSpaceModerator(eventData.spaceId, false)
        user.toggleFlexSpaceHost(eventData.spaceId, false)

        // Unlike deleted, only the space id is passed and the repository copy is kept.
        network.removeFlexSpace(eventData.spaceId)

        // After the roles are cleared, the space is fetched again in the scope, and the callback
        // ignores its result.
        scope.launch {
          User.current().fetchSpace(eventData.spaceId, null, { _ -> })
        }
      }
    }
  }
}
