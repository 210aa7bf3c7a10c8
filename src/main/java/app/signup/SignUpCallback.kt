package app.signup

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.onboarding.external.screens.authentication.signup.ExternalSignUpFragmentModel
import java.io.Serializable

/** [index] 0: the sign-up form passed its checks; the model goes on as for a press of sign-up. */
class SignUpCallback(@JvmField val model: ExternalSignUpFragmentModel, @JvmField val index: Int) : MNAction, Serializable {
    override fun runThrows() {
        model.onSignUpButtonPressed()
    }
}
