/*
 * Reacts to events on the invite screen, with the branch number picking the reaction. Branch 0
 * stores a fetched referral link and rebuilds the cached invite message from it. Later branches
 * read that stored link and message. Branches 3 to 7 log an analytics event before their action.
 * Branch 3 starts a chain: it opens an acknowledgement dialog holding InviteFragmentAction branch
 * 0. That action requests contacts permission and feeds the contact list back into branch 1 here.
 */
package invite.handlers

import com.syrino.android.R
import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.json.ReferralLinkData
import com.syrino.android.features.invite.screens.InviteContactsFragment
import com.syrino.android.features.invite.screens.InviteFragment
import com.syrino.android.features.invite.screens.UserLevelFragment
import com.syrino.android.features.webui.WebUiNavigator
import com.syrino.android.features.webui.WebUrls
import com.syrino.android.presenters.utils.ExternalServiceHelper
import com.syrino.android.ui.utils.DialogUtil

import java.io.Serializable

// Lets the contacts list be passed on with the element type the receiver expects.
@Suppress("UNCHECKED_CAST")
private fun <T> uncheckedCast(value: Any): T = value as T

/**
 * Holds the fragment so each branch can read and update its shared state: referralLink,
 * inviteMessage and spaceId.
 */
class InviteFragmentConsumer(@JvmField val fragment: InviteFragment, @JvmField val branch: Int) : MNConsumer<Any>, Serializable {
    override fun acceptThrows(data: Any) {
        when(branch) {
            0 -> {
                // Throws ClassCastException if this branch is given anything other than
                // ReferralLinkData.
                val referralLinkData = data as ReferralLinkData
                // The link is stored on the fragment first, so the clipboard text set below and
                // branch 1 both use the new value. If this branch has not run, branch 1 passes
                // whatever link the fragment already held.
                fragment.referralLink = referralLinkData.referralLink
                val model = fragment.clipboardFieldComponent.model
                model.setTextToCopy(fragment.referralLink)
                model.markDirty()
                // The message is built with false and cached here; branches 6 and 7 read this
                // cached copy. The email branch builds a fresh one with true instead.
                fragment.inviteMessage = fragment.buildInviteMessage(false)
            }
            1 -> {
                // A star projection is used because the element type cannot be checked at run
                // time; uncheckedCast hands the list on as whatever type the receiver expects.
                val contacts = data as ArrayList<*>
                // An empty list shows an info dialog instead of opening an empty picker.
                if (contacts.isEmpty()) {
                    DialogUtil.showInfo(MNString.fromStringRes(R.string.no_contacts_found))
                } else {
                    InviteContactsFragment.show(fragment.spaceId, fragment.referralLink, uncheckedCast(contacts))
                }
            }
            2 -> UserLevelFragment.create(fragment.spaceId).show()
            3 -> {
                LegacyAnalytics.sendEvent("clicked invite from contacts", "click", "button",
                    "invite_from_contacts", fragment.spaceId)
                // The permission request is not made here; it is handed to the dialog as
                // InviteFragmentAction branch 0.
                DialogUtil.showImportContactsAcknowledgeDialog(InviteFragmentAction(fragment, 0))
            }
            4 -> {
                LegacyAnalytics.sendEvent("clicked email from invite screen", "click", "button",
                    "invite_email", fragment.spaceId)
                // Both the body and the subject (which names the current space) are resolved to
                // text with get(fragment) before the email app is opened.
                ExternalServiceHelper.openEmailApp(fragment.buildInviteMessage(true).get(fragment),
                    MNString.fromStringRes(R.string.an_invitation_to_join_x, fragment.currentSpace().name).get(fragment))
            }
            5 -> {
                LegacyAnalytics.sendEvent("clicked invite via at mention from invite screen", "click",
                    "button", "invite_via_at_mention", fragment.spaceId)
                WebUiNavigator.inSpace(fragment.currentSpace())
                    .invite(WebUrls.InviteTab.INVITE_TAB, WebUrls.InviteScrollOption.INVITE_PROMPT_HEADER_TITLE,
                        MNString.fromStringRes(R.string.invite_prompt_header_title, fragment.currentSpace().siloName))
                    .show()
            }
            6 -> {
                LegacyAnalytics.sendEvent("clicked sms from invite screen", "click", "button", "invite_sms",
                    fragment.spaceId)
                // The SMS body is the message cached by branch 0, resolved to text first.
                ExternalServiceHelper.openSmsApp(fragment.inviteMessage.get(fragment))
            }
            7 -> {
                LegacyAnalytics.sendEvent("clicked invite via from invite screen", "click", "button",
                    "invite_via", fragment.spaceId)
                // Unlike the SMS branch, the cached message is passed unresolved along with the
                // fragment.
                ExternalServiceHelper.share(fragment, fragment.inviteMessage)
            }
            else -> WebUiNavigator.inSpace(fragment.currentSpace())
                .invite(WebUrls.InviteTab.REQUEST_TO_JOIN_TAB)
                .show()
        }
    }
}
