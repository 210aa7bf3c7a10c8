/*
 * Lets the user pick members for a new conversation. The header holds a search bar and a line of
 * chosen names, the body lists matching members, and the footer holds the start button. Setup and
 * every search change load members through `getSpaceAllMembers` for the current network, and each
 * result replaces the body rows. Tapping a row adds or removes that member in `selected`, and
 * `refreshSelection` then redraws the chosen line and enables the button only while someone is
 * chosen. Starting posts the chosen ids, caches the returned conversation and opens it.
 */
package com.syrino.android.features.chat.fragments

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.actions3.TargetedAction
import app.livebroadcast.actions.PairedAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.component.searchbar.SearchBarComponent
import com.syrino.android.app.component.searchbar.SearchBarModel
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.Command
import com.syrino.android.app.network.CommandExecutor
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.json.chat.ConversationData
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.chat.data.Conversations
import com.syrino.android.ui.components.AvatarBarModel
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.fragments.component.FullComponentFragment

/** Picks the members of a new conversation: a search, the chosen members, and the matching members. */
class ConversationMemberFragment : FullComponentFragment() {

    /** The member search: its term filters [rows]. */
    class ChatStartMembers {
        /**
         * `loadMembers` sends an empty term as null, so the request then carries no term.
         */
        var searchTerm: String = ""
    }

    /** The chosen members, as a line of names. */
    class SelectedMembersComponent(model: AvatarBarModel) : BaseComponent<SelectedMembersComponent, AvatarBarModel>(model) {
        /**
         * `refreshSelection` sets this before marking the model dirty; `onPopulateView` only reads
         * it.
         */
        var names: List<String> = emptyList()
        /**
         * This is assigned in `onCreateView`, so that must run before `onPopulateView`.
         */
        private lateinit var text: TextView

        override fun onCreateView(inflater: android.view.LayoutInflater, parent: ViewGroup?): View =
            LinearLayout(inflater.context).also { text = TextView(inflater.context).apply { setPadding(32, 16, 32, 16) }; it.addView(text) }

        override fun onPopulateView() {
            text.text = names.joinToString(", ")
        }
    }

    val chatStartMembers = ChatStartMembers()
    /**
     * The map is keyed by member id, so a member is held at most once. `LinkedHashMap` keeps
     * insertion order, so the names and avatars appear in the order they were tapped.
     */
    private val selected = LinkedHashMap<Long, MemberData>()
    private val searchModel = SearchBarModel()
    val searchComponent = SearchBarComponent(searchModel)
    val selectedChannelMembersComponent = SelectedMembersComponent(AvatarBarModel())
    /**
     * This returns the very same instance as `selectedChannelMembersComponent`.
     */
    val membersComponent: BaseComponent<*, *> get() = selectedChannelMembersComponent
    private val startButton = ButtonComponent(ButtonModel().apply { buttonText = MNString.fromString("Start chat") })
    /**
     * `rows` holds exactly the rows `showMembers` added, so the next result can remove them before
     * adding its own.
     */
    private val rows = ArrayList<BaseComponent<*, *>>()

    override fun onSetupComponents() {
        addHeaderComponent(searchComponent)
        addHeaderComponent(selectedChannelMembersComponent)
        addFooterComponent(startButton)
        // The `PairedAction` runs before `loadMembers`, which reads `chatStartMembers.searchTerm`
        // when it builds the request.
        searchModel.onSearchTermChanged = MNConsumer { PairedAction(this, it, 11).run(); loadMembers() }
        startButton.model.onClickHandler = MNConsumer { startConversation() }
        TargetedAction(this, 19).run()
        // Running this at setup hides the empty chosen line and disables the start button before
        // any tap.
        refreshSelection()
        loadMembers()
    }

    private fun loadMembers() {
        NetworkPresenter.getSpaceAllMembers(this, Network.current().id, 1, 50, null, chatStartMembers.searchTerm.ifEmpty { null }, null,
            MNConsumer { page -> showMembers(page.items) }, null)
    }

    private fun showMembers(members: List<MemberData>) {
        // Old rows leave the body before the list is cleared; otherwise they would stay on screen
        // with no reference left to remove them.
        rows.forEach { removeBodyComponent(it) }
        rows.clear()
        members.forEach { member ->
            rows += TextComponent.create(member.fullName, TextStyle.TEXT_STYLE_BODY_REGULAR).withDefaultHorizontalMargins()
                .setOnClickListener(MNConsumer {
                    // The choice is read from `selected` at tap time, so the same row alternates
                    // between selecting and deselecting.
                    if (selected.containsKey(member.id)) handleDeselectAction(member) else handleSelectAction(member)
                })
        }
        rows.forEach { addBodyComponent(it) }
    }

    fun handleSelectAction(memberData: MemberData) {
        selected[memberData.id] = memberData
        refreshSelection()
    }

    fun handleDeselectAction(memberData: MemberData) {
        selected.remove(memberData.id)
        refreshSelection()
    }

    private fun refreshSelection() {
        val model = selectedChannelMembersComponent.model
        selectedChannelMembersComponent.names = selected.values.map { it.fullName }
        model.avatarUrls = selected.values.map { it.avatarUrl }
        model.totalCount = selected.size
        // The chosen line is gone while nothing is selected.
        model.toggleGone(selected.isEmpty())
        startButton.model.markEnabled(selected.isNotEmpty())
        model.markDirty()
    }

    private fun startConversation() {
        // The button shows busy while the request runs; both the success and the failure callbacks
        // return it to idle.
        startButton.model.markBusy()
        CommandExecutor.enqueue<ConversationData>(
            Command("POST", "conversations", ConversationData::class.java, body = mapOf("member_ids" to selected.keys.toList())),
            this,
            { data ->
                Conversations.cacheConversations(data)
                startButton.model.markIdle()
                // The instance cached just above is preferred; if `get` returns null, a new
                // `Conversation` wraps the returned data.
                BaseConversationDetailFragment.create(Conversations.get(data.id) ?: Conversation(data)).show()
            },
            { startButton.model.markIdle() },
        )
    }

    companion object
}
