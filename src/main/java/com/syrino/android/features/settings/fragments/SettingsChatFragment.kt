package com.syrino.android.features.settings.fragments

import app.dispatch2.DispatchingConsumer
import com.syrino.android.R
import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.data.models.User
import com.syrino.android.features.settings.components.SettingsSwitchComponent
import com.syrino.android.features.settings.components.SettingsSwitchModel

/** Chat settings: whether other members may start private chats with the user. */
class SettingsChatFragment : BaseSettingsFragment<SettingsChatFragment>() {
    override fun onSetupComponents() {
        super.onSetupComponents()
        setTitle(R.string.private_chat_settings_button)
        // Toggles are saved right away through DispatchingConsumer's private-chat branch (any tag it has no branch for).
        addBodyComponent(
            SettingsSwitchComponent(
                SettingsSwitchModel()
                    .setTitle(R.string.private_chat_settings_button)
                    .setToggled(User.current().isPrivateChatEnabled)
                    .setShowDivider(false)
                    .setOnClickHandler(DispatchingConsumer(this, 29))
            )
        )
        addSmallSpacer()
        LegacyAnalytics.sendGAScreen("Settings Chat")
    }
}
