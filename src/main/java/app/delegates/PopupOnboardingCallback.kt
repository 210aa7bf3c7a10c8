package app.delegates

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.payments.screens.ProductListPopup
import com.syrino.android.ui.components.subcomponent.title.ButtonGutterModel
import java.io.Serializable

/**
 * End of an onboarding launched from the product list popup ([index] 19): the busy button goes
 * idle and the popup closes. Handed a new user token and its user, the token is stored first.
 */
class PopupOnboardingCallback(
    @JvmField val button: ButtonGutterModel,
    @JvmField val popup: ProductListPopup,
    @JvmField val index: Int,
) : MNAction, MNBiConsumer<Any?, Any?>, Serializable {
    override fun accept(token: Any?, user: Any?) {
        AppSession.storeToken(token as String)
        run()
    }

    override fun runThrows() {
        when (index) {
            else -> {
                button.markIdle()
                if (popup.isAdded) FragmentNavigator.handleBackPressed()
            }
        }
    }
}
