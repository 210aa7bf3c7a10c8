package com.syrino.android.app.utils

import app.dispatch6.DispatchingAction
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.data.models.User
import com.syrino.android.features.profile.screens.DependencyProvider
import androidx.fragment.app.Fragment
import io.intercom.android.sdk.Intercom
import io.intercom.android.sdk.IntercomError
import io.intercom.android.sdk.IntercomStatusCallback
import io.intercom.android.sdk.identity.Registration

/** The Intercom support messenger. */
object IntercomUtil {

    /** The keys of the app's Intercom workspace. */
    @JvmStatic
    var apiKey: String = ""

    @JvmStatic
    var appId: String = ""

    /** Set once [MBApplication.initializeIntercom] has run. */
    @JvmStatic
    var initialized: Boolean = false

    /** Intercom is started on first use (DependencyProvider 28). */
    @JvmStatic
    val client: Intercom by lazy { DependencyProvider(28)() as Intercom }

    /**
     * Signs the current user in to Intercom (starting Intercom first when [initializeIfNeeded]);
     * [onSuccess] or [onFailure] runs when Intercom answered.
     */
    @JvmStatic
    fun registerUser(initializeIfNeeded: Boolean, onSuccess: MNAction, onFailure: () -> Any?) {
        if (!initialized && !initializeIfNeeded) {
            onFailure()
            return
        }
        val registration = Registration.create().withUserId(User.current().id.toString())
        client.loginIdentifiedUser(registration, object : IntercomStatusCallback {
            override fun onSuccess() {
                onSuccess.run()
            }

            override fun onFailure(intercomError: IntercomError) {
                onFailure()
            }
        })
    }

    /** "Contact support": registers a first-time user with Intercom, then the messenger, else the report-a-problem page. */
    @JvmStatic
    fun getSupportActionAndTitle(fragment: Fragment): ActionWithTitle =
        ActionWithTitle(MNString.fromString("Contact Support"), DispatchingAction(fragment, 19))
}
