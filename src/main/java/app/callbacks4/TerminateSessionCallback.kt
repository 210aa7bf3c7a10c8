package app.callbacks4

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.managers.AppSession
import com.syrino.android.data.json.UserTokenData
import java.io.Serializable
import timber.log.Timber

/**
 * Runs once the old session of [userId] has been terminated: the MUAT-resolved [token] is
 * injected as the user's session and [onSessionStarted] continues the flow.
 */
class TerminateSessionCallback(
    @JvmField val userId: Long,
    @JvmField val token: UserTokenData,
    @JvmField val onSessionStarted: SessionCallback,
) : MNConsumer<Any?>, Serializable {
    override fun acceptThrows(result: Any?) {
        Timber.d("Session terminated. Injecting new session and activating...")
        AppSession.injectSession(AppSession, userId, token.tokenString)
        MNCallback.safeInvoke(onSessionStarted)
    }
}
