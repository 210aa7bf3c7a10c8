/*
 * Loads the members whose answer matches rsvpType for the occurrence in instanceIndex, through a
 * GET to the event's rsvps path, and lists their full names. create fixes the card, the answer and
 * the starting occurrence. onSetupComponents adds the list and runs the first load. refreshList
 * can run again to reload, as RsvpMembersFragment does on a matching result.
 */
package com.syrino.android.features.events.screens

import app.dispatch7.ResultConsumer
import com.google.gson.reflect.TypeToken
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.Command
import com.syrino.android.app.network.CommandExecutor
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.MemberData
import com.syrino.android.features.events.api.RsvpResponse
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.fragments.component.FullComponentFragment

/** The members who answered [card]'s event with [rsvpType], for the occurrence [instanceIndex]. */
class RsvpMembersList : FullComponentFragment() {
    lateinit var card: EventCard
    var rsvpType: RsvpResponse = RsvpResponse.YES
        private set

    /** Told the occurrence index when another occurrence is picked. */
    var instanceChangeListener: MNConsumer<String>? = null

    var instanceIndex: String = ""
        private set

    private val list = ContainerComponent.create()

    override fun onSetupComponents() {
        addBodyComponent(list)
        refreshList()
    }

    fun updateInstance(index: String) {
        // Only records the index; the shown rows stay as they are until refreshList runs.
        instanceIndex = index
    }

    fun refreshList() {
        // An empty index goes into the query as null.
        val query = mapOf("response" to rsvpType.value, "instance_index" to instanceIndex.ifEmpty { null })
        CommandExecutor.enqueue<ListData<MemberData>>(
            Command("GET", "events/${card.event.id}/rsvps", object : TypeToken<ListData<MemberData>>() {}.type, query),
            this,
            { members ->
                list.clearChildren()
                // The rows were cleared just before this, so a reload replaces the names rather
                // than appending to them.
                members.items.forEach {
                    list.addChild(TextComponent(TextModel().setText(it.fullName)).withDefaultHorizontalMargins().withTopMarginRes(R.dimen.margin_2x))
                }
                list.renderAndPopulate()
            },
            ResultConsumer(28)::accept,
        )
    }

    companion object {
        @JvmStatic
        fun create(card: EventCard, rsvpType: RsvpResponse): RsvpMembersList = RsvpMembersList().apply {
            this.card = card
            this.rsvpType = rsvpType
            // Starts at the event's current occurrence, which stays the target until
            // updateInstance changes it.
            this.instanceIndex = card.event.currentInstance.index
        }
    }
}
