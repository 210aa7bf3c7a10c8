package com.syrino.android.features.members.screens

import android.os.Bundle
import app.dispatch8.CallbackDispatcher
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.floatingactionbutton.FloatingActionButtonComponent
import com.syrino.android.app.component.floatingactionbutton.FloatingActionButtonModel
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.spaces.api.Segment
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.models.query.MemberQueryOptions
import com.syrino.android.features.chat.fragments.DispatchingLambda
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.fragments.component.FullComponentFragment

/**
 * The members directory of a space, optionally limited to one segment, shown as the tab
 * [MemberListType] picks (everyone, or its hosts and moderators).
 */
class SpaceMembersFragment : FullComponentFragment() {

    enum class MemberListType(val filter: String?) { ALL(null), HOSTS("hosts_moderators") }

    private val titleComponent = TitleComponent(TitleModel.createFor(this))

    private var memberListType: MemberListType = MemberListType.ALL

    fun getSpace(): Space = arguments?.getLong(SPACE_ID)?.takeIf { it != 0L }?.let { OwnableSpace.get(it) } ?: Network.current()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (arguments?.getSerializable(LIST_TYPE) as MemberListType?)?.let { memberListType = it }
    }

    /** Shows the [type] tab, or keeps the current one when null. */
    fun setMemberListType(type: MemberListType?) {
        DispatchingLambda(type, 18).invoke(this)
    }

    fun switchToTab(type: MemberListType) {
        if (type == memberListType) return
        memberListType = type
        if (isAdded) {
            clearBodyComponents()
            loadMembers()
        }
    }

    override fun onSetupComponents() {
        titleComponent.model.setTitle(arguments?.getString(TITLE) ?: getSpace().name)
        titleComponent.attachToFragment(this)
        loadMembers()
        // Members who may invite get the invite button, which opens the invite screen for this space.
        if (Network.current().canInvite()) addFooterComponent(FloatingActionButtonComponent(FloatingActionButtonModel().apply {
            iconRes = R.drawable.ic_add_member
            onClickHandler = CallbackDispatcher(this@SpaceMembersFragment, 17)
        }))
    }

    /** The loads sent; an answer to one but the last, landing late, would add its members again. */
    private var loads = 0

    private fun loadMembers(page: Int = 1) {
        val load = ++loads
        val segmentId = arguments?.getLong(SEGMENT_ID)?.takeIf { it != 0L }
        NetworkPresenter.getSpaceAllMembers(
            this, getSpace().id, page, PER_PAGE, MemberQueryOptions.create(memberListType.filter), null, segmentId,
            MNConsumer { if (load == loads) { addMemberRows(this, it.items); if (it.hasMoreItems()) loadMembers(page + 1) } }, null
        )
    }

    override fun isPopupNavigation() = arguments?.getBoolean(POPUP) ?: false

    companion object {
        private const val SPACE_ID = "space_id"
        private const val SEGMENT_ID = "segment_id"
        private const val TITLE = "title"
        private const val LIST_TYPE = "list_type"
        private const val POPUP = "popup"
        private const val PER_PAGE = 50

        @JvmStatic
        fun create(space: Space, memberListType: MemberListType?): SpaceMembersFragment = SpaceMembersFragment().apply {
            arguments = Bundle().apply {
                putLong(SPACE_ID, space.id)
                putSerializable(LIST_TYPE, memberListType)
            }
        }

        /** The members of [segment] in [space]; [popup] shows them in a full-screen popup. */
        @JvmStatic
        @JvmOverloads
        fun create(space: Space, segment: Segment, popup: Boolean = false): SpaceMembersFragment = SpaceMembersFragment().apply {
            arguments = Bundle().apply {
                putLong(SPACE_ID, space.id)
                putLong(SEGMENT_ID, segment.id)
                putString(TITLE, segment.title)
                putBoolean(POPUP, popup)
            }
        }

        /** The whole network's member directory on the [memberListType] tab. */
        @JvmStatic
        fun createForGlobalMemberList(memberListType: MemberListType?): SpaceMembersFragment = create(Network.current(), memberListType)
    }
}
