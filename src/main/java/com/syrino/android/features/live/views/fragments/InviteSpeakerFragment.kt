/*
 * Lists up to 50 members of the live space's parent space, filtered by the search term, lets the
 * user toggle members into a selection, and posts the selected ids as speaker invites. The live
 * space is looked up from the id argument on every access, so the fragment must be built with
 * create. Each search change reloads and replaces all rows, while the selection is kept separately
 * by member id.
 */
package com.syrino.android.features.live.views.fragments

import android.os.Bundle
import app.dispatch2.DispatchAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.searchbar.SearchBarComponent
import com.syrino.android.app.component.searchbar.SearchBarModel
import com.syrino.android.app.models.spaces.api.LiveSpace
import com.syrino.android.app.models.spaces.Spaces
import com.syrino.android.app.network.Command
import com.syrino.android.app.network.CommandExecutor
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.data.json.MemberData
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.subcomponent.title.ButtonGutterModel
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.fragments.component.FullComponentFragment

/** Picks members of the broadcast's space to invite as speakers, then sends the invites. */
class InviteSpeakerFragment : FullComponentFragment() {

    class SearchListModel {
        var searchTerm: String = ""
    }

    class SelectedMembersModel {
        val memberList = ArrayList<MemberData>()
    }

    private val searchList = SearchListModel()
    private val selected = SelectedMembersModel()
    /**
     * Without arguments the id is 0, and anything Spaces.get returns that is not a LiveSpace
     * becomes LiveSpace.EMPTY.
     */
    private val liveSpace: LiveSpace get() = Spaces.get(arguments?.getLong(LIVE_SPACE_ID) ?: 0L) as? LiveSpace ?: LiveSpace.EMPTY
    val inviteComponent = LiveTitleComponent(LiveTitleModel(MNConsumer { openSearch() }).apply {
        setTitle("Invite to speak")
        // The button passes its own gutter model, which sendInvites marks busy and, on failure,
        // idle again.
        setPrimaryRightTextButton("Invite", MNConsumer { sendInvites(it) })
    })
    private val searchModel = SearchBarModel().apply { gone() }
    val searchComponent: BaseComponent<*, *> = SearchBarComponent(searchModel)
    private val rows = ArrayList<BaseComponent<*, *>>()

    fun searchListModel(): SearchListModel = searchList

    fun selectedMembersModel(): SelectedMembersModel = selected

    override fun onSetupComponents() {
        inviteComponent.attachToFragment(this)
        addHeaderComponent(searchComponent)
        // loadMembers reads searchList.searchTerm, so the reload filters by whatever that field
        // holds after the dispatch runs.
        searchModel.onSearchTermChanged = MNConsumer { DispatchAction(this, it, 28).run(); loadMembers() }
        loadMembers()
    }

    private fun openSearch() {
        inviteComponent.model.toggleSecondaryRightVisible()
        searchModel.show()
        searchModel.markDirty()
    }

    private fun loadMembers() {
        // Page 1 of 50 members; an empty term is sent as null rather than blank.
        NetworkPresenter.getSpaceAllMembers(this, liveSpace.parentId, 1, 50, null, searchList.searchTerm.ifEmpty { null }, null,
            MNConsumer { page -> showMembers(page.items) }, null)
    }

    private fun showMembers(members: List<MemberData>) {
        rows.forEach { removeBodyComponent(it) }
        rows.clear()
        members.forEach { member ->
            rows += TextComponent.create(member.fullName, TextStyle.TEXT_STYLE_BODY_REGULAR).withDefaultHorizontalMargins()
                .setOnClickListener(MNConsumer { row ->
                    if (!selected.memberList.removeIf { it.id == member.id }) selected.memberList.add(member)
                    // removeIf returns false for an unselected member, which is then added; the
                    // check mark follows the result, so a first tap selects and marks the row, a
                    // second tap unselects and unmarks it.
                    row.model.setText(if (selected.memberList.any { it.id == member.id }) "✓ ${member.fullName}" else member.fullName)
                    row.model.markDirty()
                })
        }
        rows.forEach { addBodyComponent(it) }
    }

    private fun sendInvites(button: ButtonGutterModel) {
        // An empty selection sends nothing and leaves the button idle.
        if (selected.memberList.isEmpty()) return
        button.markBusy()
        CommandExecutor.enqueue<Any?>(
            Command("POST", "live_spaces/${liveSpace.id}/invites", body = mapOf("member_ids" to selected.memberList.map { it.id })),
            this,
            {
                // The remaining invite count drops by the number sent: 5 left and 2 invited leaves
                // 3.
                liveSpace.participantPresence.remainingInvites -= selected.memberList.size
                DispatchAction(button, this, -1).run()
            },
            { button.markIdle(); ToastUtil.showError(it) },
        )
    }

    companion object {
        private const val LIVE_SPACE_ID = "live_space_id"

        @JvmStatic
        fun create(liveSpace: LiveSpace): InviteSpeakerFragment = InviteSpeakerFragment().apply {
            arguments = Bundle().apply { putLong(LIVE_SPACE_ID, liveSpace.id) }
        }
    }
}
