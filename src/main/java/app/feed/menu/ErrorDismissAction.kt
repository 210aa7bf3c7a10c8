package app.feed.menu

import com.syrino.android.app.callbacks.MNAction
import java.io.Serializable

/** Runs [callback] once a shown error dialog is dismissed; [index] tells the failed requests apart. */
class ErrorDismissAction(@JvmField val index: Int, @JvmField val callback: MNAction) : MNAction, Serializable {
    override fun runThrows() {
        callback.run()
    }
}
