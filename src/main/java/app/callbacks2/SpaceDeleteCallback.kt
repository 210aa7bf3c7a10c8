package app.callbacks2

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.features.settings.fragments.SpaceManagementFragment
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable

/**
 * Deleting the space managed in [fragment]. [index] 0 is the confirm button: [button] turns busy
 * and the delete request runs with index 1 (deleted: leave the screen) and 2 (failed: show the
 * error) as its callbacks.
 */
class SpaceDeleteCallback(
    @JvmField val button: LegacyButtonModel,
    @JvmField val fragment: SpaceManagementFragment,
    @JvmField val index: Int,
) : MNAction, MNConsumer<Any?>, Serializable {
    override fun runThrows() = acceptThrows(null)

    override fun acceptThrows(result: Any?) {
        when (index) {
            0 -> {
                button.markBusy()
                NetworkPresenter.deleteSpace(
                    fragment,
                    fragment.currentSpace().id,
                    SpaceDeleteCallback(button, fragment, 1),
                    SpaceDeleteCallback(button, fragment, 2)
                )
            }
            1 -> {
                button.markIdle()
                FragmentNavigator.handleBackPressed()
            }
            else -> {
                button.markIdle()
                DialogUtil.showError(result as CommandError)
            }
        }
    }
}
