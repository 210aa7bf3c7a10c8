/*
 * Shows and saves the user's notification delivery settings: an email switch, a container with two
 * frequency checkboxes, a push switch, and then a request for the first five spaces' settings.
 * Switch changes and newly checked boxes go to NotificationSettingsCallback variants.
 * refreshDeliveryComponents redraws everything from the user's delivery map, and two guards, the
 * card's isUpdating and the refreshing flag, keep a redraw from being reported as a user change.
 * saveNotificationDeliverySettings commits the user; on success it takes a new snapshot of the
 * map, and on failure it can restore the last snapshot and redraw.
 */
package com.syrino.android.features.settings.fragments

import app.callbacks2.DispatchConsumer
import app.callbacks2.NotificationSettingsCallback
import app.callbacks2.SettingsNavigationCallback
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.models.User
import com.syrino.android.features.settings.components.SettingsSwitchCardModel
import com.syrino.android.features.settings.components.SettingsSwitchComponent
import com.syrino.android.features.settings.components.SettingsSwitchModel
import com.syrino.android.ui.components.CheckBoxComponent
import com.syrino.android.ui.components.CheckBoxModel
import com.syrino.android.ui.components.CheckboxGroup
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.utils.DialogUtil

/** Notification settings: email updates (with their frequency) and mobile push. */
class SettingsNotificationsFragment : BaseSettingsFragment<SettingsNotificationsFragment>() {
    var emailSettingsContainer: ContainerComponent? = null
    private lateinit var emailCard: SettingsSwitchCardModel
    private lateinit var pushCard: SettingsSwitchCardModel
    private val frequencyBoxes = ArrayList<CheckBoxComponent>()
    private var refreshing = false
    /**
     * A copy of the delivery map, taken at construction and after each successful save, so later
     * edits to the user's map leave it unchanged.
     */
    private var saved = HashMap(User.current().userData.notificationDelivery)

    override fun onSetupComponents() {
        super.onSetupComponents()
        setTitle("Notifications")
        emailCard = addCard("Email", "email", NotificationSettingsCallback(this, 0))
        val container = ContainerComponent().withDefaultHorizontalMargins()
        // Each box keeps its tag as a data tag, and refresh matches on that tag to decide which
        // box is checked.
        listOf("email_freq:digest" to "Daily digest", "email_freq:activity" to "As activity happens").forEach { (tag, label) ->
            val box = CheckBoxComponent(CheckBoxModel().setText(label).setDataTag(tag))
            box.model.setOnCheckChangedListener { model: CheckBoxModel ->
                if (model.isChecked && !refreshing) {
                    NotificationSettingsCallback(this, 1).accept(box, tag)
                }
            }
            frequencyBoxes.add(box)
            container.addChild(box)
        }
        CheckboxGroup(frequencyBoxes)
        emailSettingsContainer = container
        addBodyComponent(container)
        pushCard = addCard("Mobile push", "push", NotificationSettingsCallback(this, 2))
        refreshDeliveryComponents()
        // The spaces' settings follow, the first few of them (a failure closes the screen).
        NetworkPresenter.getSpaceNotificationSettings(this, Network.current().id, 1, 5, DispatchConsumer(this, 0), SettingsNavigationCallback(0))
    }

    private fun addCard(title: String, key: String, callback: NotificationSettingsCallback): SettingsSwitchCardModel {
        // The initial state is set before the handler is attached, so building a card reports
        // nothing.
        val switchModel = SettingsSwitchModel().setTitle(title).setToggled(isDeliveryOn(key))
        val card = SettingsSwitchCardModel(switchModel)
        // setToggled on the card raises isUpdating around the switch change, so a switch moved by
        // refresh is not sent to the callback.
        switchModel.setOnClickHandler(MNConsumer { if (!card.isUpdating) callback.accept(card, it.toggled) })
        addBodyComponent(SettingsSwitchComponent(switchModel))
        return card
    }

    /**
     * A stored value always wins. With no stored value, push falls back to
     * AppUtil.areNotificationsEnabled() and every other key to false; for example, an empty map
     * gives email false, email_digest false, and push whatever that call returns.
     */
    private fun isDeliveryOn(key: String): Boolean =
        User.current().userData.notificationDelivery[key] ?: (key == "push" && AppUtil.areNotificationsEnabled())

    /** Shows the user's current delivery settings in the switches and the email options. */
    fun refreshDeliveryComponents() {
        emailCard.setToggled(isDeliveryOn("email"))
        pushCard.setToggled(isDeliveryOn("push"))
        // The email options are hidden while the email switch is off.
        emailSettingsContainer?.model?.toggleGone(!emailCard.toggled)
        val digest = isDeliveryOn("email_digest")
        refreshing = true
        frequencyBoxes.forEach {
            // Exactly one box ends up checked. With email_digest false, the digest box gets (true
            // == false), so it is unchecked, and the activity box gets (false == false), so it is
            // checked.
            it.model.setChecked((it.model.dataTag == "email_freq:digest") == digest)
            it.model.markDirty()
        }
        refreshing = false
    }

    /** Saves the delivery settings to the user; [refreshOnError] puts back and redraws the saved state when that fails. */
    fun saveNotificationDeliverySettings(refreshOnError: Boolean) {
        // On success the snapshot is replaced with a copy of the map that was just saved.
        User.current().commitChanges(this, MNAction { saved = HashMap(User.current().userData.notificationDelivery) }, MNConsumer { error ->
            DialogUtil.showError(error)
            // The error dialog is shown either way; restoring and redrawing happen only when asked
            // for.
            if (refreshOnError) {
                // Puts back a copy, so edits made after restoring cannot change the snapshot.
                User.current().userData.notificationDelivery = HashMap(saved)
                refreshDeliveryComponents()
            }
        })
    }

    companion object {
        @JvmStatic
        fun create(): SettingsNotificationsFragment = SettingsNotificationsFragment()
    }
}
