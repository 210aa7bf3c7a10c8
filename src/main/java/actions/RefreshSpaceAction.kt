package actions

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.features.profile.constants.ProfileEditScrollTarget
import com.syrino.android.features.profile.screens.ProfileEditFragment
import java.io.Serializable
import timber.log.Timber

/**
 * Actions that capture nothing, picked by [index]: 23 opens the profile editor at the network's
 * primary custom field, 24 declines the segment prompt, 27 follows a saved Intercom flag.
 */
class RefreshSpaceAction(@JvmField val index: Int) : MNAction, Serializable {
    override fun runThrows() {
        when (index) {
            23 -> ProfileEditFragment.create(ProfileEditScrollTarget.CustomField(Network.current().getPrimaryCustomField().id)).show()
            24 -> Timber.d("Segment Prompt Declined")
            else -> Timber.d("Saved Intercom usage")
        }
    }
}
