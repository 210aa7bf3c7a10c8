/*
 * Handles clicks on the external onboarding chooser, with kind deciding which onboarding strategy
 * is begun or advanced. Each branch casts the clicked model before it logs, so a model of the
 * wrong type fails before anything runs.
 */
package app.delegates

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.onboarding.external.screens.ExternalChooserFragmentModel
import com.syrino.android.features.webui.WebUiNavigator
import com.syrino.android.ui.components.TextModel
import java.io.Serializable
import timber.log.Timber

class ChooserClickConsumer(val model: ExternalChooserFragmentModel, val kind: Int): MNConsumer<Any>, Serializable {
    override fun acceptThrows(t: Any) {
        // Kind 0 expects a TextModel, while every other kind expects a ButtonModel; kinds other
        // than 0 or 1 advance the chooser model's own strategy.
        when (kind) {
            0 -> model.apply { (t as TextModel).apply { Timber.d("Title Button (Find Yours) Clicked"); ExternalOnboarding.navigator.beginStrategy(ExternalOnboardingStrategy.REQUEST_NETWORKS) } }
            1 -> model.apply { (t as ButtonModel).apply { Timber.d("Create Network Clicked")
                // The in-app browser is used only when the option is on and the link is not blank;
                // an enabled option with a blank link still begins CREATE_NETWORK.
                if (AppConfig.getCreateNetworkThroughInAppBrowser() && AppConfig.getCreateNetworkLink().isNotBlank()) {
                    WebUiNavigator.createNetwork().show()
                } else {
                    ExternalOnboarding.navigator.beginStrategy(ExternalOnboardingStrategy.CREATE_NETWORK)
                } }
            }
            else -> model.apply { (t as ButtonModel).apply { Timber.d("Find Network Clicked"); strategy.goForward() } }
        }
    }
}
