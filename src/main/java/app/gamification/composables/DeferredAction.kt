/*
 * Packs one of four deferred operations into a plain () -> Unit callback. invoke() casts the
 * untyped controller to the type its flag expects and then starts the matching work. A controller
 * of the wrong type therefore fails with ClassCastException only when the callback is invoked.
 */
package app.gamification.composables

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.features.gamification.screens.GameCenterFragment
import com.syrino.android.features.profile.screens.FetchProfileCoroutine
import com.syrino.android.features.profile.screens.FlexSpaceCollectionNavigator
import com.syrino.android.features.profile.screens.ProfileFragment

class DeferredAction constructor(
    private val controller: Any,
    private val spaceId: Long,
    private val flags: Int,
) : () -> Unit {

    /**
     * Always picks flag 1, so the callback becomes the controller.
     */
    constructor(spaceId: Long, callback: MNAction) : this(callback, spaceId, 1)

    // flags selects which of the bundled actions runs
    override fun invoke() {
        when (flags) {
            0 -> {
                val controller = controller as GameCenterFragment
                // Runs in the fragment's lifecycle scope, so the fetch is cancelled once that
                // lifecycle is destroyed.
                controller.lifecycleScope.launch {
                    controller.viewModel.fetchPerson(spaceId)
                }
            }
            1 -> {
                AppUtil.runAfterDelay(spaceId, controller as MNAction)
                    .start()
            }
            2 -> {
                (controller as CoroutineScope).launch { FlexSpaceCollectionNavigator(spaceId)() }
            }
            else -> {
                val fragment = controller as ProfileFragment
                fragment.lifecycleScope.launch { FetchProfileCoroutine(fragment, spaceId) }
            }
        }
    }
}
