package handlers

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import java.io.Serializable
import timber.log.Timber

/** Error callback of the referral-link request; the cached link stays on screen. */
class ReferralErrorConsumer(@JvmField val index: Int) : MNConsumer<Any?>, Serializable {
    override fun acceptThrows(error: Any?) {
        Timber.w("Failed to fetch referral link: %s", (error as CommandError?)?.message)
    }
}
