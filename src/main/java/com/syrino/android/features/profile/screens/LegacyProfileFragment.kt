package com.syrino.android.features.profile.screens

import android.os.Bundle
import app.actions.ErrorLogger
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.constants.ButtonStyle
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.models.Person
import com.syrino.android.data.models.User
import com.syrino.android.features.chat.fragments.PairConversationDetailFragment
import com.syrino.android.ui.components.DividerComponent
import com.syrino.android.ui.components.LegacyButtonComponent

/**
 * A member's profile in the legacy component layout. The member [personId] is fetched, then
 * ProfileUpdateAction step 2 builds the sections from it.
 */
class LegacyProfileFragment : BaseProfileFragment<LegacyProfileFragment>() {
    val personId: Long by lazy { getArgumentSafe(PERSON_ID, User.current().id) }

    lateinit var person: Person

    /** The message button shown on other members' profiles when private chat allows it. */
    val profileComponent: LegacyButtonComponent by lazy {
        LegacyButtonComponent.create(R.string.mn_message_invite_user_txt, ButtonStyle.FILL_WHITE_NETWORK).also { button ->
            button.onClickListener = { PairConversationDetailFragment.launchForMember(person.data) }
            button.withTopMarginRes(R.dimen.spacing_normal)
        }
    }

    override fun onSetupComponents() {
        super.onSetupComponents()
        if (personId == User.current().id) setTitleRightButton("Edit profile", true, MNAction { LegacyProfileEditFragment().show() })
        reload()
    }

    /** The loads of the member sent; an answer to one but the last, landing late, would bring back what an edit since changed. */
    private var loads = 0

    /** Fetches the member again and rebuilds the sections. */
    fun reload() {
        clearMainContainer()
        addSpinnerPlaceholder()
        val load = ++loads
        NetworkPresenter.getMember(
            this,
            Network.current().id,
            personId,
            MNConsumer<MemberData> { data -> if (load == loads) ProfileUpdateAction(this, Person(data), 2).run() },
            ErrorLogger(personId, 6)
        )
    }

    /** Shows the message button only while private chat with the member is possible. */
    fun refreshPrivateChat() {
        if (!::person.isInitialized) return
        profileComponent.model.toggleVisible(User.current().isPrivateChatEnabled(person.data))
    }

    /** The space below the last section. */
    fun addFooter() {
        refreshPrivateChat()
        addMainContainerComponent(DividerComponent.spaceDivider40dp(), false)
    }

    override fun isPopupNavigation() = true

    companion object {
        private const val PERSON_ID = "person_id"

        @JvmStatic
        fun create(personId: Long): LegacyProfileFragment = LegacyProfileFragment().apply {
            arguments = Bundle().apply { putLong(PERSON_ID, personId) }
        }
    }
}
