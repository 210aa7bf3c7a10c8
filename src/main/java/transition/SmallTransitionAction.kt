package transition

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.feed.cards.prompt.profile.notification.SmallNotificationPromptCard
import java.io.Serializable

/** The small email-notification prompt [card]'s transition, the same as the large card's [TransitionAction]. */
class SmallTransitionAction(@JvmField val card: SmallNotificationPromptCard, @JvmField val index: Int) :
    MNConsumer<MNAction> by TransitionAction(card, index), Serializable
