package app.delegates

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.onboarding.external.screens.ExternalSSOAuthFragmentModel
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable
import timber.log.Timber

/** [index] 2: SSO sign-in failed; the button becomes usable again and the error is shown. */
class SsoErrorCallback(@JvmField val model: ExternalSSOAuthFragmentModel, @JvmField val index: Int) : MNConsumer<CommandError>, Serializable {
    override fun acceptThrows(error: CommandError) {
        Timber.w("SSO Sign In Failed: %s", error.message)
        model.actionButton.markBusy(false)
        DialogUtil.showError(error)
    }
}
