package webcallbacks

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.webui.screens.WebFragment
import java.io.Serializable

/**
 * [index] 2: the back button was offered to the page of [webFragment]; when the page did not use
 * it (false), the web screen is left.
 */
class FragmentLinkCallback(@JvmField val webFragment: WebFragment, @JvmField val index: Int) : MNConsumer<Boolean>, Serializable {
    override fun acceptThrows(handledByPage: Boolean) {
        if (!handledByPage) {
            webFragment.exitBack()
        }
    }
}
