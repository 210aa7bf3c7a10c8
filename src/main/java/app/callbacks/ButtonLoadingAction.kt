package app.callbacks

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import java.io.Serializable
import timber.log.Timber

/** Completion of a background request that needs no follow-up; [index] 4 is the FCM installation update. */
class ButtonLoadingAction(@JvmField val index: Int) : MNAction, MNConsumer<Any?>, Serializable {
    override fun acceptThrows(result: Any?) = runThrows()

    override fun runThrows() {
        when (index) {
            else -> Timber.d("Updated FCM installation")
        }
    }
}
