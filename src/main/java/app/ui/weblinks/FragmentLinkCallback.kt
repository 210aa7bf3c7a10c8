package app.ui.weblinks

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.deeplink.DeepLinkResult
import com.syrino.android.features.webui.screens.WebFragment
import java.io.Serializable
import timber.log.Timber

/**
 * [index] 1: a link tapped in [webFragment] was handed to the app's deep-link handling. Once the
 * app shows the linked screen the web screen is left; a link the app could not open keeps it.
 */
class FragmentLinkCallback(@JvmField val webFragment: WebFragment, @JvmField val index: Int) : MNConsumer<DeepLinkResult>, Serializable {
    override fun acceptThrows(result: DeepLinkResult) {
        if (result.isSuccess) {
            webFragment.exitBack()
        } else {
            Timber.w("Could not open link from web page: %s", result)
        }
    }
}
