package com.syrino.android.features.invite.screens

import android.os.Bundle
import androidx.annotation.StringRes
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.features.invite.components.ClipboardFieldComponent
import com.syrino.android.features.invite.components.ClipboardFieldModel
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.fragments.component.FullComponentFragment
import invite.handlers.InviteFragmentAction
import invite.handlers.InviteFragmentConsumer

/**
 * Invites people to the space [spaceId] (the network by default): the referral link with a copy
 * button, then the ways to send it (contacts, e-mail, SMS, share sheet, mention) and the
 * ambassador levels. Each row runs the matching InviteFragmentConsumer branch.
 */
class InviteFragment : FullComponentFragment(), DisableSpaceContext {
    val spaceId: Long by lazy { getArgumentSafe(SPACE_ID, Network.current().id) }

    /** The link shared by every row; the cached one until the request returns. */
    var referralLink: String = ""

    /** The message sent by SMS and the share sheet, rebuilt whenever the link arrives. */
    var inviteMessage: MNString = MNString.EMPTY

    val clipboardFieldComponent = ClipboardFieldComponent(ClipboardFieldModel())

    private val titleComponent = TitleComponent(TitleModel.createFor(this))

    fun currentSpace(): OwnableSpace = OwnableSpace.get(spaceId)

    /** "Join me in <space>: <link>"; [forEmail] gives the longer text used as an e-mail body. */
    fun buildInviteMessage(forEmail: Boolean): MNString =
        MNString.fromStringRes(
            if (forEmail) R.string.invite_message_email else R.string.invite_message,
            currentSpace().name,
            referralLink
        )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        referralLink = NetworkPresenter.getSharableReferralLink(spaceId)
        inviteMessage = buildInviteMessage(false)
        clipboardFieldComponent.model.setTextToCopy(referralLink)
        NetworkPresenter.getReferralLink(this, spaceId, InviteFragmentConsumer(this, 0), null)
    }

    override fun onSetupComponents() {
        titleComponent.model.setTitle(MNString.fromStringRes(R.string.invite_prompt_header_title, currentSpace().name))
        titleComponent.attachToFragment(this)

        addBodyComponent(clipboardFieldComponent.withDefaultHorizontalMargins().withTopMarginRes(R.dimen.margin_2x))
        addRow(R.string.invite_via_contacts, MNConsumer { InviteFragmentConsumer(this, 3).accept(Unit) })
        addRow(R.string.invite_via_email, MNConsumer { InviteFragmentConsumer(this, 4).accept(Unit) })
        addRow(R.string.invite_via_sms, MNConsumer { InviteFragmentConsumer(this, 6).accept(Unit) })
        addRow(R.string.mn_dynamic_share_link_btn_txt, MNConsumer { InviteFragmentAction(this, 1).run(); InviteFragmentConsumer(this, 7).accept(Unit) })
        addRow(R.string.invite_via_mention, MNConsumer { InviteFragmentConsumer(this, 5).accept(Unit) })
        addRow(R.string.invite_requests_to_join, MNConsumer { InviteFragmentConsumer(this, 8).accept(Unit) })
        addRow(R.string.ambassador_levels_title, MNConsumer { InviteFragmentConsumer(this, 2).accept(Unit) })
    }

    private fun addRow(@StringRes title: Int, onClick: MNConsumer<in TextComponent>) {
        addBodyComponent(
            TextComponent.create(title, TextStyle.TEXT_STYLE_BODY_REGULAR)
                .setOnClickListener(onClick)
                .withDefaultHorizontalMargins()
                .withTopMarginRes(R.dimen.margin_2x)
        )
    }

    override fun isPopupNavigation() = true

    companion object {
        private const val SPACE_ID = "space_id"

        /** The invite screen of the space [spaceId]. */
        @JvmStatic
        fun createForSpace(spaceId: Long): InviteFragment = InviteFragment().apply {
            arguments = Bundle().apply { putLong(SPACE_ID, spaceId) }
        }
    }
}
