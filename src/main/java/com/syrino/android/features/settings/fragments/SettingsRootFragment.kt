/*
 * Builds the top-level settings screen once, in onSetupComponents, as a fixed column of navigation
 * buttons followed by a body block. Some buttons appear only when the current user or network
 * meets a condition: purchases, custom fields, GIF autoplay and private chat. The body block shows
 * the network avatar, name and subtitle, an optional invite button and a logout button. The
 * private chat button is kept in a field so updatePrivateChatVisibility can show or hide it, both
 * when the screen is built and whenever TogglePrivateChatHandler reports an event.
 */
package com.syrino.android.features.settings.fragments

import android.annotation.SuppressLint
import android.view.Gravity
import app.callbacks2.SettingsNavigationCallback

import com.syrino.android.R
import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.component.HorizontalAlignment
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.component.button.style.fill.FillThemeBoldButtonStyle
import com.syrino.android.app.component.button.style.text.WarningTextButtonStyle
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.TransitionalFeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.data.models.User
import com.syrino.android.extensions.iff
import com.syrino.android.features.chat.api.TogglePrivateChatHandler
import com.syrino.android.features.content.shared.StackedAvatarComponent
import com.syrino.android.features.content.shared.StackedAvatarModel
import com.syrino.android.ui.components.DividerComponent
import com.syrino.android.ui.components.NavigationButtonComponent
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.views.StackedAvatarView

/**
 *
 * Root fragment for all settings
 *
 * */
@SuppressLint("WrongConstant")
class SettingsRootFragment : BaseSettingsFragment<SettingsRootFragment>()
{
    //region Lifecycle
//-------------------------------------------------------------------------------------------------

    override fun onSetupComponents()
    {
        super.onSetupComponents()

        // This subscribes before privateChatButton is assigned further down. An event that arrives
        // in between hits the null-safe call in updatePrivateChatVisibility and does nothing.
        TogglePrivateChatHandler().subscribeToEvent(this) { updatePrivateChatVisibility() }
        setTitle(R.string.settings_title)

        // The purchases entry needs either past purchases or subscriptions, or pending bundles; a
        // user with neither never sees it.
        if (User.current().hasPurchasesOrSubscriptions() || User.current().hasPendingBundles())
        {
            addButton(MNString.fromStringRes(R.string.settings_my_purchases_title)) {
                SettingsButton.MY_PURCHASES.navigate()
            }
        }

        addButton(MNString.fromStringRes(R.string.my_profile_title)) {
            SettingsButton.PROFILE.navigate()
        }
        // These three entries pass a SettingsNavigationCallback as clickConsumer instead of a
        // lambda.
        addButton(MNString.fromStringRes(R.string.my_account), clickConsumer = SettingsNavigationCallback(19))
        addButton(MNString.fromString("Notifications"), clickConsumer = SettingsNavigationCallback(22))
        addButton(MNString.fromString("Feedback and Info"), clickConsumer = SettingsNavigationCallback(25))

        addButton(MNString.fromStringRes(R.string.privacy_policy)) {
            SettingsButton.PRIVACY_POLICY.navigate()
        }

        // Custom fields need both the transitional flag and private custom fields on the network.
        if (Network.current().isFeatureFlagEnabled(TransitionalFeatureFlag.SHOW_CUSTOM_FIELDS)
            && Network.current().hasPrivateCustomFields)
        {
            addButton(MNString.fromStringRes(R.string.settings_custom_field_title)) {
                SettingsButton.CUSTOM_FIELDS.navigate()
            }
        }

        addButton(MNString.fromStringRes(R.string.settings_delete_account)) {
            SettingsButton.DELETE_ACCOUNT.navigate()
        }

        if (Network.current().isFeatureFlagEnabled(TransitionalFeatureFlag.GIF_AUTOPLAY))
        {
            addButton(MNString.fromStringRes(R.string.settings_gif_autoplay_title)) {
                SettingsButton.GIF_AUTOPLAY.navigate()
            }
        }

        // The reference is kept so the button's visibility can change after it has been added.
        privateChatButton = addButton(MNString.fromStringRes(R.string.private_chat_settings_button)) {
            SettingsButton.PRIVATE_CHAT.navigate()
        }
        // Applies the current flag state right away, so the button is correct before any toggle
        // event arrives.
        updatePrivateChatVisibility()

        addButton(MNString.fromStringRes(R.string.settings_blocked_users_title)) {
            SettingsButton.BLOCKED_USERS.navigate()
        }

        // When a past-due warning box is added, it gets a top margin and the spacer below it is
        // padding_x_large; when none is added (null), the spacer is the larger padding_4x_large.
        val spacerSizeResId =
            addPastDueSubscriptionWarningBoxIfNecessary(this)
                ?.withTopMarginRes(R.dimen.padding_x_large)
                ?.let { R.dimen.padding_x_large }
                ?: R.dimen.padding_4x_large

        // Added in one call, so the spacer, avatar, name and subtitle keep this top-to-bottom
        // order.
        addBodyComponent(
            DividerComponent.spaceDivider(spacerSizeResId),
            StackedAvatarComponent(
                StackedAvatarModel()
                    .addAvatar(Network.current().lightAvatarUrl, StackedAvatarView.BorderStyle.NONE)
                    .setSize(StackedAvatarView.Size.LARGE)
            ).setHorizontalAlignment(Gravity.CENTER_HORIZONTAL)
                .withBottomMarginRes(R.dimen.padding_default_margin),

            TextComponent(
                TextModel().apply {
                    setText(Network.current().name)
                    setStyle(
                        TextStyle.TEXT_STYLE_TITLE_LARGE,
                        MNColor.grey_1,
                        TextStyle.TEXT_STYLE_TITLE_LARGE,
                        MNColor.textPrimaryColor
                    )
                }
            ).setHorizontalAlignment(Gravity.CENTER_HORIZONTAL),

            TextComponent(
                TextModel().apply {
                    setText(Network.current().subtitle)
                    setStyle(
                        TextStyle.TEXT_STYLE_BODY_REGULAR,
                        MNColor.grey_1,
                        TextStyle.TEXT_STYLE_BODY_REGULAR,
                        MNColor.textPrimaryColor
                    )
                }
            ).setHorizontalAlignment(Gravity.CENTER_HORIZONTAL)
                .withDefaultHorizontalMargins()
        )

        // Shown only to users who can invite; the logout margin below depends on the same check.
        if (User.current().canNetworkInvite())
        {
            addBodyComponent(
                ButtonComponent(
                    ButtonModel().apply {
                        setComponentStyle(FillThemeBoldButtonStyle())
                        setButtonText(MNString.fromStringRes(R.string.button_invite_members))
                        setHorizontalAnchor(HorizontalAlignment.CENTER)
                        setOnClickHandler { SettingsButton.INVITE_MEMBERS.navigate() }
                    }
                ).withTopMarginRes(R.dimen.settings_invite_button_top_margin)
                    .withDefaultHorizontalMargins()
            )
        }

        addBodyComponent(
            ButtonComponent(
                ButtonModel().apply {
                    setComponentStyle(WarningTextButtonStyle())
                    setButtonText(MNString.fromStringRes(R.string.logout_button))
                    setHorizontalAnchor(HorizontalAlignment.CENTER)
                    // Logging out opens the login screen as a modal, without animation.
                    setOnClickHandler { switchToLogin(modal = true, animated = false) }
                }
            ).withTopMarginRes(
                iff(User.current().canNetworkInvite(), R.dimen.px_small_margin, R.dimen.padding_1_and_half)
            )
                .withDefaultHorizontalMargins()
        )
        addBodyComponent(DividerComponent.spaceDivider40dp())

        // The screen is reported under the name "Settings" each time the components are set up.
        LegacyAnalytics.sendGAScreen("Settings")
    }

    private fun updatePrivateChatVisibility()
    {
        // Private chat settings need both the network-wide and the individual-control flags; if
        // either is off, the button is hidden.
        val areFeatureFlagsEnabled = Network.current().isFeatureFlagEnabled(FeatureFlag.PRIVATE_CHAT) &&
            Network.current().isFeatureFlagEnabled(FeatureFlag.INDIVIDUAL_PRIVATE_CHAT_CONTROL)

        privateChatButton?.model?.toggleVisible(areFeatureFlagsEnabled)
    }

//-------------------------------------------------------------------------------------------------
    //endregion

    //region UI
//-------------------------------------------------------------------------------------------------

    private var privateChatButton: NavigationButtonComponent? = null

//-------------------------------------------------------------------------------------------------
    //endregion
}
