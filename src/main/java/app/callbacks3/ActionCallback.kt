package app.callbacks3

import app.delegates.PopupOnboardingCallback
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppSession
import com.syrino.android.data.json.UserData
import com.syrino.android.data.json.UserTokenData
import com.syrino.android.data.models.User
import com.syrino.android.features.onboarding.internal.models.InternalMembershipStatus
import com.syrino.android.features.onboarding.internal.models.rest.response.InternalMembershipStatusData
import java.io.Serializable

/**
 * Results handled with two captured values, picked by [index]:
 * 18 stores a created membership status on [first] (the status) and runs [second];
 * 21 takes the user found for the token [second] and hands both to [first] (the popup callback);
 * 26 runs [first] when a permission was granted, else [second].
 */
class ActionCallback(@JvmField val first: Any?, @JvmField val second: Any?, @JvmField val index: Int) : MNConsumer<Any?>, Serializable {
    override fun acceptThrows(result: Any?) {
        when (index) {
            18 -> {
                (first as InternalMembershipStatus).statusData = result as InternalMembershipStatusData
                (second as MNAction).run()
            }
            21 -> {
                val userData = result as UserData
                AppSession.currentUser = User.from(userData)
                MNCallback.safeInvoke(first as PopupOnboardingCallback, (second as UserTokenData).tokenString, userData)
            }
            else -> {
                if (result as Boolean) (first as MNAction).run() else (second as MNAction).run()
            }
        }
    }
}
