/*
 * Runs one of two invite-screen actions, chosen by the branch number fixed at construction. Branch
 * 0 asks for contacts permission and sends the result to a contacts consumer. Any other value
 * sends a shared-link analytics event that carries the fragment's space id and the current network
 * id.
 */
package invite.handlers

import app.dispatch4.CallbackDispatcher

import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.features.invite.screens.InviteFragment
import com.syrino.android.presenters.permission.DevicePermissionHandler

import java.io.Serializable

class InviteFragmentAction(@JvmField val fragment: InviteFragment, @JvmField val branch: Int) : MNAction, Serializable {
    override fun runThrows() {
        when(branch) {
            0 -> {
                // InviteFragmentConsumer branch 1 casts its data to an ArrayList and either
                // reports that no contacts were found or opens the contacts invite screen.
                val onContactsLoaded = InviteFragmentConsumer(fragment, 1)
                val callback = SimpleCallback(3)
                DevicePermissionHandler.handlePermission(CallbackDispatcher(fragment, callback, 18, onContactsLoaded),
                    DevicePermissionHandler.Permission.CONTACTS)
            }
            else -> LegacyAnalytics.sendSharedEvent("shared from invite screen", "create", "space",
                fragment.spaceId.toString(), "referral link", Network.current().id)
        }
    }
}
