package app.forgotpassword

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.onboarding.external.screens.forgotpassword.ExternalForgotPasswordSendingFragment
import java.io.Serializable

/** [index] 1: the password e-mail could not be sent; after the error, the sending screen goes back to the form (its back steps the flow back too). */
class ForgotPasswordErrorCallback(@JvmField val fragment: ExternalForgotPasswordSendingFragment, @JvmField val index: Int) : MNAction, Serializable {
    override fun runThrows() {
        if (fragment.isResumed) FragmentNavigator.handleBackPressed()
    }
}
