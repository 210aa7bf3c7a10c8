/*
 * Fills the feedback and info screen with a report-a-problem button, an About row showing the
 * current network's name, a Version row, and a spacer. addLabel wraps each row's title, value and
 * optional click consumer in a label model and adds its component with the default margins.
 * Passing null as the click consumer, as the Version row does, keeps the row untappable.
 */
package com.syrino.android.features.settings.fragments

import app.callbacks2.SettingsNavigationCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.features.settings.components.SettingsLabelComponent
import com.syrino.android.features.settings.components.SettingsLabelModel
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.components.LegacyButtonModel

/** Feedback and info: report a problem, the network's info page, and the app's version. */
class SettingsInfoFragment : BaseSettingsFragment<SettingsInfoFragment>() {
    override fun onSetupComponents() {
        super.onSetupComponents()
        setTitle("Feedback and Info")
        addBodyComponent(LegacyButtonComponent(LegacyButtonModel().setTitle("Report a problem").setOnClickHandler(SettingsNavigationCallback(2))).withDefaultHorizontalMargins())
        addLabel("About", Network.current().name, SettingsNavigationCallback(4))
        addLabel("Version", appVersion(), null)
        addSpacer()
    }

    private fun addLabel(title: String, value: String, onClick: MNConsumer<Any?>?) {
        val model = SettingsLabelModel().apply {
            this.title = title
            this.value = value
            onClickHandler = onClick
        }
        addBodyComponent(SettingsLabelComponent(model).withDefaultHorizontalMargins())
    }

    /**
     * The suppression covers the int-flag overload of getPackageInfo, which newer platform levels
     * deprecate.
     */
    @Suppress("DEPRECATION")
    private fun appVersion(): String =
        runCatching { viewContext.packageManager.getPackageInfo(viewContext.packageName, 0).versionName }.getOrNull().orEmpty()
}
