package app.delegates

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.onboarding.external.screens.ExternalSSOAuthFragmentModel
import java.io.Serializable
import timber.log.Timber

/** [index] 1: SSO sign-in in the in-app browser succeeded; the onboarding moves forward. */
class SsoSuccessCallback(@JvmField val model: ExternalSSOAuthFragmentModel, @JvmField val index: Int) : MNConsumer<Any?>, Serializable {
    override fun acceptThrows(result: Any?) {
        Timber.d("SSO Sign In Success!")
        model.actionButton.markBusy(false)
        model.strategy.goForward()
    }
}
