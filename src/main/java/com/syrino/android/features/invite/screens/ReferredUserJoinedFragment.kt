/*
 * Builds the celebration popup: a confetti overlay, a heading, a large avatar of the member and an
 * action button. When the current network allows inviting, it also shows either a reward-status
 * card or a share hint, plus a copyable invite link. The layout depends on levelReached, which is
 * read once from the current user and changes paddings, margins and the content card style.
 * onDetach clears that user flag. onCreate logs the view and requests the referral link, and
 * onSetupComponents configures every component before adding them in on-screen order.
 */
package com.syrino.android.features.invite.screens

import invite.handlers.NavigationAction
import invite.handlers.ReferredUserJoinedConsumer
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.constants.ButtonStyle
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.models.User
import com.syrino.android.extensions.startRainParty
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.features.content.shared.StackedAvatarComponent
import com.syrino.android.features.content.shared.StackedAvatarModel
import com.syrino.android.features.invite.components.ClipboardFieldComponent
import com.syrino.android.features.invite.components.ClipboardFieldModel
import com.syrino.android.features.invite.components.RewardStatusComponent
import com.syrino.android.features.invite.components.RewardStatusModel
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.DividerComponent
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.fragments.component.FullComponentFragment
import com.syrino.android.ui.views.StackedAvatarView
import java.io.Serializable
import nl.dionsegijn.konfetti.xml.KonfettiView

/**
 * Celebration screen shown when a referred member joins. It is made through create(), which
 * supplies the "user" argument; the public constructor lets the system re-create it.
 */
class ReferredUserJoinedFragment : FullComponentFragment(),
    DisableSpaceContext
{
    private val titleComponent = TitleComponent(TitleModel.createFor(this))
    private val headingComponent = TextComponent(TextModel())
    private val avatarComponent = StackedAvatarComponent(StackedAvatarModel())
    private val rewardStatusComponent = RewardStatusComponent(RewardStatusModel())
    // Its width is set to the reward status size only in the level-reached layout, the only layout
    // that adds it.
    private val dividerComponent: DividerComponent =
        DividerComponent.separator(ifDarkLight(MNColor.grey_7, MNColor.semantic_placeholder), false)
    private val progressTextComponent: TextComponent = TextComponent(TextModel())
    private val shareHintComponent: TextComponent = TextComponent(TextModel())
    val clipboardComponent = ClipboardFieldComponent(ClipboardFieldModel())
    // Holds the clipboard field. celebrationContainer holds the heading, avatar and button.
    // cardContainer holds the reward status, divider and progress text.
    private val contentContainer = ContainerComponent.createWhiteCard()
    private val celebrationContainer = ContainerComponent.create()
    private val cardContainer = ContainerComponent.createWhiteCard()
    // This is lateinit because its label depends on member and the user's private chat setting,
    // which are resolved in onSetupComponents. Touching it earlier throws
    // UninitializedPropertyAccessException.
    private lateinit var actionButtonComponent: LegacyButtonComponent

    // Read from the "user" argument written by create(). requireArguments throws
    // IllegalStateException when the fragment has no arguments, and a value that is not MemberData
    // fails the cast.
    val member: MemberData by lazy { requireArguments().getSerializable("user") as MemberData }
    // Both flags are cached on first read. Later changes to the network or user during this
    // screen's life are not seen, including the clear in onDetach.
    private val showClipboard: Boolean by lazy { Network.current().canInvite() }
    private val levelReached: Boolean by lazy { User.current().isAmbassadorNewLevelReached() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LegacyAnalytics.sendEvent(
            "viewed invite accepted modal",
            "view",
            "modal",
            "viewed_invite_accepted_modal",
            Network.current().id
        )
        // ReferredUserJoinedConsumer(this, 0) receives the referral link for the current network.
        // The final lambda is empty.
        NetworkPresenter.getReferralLink(this, Network.current().id, ReferredUserJoinedConsumer(this, 0), {})
    }

    override fun onDetach() {
        // Clearing here means a later celebration screen shows the level-reached layout only if
        // the user flag is set again.
        User.current().clearAmbassadorNewLevelReached()
        super.onDetach()
    }

    override fun onSetupComponents() {
        withBodyBackgroundColor(ifDarkLight(MNColor.grey_8, MNColor.semantic_placeholder).get(this))
        withFooterBackgroundColor(ifDarkLight(MNColor.grey_8, MNColor.semantic_placeholder).get(this))
        // The button shows the message label when private chat with the member is enabled and Done
        // otherwise. The same ReferredUserJoinedConsumer handler, set below, runs for either
        // label.
        actionButtonComponent = LegacyButtonComponent.create(
            MNString.fromStringRes(if (User.current().isPrivateChatEnabled(member)) R.string.mn_message_invite_user_txt else R.string.mn_done_txt),
            ButtonStyle.FILL_NETWORK_NO_MARGINS
        )

        titleComponent.apply {
            model.apply {
                setTitle(MNString.fromStringRes(R.string.mn_your_invite_accepted_title, member.firstName))
                colorStyle = TitleColorStyle.DEFAULT_LIGHT
            }
            attachToFragment(this@ReferredUserJoinedFragment)
        }

        // The confetti view starts its animation and is installed as a full-size foreground over
        // the screen. It is not kept in a field.
        KonfettiView(requireContext()).apply {
            startRainParty()
            setCustomForeground(this@apply, MATCH_PARENT, MATCH_PARENT)
        }

        // Padding and bottom margin are applied only when a level is reached, the only case in
        // which this card is added.
        cardContainer.apply {
            if (levelReached) {
                withHorizontalPaddingRes(R.dimen.margin_large)
                withVerticalPaddingRes(R.dimen.margin_1x_and_half)
                withBottomMarginRes(R.dimen.margin_3x)
            }
        }

        // With levelReached true this gets standard top padding and CARD style. With false it gets
        // micro padding and style NONE, so the clipboard field sits on the body background.
        contentContainer.apply {
            withHorizontalPaddingRes(R.dimen.margin_micro)
            withTopPaddingRes(if (levelReached) R.dimen.padding_standard else R.dimen.margin_micro)
            withBottomPaddingRes(R.dimen.margin_2x)
            withBottomMarginRes(R.dimen.margin_1_and_half)
            style = if (levelReached) ContainerComponent.Style.CARD else ContainerComponent.Style.NONE
        }

        celebrationContainer.apply {
            withHorizontalPaddingRes(R.dimen.margin_3x_and_half)
            // Without a new level there is no reward card below, and the block gets the larger
            // margin_5x top padding.
            withTopPaddingRes(if (levelReached) R.dimen.margin_1x else R.dimen.margin_5x)
            withBottomPaddingRes(R.dimen.margin_1x)
        }

        headingComponent.apply {
            model.text = MNString.fromStringRes(R.string.has_accepted_your_invite, member.fullName)
            model.setStyle(TextStyle.TEXT_STYLE_3_GREY_1_REGULAR)
            horizontalAlignment = Gravity.CENTER_HORIZONTAL
        }

        avatarComponent.apply {
            model.apply {
                addAvatar(member.avatarUrl, StackedAvatarView.BorderStyle.NONE)
                size = StackedAvatarView.Size.HUGE
            }
            horizontalAlignment = Gravity.CENTER_HORIZONTAL
            // The avatar spacing shrinks from margin_9x to margin_large when the reward card must
            // also fit.
            withVerticalMarginRes(if (levelReached) R.dimen.margin_large else R.dimen.margin_9x)
        }

        actionButtonComponent.apply {
            model.setOnClickHandler(ReferredUserJoinedConsumer(this@ReferredUserJoinedFragment, 1))
        }

        shareHintComponent.apply {
            model.setText(R.string.share_hint_msg)
            model.setStyle(TextStyle.TEXT_STYLE_5_GREY_3_BOLD)
            horizontalAlignment = Gravity.CENTER_HORIZONTAL
        }

        clipboardComponent.apply {
            model.apply {
                // The theme comes from the current network.
                themeContext = Network.current()
                // A copied link is logged as shared from the invite accepted popup.
                onAfterCopied = MNAction {
                    NavigationAction(0).run()
                    toastMessage(R.string.invitation_link_copied_message)
                }
            }
        }

        // Only in the level-reached layout, the divider width and the reward status size share the
        // reward_status_size dimension.
        if (levelReached) {
            MNDimen.fromDimensionRes(R.dimen.reward_status_size).let {
                dividerComponent.model.width = it
                rewardStatusComponent.model.size = it
            }
            rewardStatusComponent.model.onClickHandler = {}

            progressTextComponent.apply {
                // With a next level, minimumReferral both picks the plural form and is formatted
                // in with the level name; for example, 5 selects the form for 5. An empty next
                // level uses the last-level text.
                model.text = User.current().nextAmbassadorLevel.let {
                    if (!it.isEmpty()) MNString.fromPluralStringRes(
                        R.plurals.next_level_referral_counts,
                        it.minimumReferral,
                        it.name,
                        it.minimumReferral
                    ) else MNString.fromStringRes(R.string.next_level_referral_last)
                }
                model.setStyle(TextStyle.TEXT_STYLE_5_GREY_3_REGULAR)
                horizontalAlignment = Gravity.CENTER_HORIZONTAL
                withTopMarginRes(R.dimen.margin_2x)
                withHorizontalMarginsRes(R.dimen.margin_large)
            }
        }

        // Added before any other body content, so the celebration block is always on top, whatever
        // showClipboard is.
        celebrationContainer.apply {
            addChild(headingComponent)
            addChild(avatarComponent)
            addChild(actionButtonComponent)
            addBodyComponent(this)
        }

        // Without invite permission, nothing is added below the celebration block. With it, a
        // reached level adds the reward card; otherwise the share hint is added and the field
        // background is recolored. In both cases the clipboard field goes into contentContainer,
        // which is added last.
        if (showClipboard) {
            when {
                levelReached -> cardContainer.apply {
                    addChild(rewardStatusComponent)
                    addChild(dividerComponent)
                    addChild(progressTextComponent)
                    addBodyComponent(this)
                }
                else -> {
                    clipboardComponent.model.apply {
                        fieldBackgroundColor = ifDarkLight(MNColor.white, MNColor.semantic_placeholder)
                        markDirty()
                    }
                    addBodyComponent(shareHintComponent)
                }
            }
            contentContainer.addChild(clipboardComponent)
            addBodyComponent(contentContainer)
        }
    }

    override fun isPopupNavigation() = true

    // Back navigation always skips this screen; assignments are ignored.
    override var isSkipOnBack: Boolean
        get() = true
        set(value) {}

    companion object
    {
        // Stores the member under "user", the key the member property reads. A value that is not
        // Serializable at runtime makes the cast throw ClassCastException.
        fun create(newUser: MemberData) = ReferredUserJoinedFragment().also {
            val arguments = it.arguments ?: Bundle()
            mapOf("user" to newUser).forEach { (key, value) ->
                arguments.putSerializable(key, value as Serializable)
            }
            it.arguments = arguments
        }
    }
}
