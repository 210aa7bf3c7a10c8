/*
 * Handles three realtime event names about the network's flex space collections. Each payload is
 * parsed, and one that fails to parse is dropped. For a parsed payload, the matching dispatch
 * function builds a suspend block. refetch asks the current network to fetch its collections again
 * and launches that block in scope from the success callback, so bus listeners hear of the change
 * only after the new collections are loaded.
 */
package com.syrino.android.features.midetec.presenters.network.pusher.events

import app.midetec.pusher.dispatchCollectionCreatedEvent
import app.midetec.pusher.dispatchCollectionReorganizedEvent
import app.midetec.pusher.dispatchCollectionsReorganizedEvent
import com.google.gson.reflect.TypeToken
import com.syrino.android.app.events.Event
import com.syrino.android.app.messages.Message
import com.syrino.android.app.network.CommandExecutor
import com.syrino.android.app.realtime.RealtimeEvent
import com.syrino.android.data.json.deserializeInto
import com.syrino.android.features.midetec.FlexSpaceCollectionImpl
import com.syrino.android.features.midetec.data.pusher.CollectionReorganizedEventData
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.spaces.api.Network
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Turns realtime collection events of the network into bus events, sent once the network's collections are loaded again. */
class FlexSpaceCollectionPusherEventListener(val bus: Message.Bus<Event>, private val scope: CoroutineScope) : RealtimeEvent() {

    /**
     * These names must match the cases in parseAndProcess; any other name falls through the when
     * unhandled.
     */
    override fun getEvents(): Array<String> = arrayOf("collection_created", "collection_reorganized", "collections_reorganized")

    public override fun parseAndProcess(eventName: String, json: String) {
        when (eventName) {
            "collection_created" -> json.deserializeInto<FlexSpaceCollectionImpl>()?.let { refetch(dispatchCollectionCreatedEvent(it)) }
            "collection_reorganized" -> json.deserializeInto<CollectionReorganizedEventData>()?.let { refetch(dispatchCollectionReorganizedEvent(it)) }
            "collections_reorganized" -> {
                // runCatching turns malformed JSON into null, and the return drops the event.
                val map: Map<String, Int> = runCatching<Map<String, Int>?> { CommandExecutor.gson.fromJson(json, object : TypeToken<Map<String, Int>>() {}.type) }.getOrNull() ?: return
                refetch(dispatchCollectionsReorganizedEvent(map))
            }
        }
    }

    /**
     * The block runs only from the success callback, launched in scope, so it follows that scope's
     * dispatcher and cancellation.
     */
    private fun refetch(send: suspend CoroutineScope.() -> Unit) =
        Network.current().fetchFlexSpaceCollections(null, MNAction { scope.launch(block = send) }, null)
}
