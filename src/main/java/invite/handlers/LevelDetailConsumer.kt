/*
 * Handles two events on the level detail screen, selected by branch. Branch 0 copies a fetched
 * referral link into the screen's clipboard component. Any other branch opens the members list of
 * type REFERRED for the current user, with a localized title.
 */
package invite.handlers

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.json.ReferralLinkData
import com.syrino.android.data.models.User
import com.syrino.android.features.invite.screens.LevelDetailFragment
import com.syrino.android.features.members.screens.GeneralMembersListFragment

import java.io.Serializable

class LevelDetailConsumer(@JvmField val fragment: LevelDetailFragment, @JvmField val branch: Int) : MNConsumer<Any>, Serializable {
    override fun acceptThrows(data: Any) {
        when(branch) {
            0 -> {
                // Throws ClassCastException when branch 0 receives anything other than
                // ReferralLinkData.
                val referralLinkData = data as ReferralLinkData
                val model = fragment.clipboardComponent.model
                model.setTextToCopy(referralLinkData.referralLink)
                model.markDirty()
            }
            else -> GeneralMembersListFragment.forAssociation(
                User.current().id,
                MNString.fromStringRes(R.string.referred_members).get(fragment),
                GeneralMembersListFragment.ListType.REFERRED
            ).show()
        }
    }
}
