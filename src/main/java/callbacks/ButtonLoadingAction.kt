/*
 * Turns an account settings click into a browser launch or a screen, chosen by index. When it runs
 * as an action, it takes the same branch with no button.
 */
package callbacks

import app.callbacks2.SettingsNavigationCallback
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.features.settings.fragments.SettingsDeleteAccountFragment
import com.syrino.android.features.settings.fragments.SettingsLeaveFragment
import java.io.Serializable

/**
 * Clicks of the account settings buttons, picked by [index]: 16 SSO account page, 17 purchases,
 * 18 Zoom management, 19 email reset, 20 leave network, 21 delete account.
 */
class ButtonLoadingAction(@JvmField val index: Int) : MNAction, MNConsumer<Any?>, Serializable {
    override fun runThrows() = acceptThrows(null)

    override fun acceptThrows(button: Any?) {
        // Index 21, and any index not listed, falls to the delete account branch.
        when (index) {
            16 -> AppUtil.launchBrowser(Network.current().ssoAccountUrl)
            // The tapped button is passed on to the settings navigation callback, which is built
            // with its own index 18.
            17 -> SettingsNavigationCallback(18).accept(button)
            18 -> AppUtil.launchBrowser(Network.current().manageZoomUrl)
            19 -> AppUtil.launchBrowser(AppConfig.getResetEmailLink())
            // Both fragments are created fresh on each click and then shown.
            20 -> SettingsLeaveFragment().show()
            else -> SettingsDeleteAccountFragment().show()
        }
    }
}
