package callbacks

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.media.video.screens.VideoDialog
import java.io.Serializable

/** Actions on a captured [target]; [index] 4 closes the video dialog after its error is shown. */
class ActionDispatcher(@JvmField val target: Any?, @JvmField val index: Int) : MNAction, Serializable {
    override fun runThrows() {
        when (index) {
            else -> (target as VideoDialog).dismiss()
        }
    }
}
