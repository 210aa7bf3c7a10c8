package refresh

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.feed.cards.prompt.profile.ProfilePromptSetCard
import com.syrino.android.features.profile.screens.SearchLocationFragment
import java.io.Serializable
import timber.log.Timber

/**
 * Prompt card actions that capture nothing, picked by [index]: 20 and 22 are the decline buttons
 * of the intro and email-notification cards (the card's view then drops the card), 21 opens location search (the pick is saved and answers the shown location prompt).
 */
class RefreshSpaceAction(@JvmField val index: Int) : MNAction, Serializable {
    override fun runThrows() {
        when (index) {
            20 -> Timber.d("Intro Prompt Declined")
            21 -> SearchLocationFragment().apply { setSaveOnServer(true); prompt = ProfilePromptSetCard.shownPrompt("location") }.show()
            else -> Timber.d("Email Notifications Prompt Declined")
        }
    }
}
