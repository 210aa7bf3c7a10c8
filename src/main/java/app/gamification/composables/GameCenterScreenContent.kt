/*
 * Gathers the three state values from the game center fragment's view model and passes them to
 * GameCenterScreen, together with the body content and insets.
 */
package app.gamification.composables

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.syrino.android.features.gamification.screens.GameCenterFragment
import com.syrino.android.features.gamification.screens.GameCenterScreen

class GameCenterScreenContent(
    private val controller: GameCenterFragment,
    private val screenBodyContent: @Composable () -> Unit,
    private val leadingIcon: Long,
) {
    @Composable
    operator fun invoke(insets: PaddingValues) {
        val state = controller.viewModel.screenModel
        val state1 = controller.viewModel.personState
        val state2 = controller.viewModel.supplementalDataState
        // Keyed on controller and leadingIcon, so recomposition reuses one DeferredAction. Flag 0
        // makes it fetch the person for leadingIcon.
        val onSupplementaryDataClicked = remember(controller, leadingIcon) {
            DeferredAction(controller, leadingIcon, 0)
        }
        GameCenterScreen(
            state,
            screenBodyContent,
            insets,
            state1,
            state2,
            onSupplementaryDataClicked
        )
    }
}
