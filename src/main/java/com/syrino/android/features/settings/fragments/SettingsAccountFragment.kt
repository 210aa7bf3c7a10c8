/*
 * Builds the account settings screen, choosing its rows from the current network and user. SSO
 * networks get an external edit button and a change-password action, while other networks get a
 * contact-email dropdown. Purchases, Zoom management and network-leave rows appear only when their
 * condition holds. Reset email and delete account are always added. Blacklisted users also get a
 * caution box with a support button. Each loading button carries its own ButtonLoadingAction tag,
 * 16 to 21.
 */
package com.syrino.android.features.settings.fragments

import callbacks.ActionRunner
import callbacks.ButtonLoadingAction
import com.syrino.android.R
import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.utils.IntercomUtil
import com.syrino.android.data.models.User
import app.dispatch2.DispatchingConsumer
import tasks.ComponentIdleTask

class SettingsAccountFragment : BaseSettingsFragment<SettingsAccountFragment>() {
    override fun onSetupComponents() {
        // The base setup runs first, so the title and rows are added on top of it.
        super.onSetupComponents()
        setTitle(R.string.my_account)
        if (Network.current().isSSO()) {
            addButton(MNString.fromStringRes(R.string.edit_network_on_sso_tribe), null, null, ButtonLoadingAction(16))
            addActionButton(R.string.change_password, DispatchingConsumer(this, 25))
        } else {
            addEditDropdown(R.string.contact_email_address, R.string.select_what_email_mn_will_use_to_contact_you, User.current().email, ComponentIdleTask(this, 4))
        }
        if (Network.current().hasBundles()) {
            addButton(MNString.fromStringRes(R.string.manage_purchases), null, null, ButtonLoadingAction(17))
        }
        // isBlank hides the row for an empty URL and also for one that holds only whitespace.
        if (!Network.current().manageZoomUrl.isBlank()) {
            addButton(MNString.fromStringRes(R.string.settings_manage_zoom), null, null, ButtonLoadingAction(18))
        }
        addButton(MNString.fromStringRes(R.string.reset_email), null, null, ButtonLoadingAction(19))
        if (User.current().shouldBeAllowedNetworkLeave()) {
            addButton(MNString.fromStringRes(R.string.leaveNetworkDash), null, null, ButtonLoadingAction(20))
        }
        addButton(MNString.fromStringRes(R.string.delete_my_account), null, null, ButtonLoadingAction(21))
        if (User.current().isBlacklisted()) {
            // The support action and its title are resolved once and then used for both the button
            // label and the ActionRunner.
            val supportActionAndTitle = IntercomUtil.getSupportActionAndTitle(this)
            addTitledCautionBoxWithButton(
                resolveString(R.string.email_is_blacklisted),
                resolveString(R.string.contact_support_for_help),
                supportActionAndTitle.title.get(this),
                ActionRunner(2, supportActionAndTitle)
            ).withTopMarginRes(R.dimen.px_extra_large_margin)
        }
        // The screen view is reported every time setup runs, after all rows are added.
        LegacyAnalytics.sendGAScreen("Settings Account")
    }
}
