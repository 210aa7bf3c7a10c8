/*
 * Shows the details of one ambassador reward level in a popup: its title and image, the reward it
 * grants, an optional host message for custom rewards, the user's next level, a copyable referral
 * link and a share button. create() stores the level and space ids as arguments. The lazy fields
 * get their values from LevelDetailSupplier, so each one is resolved on first access rather than
 * at construction. onCreate logs the view and requests the referral link with LevelDetailConsumer
 * as its handler. onSetupComponents then configures the components and adds them to the body in
 * on-screen order.
 */
package com.syrino.android.features.invite.screens

import invite.handlers.LevelDetailConsumer
import invite.handlers.LevelDetailSupplier
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import com.syrino.android.R
import app.actions2.ContextualAction
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.models.spaces.api.FlexSpace
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.data.models.User
import com.syrino.android.extensions.load
import com.syrino.android.features.invite.components.ClipboardFieldComponent
import com.syrino.android.features.invite.components.ClipboardFieldModel
import com.syrino.android.features.invite.data.AmbassadorLevel
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.ViewComponent
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.fragments.component.FullComponentFragment
import com.syrino.android.ui.views.IconView
import java.io.Serializable

class LevelDetailFragment : FullComponentFragment(), DisableSpaceContext
{
    private val titleComponent = TitleComponent(TitleModel.createFor(this))
    @Suppress("UNCHECKED_CAST")
    private val dividerComponent: ViewComponent<IconView> by lazy { LevelDetailSupplier(this, 1)() as ViewComponent<IconView> }
    val clipboardComponent = ClipboardFieldComponent(ClipboardFieldModel())
    private val headingComponent = TextComponent(TextModel())
    private val rewardTextComponent = TextComponent(TextModel())
    private val customRewardHeadingComponent = TextComponent(TextModel())
    private val hostMessageComponent = TextComponent(TextModel())
    private val nextLevelComponent = TextComponent(TextModel())
    private val shareLinkComponent = TextComponent(TextModel())
    val iconView: IconView by lazy { LevelDetailSupplier(this, 0)() as IconView }
    // A null result from the supplier makes this non-null cast throw, and a value of another type
    // throws ClassCastException, both at first access.
    val spaceId: Long by lazy { LevelDetailSupplier(this, 2)() as Long }
    val ambassadorLevelId: Long by lazy { LevelDetailSupplier(this, 3)() as Long }
    // Falls back to a default AmbassadorLevel() when the supplier yields null, so the name, image
    // and reward reads below always have an object. A non-null value of another type still fails
    // the cast.
    private val ambassadorLevel: AmbassadorLevel by lazy { LevelDetailSupplier(this, 4)() as AmbassadorLevel? ?: AmbassadorLevel() }

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)

        // The level name is formatted into the event text, so a level named Gold gives "Viewed
        // Gold reward level layout". Reading spaceId here forces its lazy value to resolve during
        // onCreate.
        LegacyAnalytics.sendEvent(
            "Viewed %s reward level layout".format(ambassadorLevel.name),
            "view",
            "space",
            Network.current().id.toString(),
            spaceId
        )
        // LevelDetailConsumer(this, 0) receives the link for the current network. The final lambda
        // is empty, so nothing runs for that callback.
        NetworkPresenter.getReferralLink(
            this@LevelDetailFragment, Network.current().id,
            LevelDetailConsumer(this, 0),
            {}
        )
    }

    override fun onSetupComponents()
    {
        titleComponent.apply()
        {
            model.apply {
                colorStyle = TitleColorStyle.DEFAULT_LIGHT
                setTitle(ambassadorLevel.name)
            }
            attachToFragment(this@LevelDetailFragment)
        }

        iconView.apply {
            load(ambassadorLevel.imageUrl)
            iconSize = 64
        }

        // The divider is the first component added to the body, so it sits directly under the
        // title.
        dividerComponent.apply {
            horizontalAlignment = Gravity.CENTER_HORIZONTAL
            withTopMarginRes(R.dimen.margin_1x)
            addBodyComponent(this)
        }

        headingComponent.apply {
            model.text = MNString.fromStringRes(R.string.mn_next_ambassador_level_desc)
            model.setStyle(TextStyle.TEXT_STYLE_2_GREY_1_BOLD)
            horizontalAlignment = Gravity.CENTER_HORIZONTAL
            withTopMarginRes(R.dimen.margin_large)
        }

        // A level with non-empty customRewardData gets the custom reward sentence, which also
        // formats in ambassadorLevel.reward. Any other level gets a sentence with only the level
        // name.
        val rewardText = if (ambassadorLevel.customRewardData.isNotEmpty()) {
            MNString.fromStringRes(R.string.mn_ambassador_custom_reward_desc, ambassadorLevel.name, ambassadorLevel.reward)
        } else {
            MNString.fromStringRes(R.string.mn_ambassador_level_reward_desc, ambassadorLevel.name)
        }

        // Adds the heading and then the reward text, so the heading appears above the reward
        // sentence.
        rewardTextComponent.apply {
            model.text = rewardText
            model.setStyle(TextStyle.TEXT_STYLE_4_GREY_3_REGULAR)
            horizontalAlignment = Gravity.CENTER_HORIZONTAL
            withHorizontalMarginsRes(R.dimen.margin_large)
            withTopMarginRes(R.dimen.margin_1x_and_half)
            addBodyComponent(headingComponent)
            addBodyComponent(rewardTextComponent)
        }

        // The custom reward header and host message are added only when customRewardData is
        // non-empty. Otherwise both stay off screen.
        ambassadorLevel.apply {
            if (customRewardData.isNotEmpty()) {
                customRewardHeadingComponent.apply {
                    model.text = MNString.fromStringRes(R.string.mn_custom_reward_message_header)
                    model.setStyle(TextStyle.TEXT_STYLE_5_GREY_3_BOLD)
                    horizontalAlignment = Gravity.CENTER_HORIZONTAL
                    withTopMarginRes(R.dimen.margin_1x)
                }

                hostMessageComponent.apply {
                    model.text = customRewardData.hostMessage
                    model.setStyle(TextStyle.TEXT_STYLE_4_GREY_3_REGULAR)
                    horizontalAlignment = Gravity.CENTER_HORIZONTAL
                    withTopMarginRes(R.dimen.margin_1_and_half)
                }

                addBodyComponent(customRewardHeadingComponent)
                addBodyComponent(hostMessageComponent)
            }
        }

        // Read once from the current user. An empty next level selects the last-level text;
        // otherwise the next level's name is formatted into the message.
        val nextAmbassadorLevel = User.current().nextAmbassadorLevel
        nextLevelComponent.apply {
            model.text = when {
                nextAmbassadorLevel.isEmpty() -> MNString.fromStringRes(R.string.last_ambassador_level)
                else -> MNString.fromStringRes(R.string.next_ambassador_level, nextAmbassadorLevel.name)
            }
            model.setStyle(TextStyle.TEXT_STYLE_5_GREY_3_BOLD)
            // A tap lists the members the user referred.
            model.setOnClickHandler(LevelDetailConsumer(this@LevelDetailFragment, 1))
            horizontalAlignment = Gravity.CENTER_HORIZONTAL
            // The larger profile margin applies only when the custom reward block sits above this
            // text.
            if (ambassadorLevel.customRewardData.isNotEmpty()) {
                withTopMarginRes(R.dimen.profile_text_top_margin)
            } else {
                withTopMarginRes(R.dimen.margin_1x)
            }
        }

        // The next-level text is added immediately before the clipboard field, which places it
        // between the reward section and the link.
        clipboardComponent.apply {
            withMarginsRes(R.dimen.margin_micro)
            model.apply {
                themeContext = FlexSpace.get(spaceId)
                // A copied link is logged as shared from the level details.
                onAfterCopied = MNAction {
                    ContextualAction(this@LevelDetailFragment, 25).run()
                    toastMessage(R.string.mn_share_link_copied_message)
                }
            }
            addBodyComponent(nextLevelComponent)
            addBodyComponent(this)
        }

        // Added last, so it is the bottom item. A tap builds a plain-text ACTION_SEND intent
        // carrying the sharable referral link for spaceId and opens the system chooser with no
        // title.
        shareLinkComponent.apply {
            withTopMarginRes(R.dimen.margin_1x)
            horizontalAlignment = Gravity.CENTER_HORIZONTAL
            model.apply {
                setStyle(TextStyle.TEXT_STYLE_5_SPACE_REGULAR)
                themeContext = FlexSpace.get(spaceId)
                setText(R.string.mn_dynamic_share_link_btn_txt)
                onClickHandler = {
                    val shareIntent = Intent(Intent.ACTION_SEND)
                        .setType("text/plain")
                        .putExtra(Intent.EXTRA_TEXT, NetworkPresenter.getSharableReferralLink(spaceId))
                    startActivity(Intent.createChooser(shareIntent, null))
                }
            }

            addBodyComponent(this)
        }
    }

    override fun isPopupNavigation() = true

    companion object
    {
        // Only the ids are stored, under "ambassador_level" and "space", as Serializable longs. A
        // new fragment has no arguments, so a fresh Bundle is used. @JvmStatic lets Java callers
        // call create on the class directly.
        @JvmStatic fun create(ambassadorLevelId: Long, spaceId: Long): LevelDetailFragment
        {
            val fragment = LevelDetailFragment()
            val arguments = fragment.arguments ?: Bundle()
            mapOf(
                "ambassador_level" to ambassadorLevelId,
                "space" to spaceId
            ).forEach { (key, value) ->
                arguments.putSerializable(key, value as Serializable)
            }
            fragment.arguments = arguments

            return fragment
        }
    }
}
