package app.livebroadcast.actions

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.live.data.ChimeMeetingData
import com.syrino.android.features.live.views.fragments.LiveBroadcastFragment
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable
import timber.log.Timber

/**
 * Results of joining a live broadcast from [fragment], picked by [actionId]:
 * 17 and 18 join as speaker, 26 and 27 create and join, 28 and 29 join from an invite.
 * A success starts the meeting; a failure shows the error, then leaves (or declines the invite).
 */
class LiveBroadcastCallback(
    val fragment: LiveBroadcastFragment,
    val actionId: Int
) : MNConsumer<Any?>, Serializable {

    override fun acceptThrows(t: Any?) {
        LoadingDialog.close()
        when (actionId) {
            17, 26, 28 -> {
                fragment.broadcastActive = true
                fragment.startMeeting(t as ChimeMeetingData, true)
            }
            29 -> {
                Timber.w("Failed to join broadcast from invite: %s", (t as CommandError).message)
                DialogUtil.showError(t, LiveBroadcastAction(fragment, 18))
            }
            else -> {
                Timber.w("Failed to join broadcast: %s", (t as CommandError).message)
                DialogUtil.showError(t, LiveBroadcastAction(fragment, 10))
            }
        }
    }
}
