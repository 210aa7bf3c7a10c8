/*
 * Builds the appearance settings screen. Its one visible row is a GIF autoplay switch, added only
 * when the network's GIF_AUTOPLAY flag is on. The switch starts from the user's current autoplay
 * preference, and its click handler dispatches to this fragment under tag 26. The switch row hides
 * its divider and is followed by a small spacer.
 */
package com.syrino.android.features.settings.fragments

import com.syrino.android.R
import com.syrino.android.app.models.spaces.TransitionalFeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.data.models.User
import com.syrino.android.features.settings.components.SettingsSwitchComponent
import com.syrino.android.features.settings.components.SettingsSwitchModel
import com.syrino.android.ui.components.CheckBoxComponent
import com.syrino.android.ui.components.CheckBoxModel
import app.dispatch2.DispatchingConsumer

class SettingsAppearanceFragment : BaseSettingsFragment<SettingsAppearanceFragment>() {

    init {
        // Created but never added to the layout
        CheckBoxComponent(CheckBoxModel())
        CheckBoxComponent(CheckBoxModel())
        CheckBoxComponent(CheckBoxModel())
    }

    override fun onSetupComponents() {
        super.onSetupComponents()
        setTitle(R.string.appearance_settings_title)
        if (Network.current().isFeatureFlagEnabled(TransitionalFeatureFlag.GIF_AUTOPLAY)) {
            addBodyComponent(SettingsSwitchComponent(SettingsSwitchModel().setTitle(R.string.gif_autoplay_setting).setToggled(User.current().isGifAutoplayEnabled()).setShowDivider(false).setOnClickHandler(DispatchingConsumer(this, 26))))
            addSmallSpacer()
        }
    }
}
