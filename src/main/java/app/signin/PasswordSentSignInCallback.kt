package app.signin

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppSessionResult
import com.syrino.android.features.onboarding.external.screens.forgotpassword.ExternalAlertPasswordSentFragmentModel
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable
import timber.log.Timber

/**
 * [index] 1: sign-in with the stored credentials after the password e-mail was sent. Success moves
 * the onboarding forward; a failure reactivates the screen and shows the error.
 */
class PasswordSentSignInCallback(
    @JvmField val model: ExternalAlertPasswordSentFragmentModel,
    @JvmField val index: Int,
) : MNConsumer<Any?>, Serializable {
    override fun acceptThrows(result: Any?) {
        val sessionResult = result as AppSessionResult
        if (sessionResult.isSuccess) {
            Timber.d("Signed in after password sent")
            model.strategy.goForward()
        } else {
            Timber.w("Sign in after password sent failed: %s", sessionResult.errorCode)
            model.isActive = true
            DialogUtil.showError(sessionResult.originalError)
        }
    }
}
