/*
 * Casts the value given to acceptThrows to DeepLinkResult and passes it to callback.
 * DeepLinkFetchCallback wraps its own callback in one of these.
 */
package deeplink

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.deeplink.DeepLinkResult
import java.io.Serializable

/**
 * Forwards a `DeepLinkResult` to the given callback.
 */
class DeepLinkResultForwarder(
    private val callback: (DeepLinkResult) -> Unit,
    private val index: Int
) : MNConsumer<Any?>, Serializable {
    override fun acceptThrows(t: Any?) {
        // A value of any other type throws ClassCastException before callback runs.
        val result = t as DeepLinkResult
        when (index) {
            0 -> callback(result)
            else -> callback(result)
        }
    }
}
