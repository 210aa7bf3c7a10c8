package app.ui.webhooks

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.webui.WebJSHooks
import java.io.Serializable

/**
 * Native controls a web page asked for report back to it through [hooks]: 1 the answer of a
 * confirmation dialog, 2 the item picked in a menu, 5 the header text button, 6 the header icon.
 */
class WebHookCallback(@JvmField val hooks: WebJSHooks, @JvmField val index: Int) : MNAction, MNConsumer<Any?>, Serializable {
    override fun runThrows() = acceptThrows(null)

    override fun acceptThrows(result: Any?) {
        when (index) {
            1 -> hooks.sendToWeb("confirmDialogResult", result ?: true)
            2 -> hooks.sendToWeb("multiItemMenuSelected", result)
            5 -> hooks.sendToWeb("headerTextButtonPressed", null)
            else -> hooks.sendToWeb("headerIconPressed", null)
        }
    }
}
