package com.syrino.android.features.onboarding.external.data

import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.json.finance.PlanData
import java.io.Serializable

/** What the user entered or chose while signing up or in from outside the app. */
class ExternalUserCredentials : Serializable {
    var firstName: String = ""
    var lastName: String = ""
    var email: String = ""
    var password: String = ""
    var facebookToken: String? = null
        private set
    var bundle: BundleData = BundleData()
    var plan: PlanData = PlanData()
    var bundleInviteToken: String? = null
    /** The web3 wallet chosen to pay a token-gated plan. */
    var selectedWallet: Any? = null

    val isBundleSelected: Boolean
        get() = !bundle.isEmpty()

    fun clearEmail() { email = "" }

    fun clearPassword() { password = "" }

    fun clearExternalCredentials() { facebookToken = null }

    fun setFacebookCredential(token: String) { facebookToken = token }

    fun clearSelectedWallet() { selectedWallet = null }
}
