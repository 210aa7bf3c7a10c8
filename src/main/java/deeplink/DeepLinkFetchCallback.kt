/*
 * Implements a Serializable MNConsumer whose two modes are fixed by which public constructor built
 * it. The two constructors differ only in parameter order: callback first selects the LinkData
 * path, openBrowser first selects the CommandError path.
 */
package deeplink

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.navigation.deeplink.DeepLinkManager
import com.syrino.android.app.navigation.deeplink.DeepLinkResult
import com.syrino.android.app.navigation.deeplink.LaunchManager
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.LinkData
import com.syrino.android.models.utils.UrlUtil
import java.io.Serializable
import timber.log.Timber

/**
 * Handles the outcome of a get-deep-link request.
 *
 * A returned deep link is handled further via DeepLinkManager.handleLink.
 * Otherwise, or on error, fallbackUrl is opened in the browser when
 * openBrowser is true, else the failure is reported to callback.
 */
class DeepLinkFetchCallback private constructor(
    private val mode: Int,
    private val callback: (DeepLinkResult) -> Unit,
    private val openBrowser: Boolean,
    private val fallbackUrl: String
) : MNConsumer<Any?>, Serializable {

    /** Handles the [LinkData] of a successful request. */
    constructor(
        callback: (DeepLinkResult) -> Unit,
        openBrowser: Boolean,
        resolveUrl: String
    ) : this(0, callback, openBrowser, resolveUrl)

    /** Handles the [CommandError] of a failed request. */
    constructor(
        openBrowser: Boolean,
        callback: (DeepLinkResult) -> Unit,
        resolveUrl: String
    ) : this(1, callback, openBrowser, resolveUrl)

    /**
     * The value must be the type its mode expects, which is LinkData for mode 0 and CommandError
     * otherwise. A mismatch throws ClassCastException before LaunchManager changes.
     */
    override fun acceptThrows(t: Any?) {
        when (mode) {
            0 -> {
                val data = t as LinkData
                // READY is set before any branch, so the launch state is reset whether the link is
                // followed, the browser opens or a failure is reported.
                LaunchManager.setState(LaunchManager.State.READY)
                val resolved = UrlUtil.applyScheme(data.link)
                if (UrlUtil.isDeepLink(resolved)) {
                    Timber.d("Get deep link success, continuing deep link handling with $resolved")

                    // From here callback is reached only through the DeepLinkResultForwarder; this
                    // method does not call it on this path.
                    DeepLinkManager.handleLink(
                        resolved,
                        false,
                        DeepLinkResultForwarder(callback, 1),
                        openBrowser
                    )
                } else if (openBrowser) {
                    Timber.d("Get deep link success but returned value is not expected, launching browser")
                    // callback hears success before the browser is launched, so the caller treats
                    // a link sent to the browser as handled.
                    callback(DeepLinkResult.success())
                    AppUtil.launchBrowserExclusive(fallbackUrl)
                } else {
                    Timber.d("Get deep link success but returned value is not expected, handling failed")
                    callback(DeepLinkResult.unresolved())
                }
            }
            else -> {
                val error = t as CommandError
                LaunchManager.setState(LaunchManager.State.READY)
                if (openBrowser) {
                    Timber.d("Get deep link error, launching browser")
                    callback(DeepLinkResult.success())
                    AppUtil.launchBrowserExclusive(fallbackUrl)
                } else {
                    Timber.d("Get deep link error, handling failed")
                    // Unlike the unresolved result of mode 0, this failure carries the
                    // CommandError.
                    callback(DeepLinkResult.endpointError(error))
                }
            }
        }
    }
}
