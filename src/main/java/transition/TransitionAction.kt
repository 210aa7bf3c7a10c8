package transition

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.models.User
import com.syrino.android.features.feed.cards.prompt.profile.base.IndividualProfilePromptCard
import java.io.Serializable
import timber.log.Timber

/**
 * Transition of the email-notification prompt [card] ([index] 0): email notifications are turned
 * on and saved, then the card switches to its complete state, also when the save failed.
 */
class TransitionAction(@JvmField val card: IndividualProfilePromptCard, @JvmField val index: Int) : MNConsumer<MNAction>, Serializable {
    override fun acceptThrows(switchToComplete: MNAction) {
        User.current().setNotificationDeliverySetting(EMAIL_DELIVERY, true)
        User.current().commitChanges(
            MBApplication.getMainActivity(),
            MNAction { switchToComplete.run() },
            MNConsumer<CommandError> { error ->
                Timber.e("Failed to save email notification setting: %s", error.message)
                switchToComplete.run()
            }
        )
    }

    private companion object {
        const val EMAIL_DELIVERY = "email"
    }
}
