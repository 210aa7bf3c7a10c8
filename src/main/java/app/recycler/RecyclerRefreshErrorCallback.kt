/*
 * Logs the failure message as a warning and switches off the recycler's refresh indicator; no
 * error dialog is shown here.
 */
package app.recycler

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.ui.components.recycler.RecyclerComponent
import java.io.Serializable
import timber.log.Timber

/** [index] 2: a forced refresh failed; the refresh indicator of [recycler] stops. */
class RecyclerRefreshErrorCallback(@JvmField val recycler: RecyclerComponent, @JvmField val index: Int) : MNConsumer<CommandError>, Serializable {
    override fun acceptThrows(error: CommandError) {
        Timber.w("Refresh failed: %s", error.message)
        // Passing false stops the spinner on failure, as RecyclerRefreshCallback does on success.
        recycler.toggleRecyclerRefreshing(false)
    }
}
