package prompts

import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.feed.cards.prompt.profile.segment.LargeSegmentPromptCard
import com.syrino.android.features.profile.constants.ProfileEditScrollTarget
import com.syrino.android.features.profile.screens.ProfileEditFragment
import com.syrino.android.features.profile.screens.SearchSegmentFragment
import java.io.Serializable

/**
 * Segment prompt card actions: 0 and 2 open segment search from the card, 1 opens the profile
 * editor at the network's primary custom field.
 */
class PromptAction(@JvmField val card: LargeSegmentPromptCard, @JvmField val index: Int) : MNAction, Serializable {
    override fun runThrows() {
        when (index) {
            1 -> ProfileEditFragment.create(ProfileEditScrollTarget.CustomField(Network.current().getPrimaryCustomField().id)).show()
            else -> card.launchPromptFragment(SearchSegmentFragment())
        }
    }
}
