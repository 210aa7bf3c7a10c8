package callbacks

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.utils.IntercomUtil
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.dialogs.LoadingDialog
import java.io.Serializable

/**
 * Follow-ups run for [handler]; [index] 26 ends the Intercom registration started from the
 * report-a-problem action: the loading dialog closes and the messenger opens.
 */
class CallbackAction(@JvmField val handler: SubscriptionHandler?, @JvmField val index: Int) : MNAction, Serializable {
    override fun runThrows() {
        when (index) {
            else -> {
                LoadingDialog.close()
                IntercomUtil.client.present()
            }
        }
    }
}
