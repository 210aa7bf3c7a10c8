package app.actions

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.navigation.FragmentNavigator
import java.io.Serializable
import timber.log.Timber

/**
 * Actions that capture nothing, picked by [index]: 6 ends a greeting check, 25 closes the move-post
 * screen once the chosen space has been handled.
 */
class RefreshSpaceAction(@JvmField val index: Int) : MNAction, Serializable {
    override fun runThrows() {
        when (index) {
            6 -> Timber.d("Greeting checked")
            else -> FragmentNavigator.handleBackPressed()
        }
    }
}
