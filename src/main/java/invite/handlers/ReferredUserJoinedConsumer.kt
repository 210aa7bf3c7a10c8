/*
 * Handles events on the screen shown when a referred user joins, selected by branch. Branch 0 puts
 * a fetched referral link into the clipboard component. Any other branch picks a follow-up for the
 * joined member: a private conversation if private chat with them is enabled, otherwise their
 * profile. Each choice is logged first with its own analytics event.
 */
package invite.handlers

import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.commands.NavigateToProfile
import com.syrino.android.data.json.ReferralLinkData
import com.syrino.android.data.models.User
import com.syrino.android.features.chat.fragments.PairConversationDetailFragment
import com.syrino.android.features.invite.screens.ReferredUserJoinedFragment
import com.syrino.android.utils.sendNavigationCommand

import java.io.Serializable

class ReferredUserJoinedConsumer(@JvmField val fragment: ReferredUserJoinedFragment, @JvmField val branch: Int) : MNConsumer<Any>, Serializable {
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
            else -> {
                // The check runs each time the event fires, so the outcome follows the current
                // user's settings at that moment. Both paths read fragment.member.
                if (User.current().isPrivateChatEnabled(fragment.member)) {
                    LegacyAnalytics.sendEvent("clicked invite accepted modal say hello button", "click",
                        "button", "clicked_invite_welcome_say_hello", Network.current().id)
                    PairConversationDetailFragment.launchForMember(fragment.member)
                } else {
                    LegacyAnalytics.sendEvent("clicked invite accepted modal view profile button", "click",
                        "button", "clicked_invite_welcome_view_profile", Network.current().id)
                    // The profile is opened by a navigation command carrying only the member id,
                    // rather than by showing a fragment directly.
                    sendNavigationCommand(NavigateToProfile(fragment.member.id))
                }
            }
        }
    }
}
