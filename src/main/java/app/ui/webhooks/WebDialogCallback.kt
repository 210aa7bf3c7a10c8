package app.ui.webhooks

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.webui.WebJSHooks
import java.io.Serializable

/** [index] 1: a menu shown for a web page was dismissed without a pick; the page is told. */
class WebDialogCallback(@JvmField val hooks: WebJSHooks, @JvmField val index: Int) : MNAction, Serializable {
    override fun runThrows() {
        hooks.sendToWeb("multiItemMenuDismissed", null)
    }
}
