/*
 * Reacts to the notification-delivery controls on the notifications settings screen, and kind
 * picks the control. Kind 0 is the email switch, kind 1 the email-frequency checkbox tag, and any
 * other kind the push switch. Each path first writes a delivery flag onto User.current() and then
 * calls fragment.saveNotificationDeliverySettings. The two switch paths also call
 * refreshDeliveryComponents before saving and pass true, while the frequency path passes false. A
 * refused push switch-on saves nothing.
 */
package app.callbacks2

import android.content.Intent
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.contexts.services.RegistrationIntentService
import com.syrino.android.data.models.User
import com.syrino.android.features.settings.components.SettingsSwitchCardModel
import com.syrino.android.features.settings.fragments.SettingsNotificationsFragment
import com.syrino.android.ui.components.CheckBoxComponent
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable
import timber.log.Timber

// The action performed is selected by [kind].
class NotificationSettingsCallback(
    private val fragment: SettingsNotificationsFragment,
    val kind: Int,
) : MNBiConsumer<Any?, Any?>,
    Serializable
{
    override fun accept(t: Any?, u: Any?)
    {
        when (kind)
        {
            0 ->
            {
                val model = t as SettingsSwitchCardModel
                val toggle = u as Boolean
                Timber.d("Toggling Email Updates: $toggle")
                // The ?. chain skips this when the container or its model is null. Switching email
                // on calls toggleGone(false), and switching it off calls toggleGone(true).
                fragment.emailSettingsContainer?.model?.toggleGone(toggle.not())
                val user = User.current()
                user.setNotificationDeliverySetting("email", toggle)
                fragment.refreshDeliveryComponents()
                fragment.saveNotificationDeliverySettings(true)
            }

            1 ->
            {
                val component = t as CheckBoxComponent
                val tag = u as String
                // Only these two tags change email_digest. Any other tag leaves the flag alone but
                // still reaches the save below.
                when (tag)
                {
                    "email_freq:digest" ->
                    {
                        Timber.d("Email Frequency: Daily Digest Selected")
                        User.current().setNotificationDeliverySetting("email_digest", true)
                    }

                    "email_freq:activity" ->
                    {
                        Timber.d("Email Frequency: As Activity Happens Selected")
                        User.current().setNotificationDeliverySetting("email_digest", false)
                    }
                }
                fragment.saveNotificationDeliverySettings(false)
            }

            else ->
            {
                val model = t as SettingsSwitchCardModel
                val toggle = u as Boolean
                // Turning push on while the system reports notifications disabled is refused. The
                // switch is set back off and marked dirty, and a dialog is shown. The user's push
                // flag is not changed.
                if (toggle && AppUtil.areNotificationsEnabled().not())
                {
                    model.setToggled(false).markDirty()
                    DialogUtil.showPushNotificationsDisabledDialog()
                }
                else
                {
                    Timber.d("Toggling Mobile Push Updates: $toggle")
                    val user = User.current()
                    user.setNotificationDeliverySetting("push", toggle)

                    // Only switching on starts RegistrationIntentService. Switching off just
                    // records the flag, refreshes and saves.
                    if (toggle)
                    {
                        // requireContext throws IllegalStateException if the fragment is not
                        // attached to a context.
                        val context = fragment.requireContext()
                        val intent = Intent(context, RegistrationIntentService::class.java)
                        context.startService(intent)
                    }

                    fragment.refreshDeliveryComponents()
                    fragment.saveNotificationDeliverySettings(true)
                }
            }
        }
    }
}
