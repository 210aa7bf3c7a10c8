/*
 * Lists the ids of the live space's participants as "Member <id>" rows, keeps only those whose id
 * text contains the presence's search term, and offers a footer button to invite speakers. A
 * search change runs a paired action and then rebuilds the rows from participantPresence, so the
 * filter follows whatever searchTerm the presence holds after that action. The live space comes
 * from the lazily obtained LiveBroadcast.
 */
package com.syrino.android.features.live.views.fragments

import android.os.Bundle
import app.callbacks3.IndexedFunction0
import app.callbacks3.SwitchConsumer
import app.livebroadcast.actions.PairedAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.component.searchbar.SearchBarComponent
import com.syrino.android.app.component.searchbar.SearchBarModel
import com.syrino.android.app.models.spaces.api.LiveSpace
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.features.live.models.LiveBroadcast
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.fragments.component.FullComponentFragment

/** Who is in a broadcast: its participants (filtered by a search) and a button to invite speakers. */
class LiveSpaceParticipantsFragment : FullComponentFragment() {

    val liveBroadcast: LiveBroadcast by lazy { IndexedFunction0(this, 26).invoke() as LiveBroadcast }
    val primaryComponent = LiveTitleComponent(LiveTitleModel(MNConsumer { openSearch() }).apply { setTitle("Participants") })
    private val searchModel = SearchBarModel().apply { gone() }
    val searchComponent: BaseComponent<*, *> = SearchBarComponent(searchModel)
    private val rows = ArrayList<BaseComponent<*, *>>()

    fun liveSpace(): LiveSpace = liveBroadcast.liveSpace

    override fun onSetupComponents() {
        primaryComponent.attachToFragment(this)
        addHeaderComponent(searchComponent)
        searchModel.onSearchTermChanged = MNConsumer { PairedAction(this, it, 4).run(); showParticipants() }
        addFooterComponent(ButtonComponent(ButtonModel().apply {
            buttonText = MNString.fromString("Invite to speak")
            onClickHandler = MNConsumer { SwitchConsumer(this@LiveSpaceParticipantsFragment, 17).accept(null) }
        }))
        showParticipants()
    }

    private fun openSearch() {
        // The first tap hides the search icon while the search bar appears; the bar itself is
        // shown on every call.
        primaryComponent.model.toggleSecondaryRightVisible()
        searchModel.show()
        searchModel.markDirty()
    }

    private fun showParticipants() {
        // Old rows are removed first so each rebuild replaces the list instead of appending to it.
        rows.forEach { removeBodyComponent(it) }
        rows.clear()
        val presence = liveSpace().participantPresence
        // The match is a substring test on the id's decimal text: with term 12, ids 12, 120 and
        // 312 all pass; an empty term keeps every id.
        presence.participantIds.filter { presence.searchTerm.isEmpty() || it.toString().contains(presence.searchTerm) }.forEach {
            rows += TextComponent.create("Member $it", TextStyle.TEXT_STYLE_BODY_REGULAR).withDefaultHorizontalMargins()
        }
        rows.forEach { addBodyComponent(it) }
    }

    companion object {
        @JvmStatic
        fun create(liveBroadcast: LiveBroadcast): LiveSpaceParticipantsFragment = LiveSpaceParticipantsFragment().apply {
            arguments = Bundle().apply { putSerializable("live_broadcast", liveBroadcast) }
        }
    }
}
