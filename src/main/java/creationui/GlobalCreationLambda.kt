/*
 * Implements the four-argument function shape (scope, state, composer, changed flags) that a
 * composable with an AnimatedContentScope receiver and one Boolean has, and forwards each call to
 * the stored lambda. The column is padded by the screen's insets first and then by the theme
 * spacing.
 */
package creationui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.features.content.posts.global.fragments.GlobalCreationFragment

/**
 * Content of the global creation screen's animated switch: given whether a space is being chosen,
 * shows the space choice or the creation step, inside the screen's [padding].
 */
class GlobalCreationLambda(
    private val fragment: GlobalCreationFragment,
    private val padding: PaddingValues,
    sharedTransitionScope: SharedTransitionScope,
) : Function4<AnimatedContentScope, Boolean, Composer, Int, Unit> {

    /**
     * The Boolean is the animated target state, and it is true while a space is being chosen.
     */
    private val content: @Composable AnimatedContentScope.(Boolean) -> Unit = { selectingSpace ->
        Column(Modifier.fillMaxSize().padding(padding).padding(MNTheme.spaces.spacing200)) {
            // Tapping the title in the creation step sets the view model's selectingSpace, which
            // switches the content. Once a space is being chosen, the tap does nothing.
            Text(
                if (selectingSpace) "Choose a space" else "Create",
                Modifier.clickable { if (!selectingSpace) fragment.viewModel.selectingSpace = true },
                color = MNTheme.colors.textPrimary,
                style = MNTheme.newTypography.titleLarge.style,
            )
        }
    }

    /**
     * The cast through Any depends on the composable lambda being a ComposableLambda at runtime.
     */
    override fun invoke(scope: AnimatedContentScope, selectingSpace: Boolean, composer: Composer, changed: Int) {
        (content as Any as ComposableLambda).invoke(scope, selectingSpace, composer, changed)
    }
}
