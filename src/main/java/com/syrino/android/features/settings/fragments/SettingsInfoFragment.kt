package com.syrino.android.features.settings.fragments

import app.callbacks2.SettingsNavigationCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.settings.components.SettingsLabelComponent
import com.syrino.android.features.settings.components.SettingsLabelModel

/** Feedback and info: report a problem, the network's info page, and the app's version. */
class SettingsInfoFragment : BaseSettingsFragment<SettingsInfoFragment>() {
    override fun onSetupComponents() {
        super.onSetupComponents()
        setTitle("Feedback and Info")
        addButton(MNString.fromString("Report a problem"), clickConsumer = MNConsumer { AppUtil.launchBrowser(AppConfig.getReportProblemLink()) })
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

    @Suppress("DEPRECATION")
    private fun appVersion(): String =
        runCatching { viewContext.packageManager.getPackageInfo(viewContext.packageName, 0).versionName }.getOrNull().orEmpty()
}
