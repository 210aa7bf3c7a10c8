/*
 * Adapts a composable BoxScope body to the three-argument function shape (scope, composer, changed
 * flags) and forwards each call to it. The body clips the icon to corners of 6 percent and reads
 * isPressed during composition, so a change in that State recomposes the icon.
 */
package drawerui

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.features.drawer.components.collections.FlexSpaceCollectionState
import com.syrino.android.ui.compose.components.image.ImageComponent
import com.syrino.android.ui.compose.components.image.ImageModel

/**
 * Icon of a drawer collection row, drawn inside its IconContainer: the collection's picture, or its
 * initial. While [isPressed] holds true the icon is dimmed.
 */
class FlexSpaceItemLambda(
    private val item: FlexSpaceCollectionState,
    private val isPressed: State<Boolean>,
) : Function3<BoxScope, Composer, Int, Unit> {

    private val content: @Composable BoxScope.() -> Unit = {
        val modifier = Modifier.fillMaxSize().clip(RoundedCornerShape(6)).alpha(if (isPressed.value) 0.6f else 1f)
        val iconUrl = item.iconUrl
        if (!iconUrl.isNullOrEmpty()) {
            // Runs only for a non-null, non-empty URL. Otherwise the initial is shown.
            ImageComponent(ImageModel.simpleAvatarImageModel(iconUrl), modifier)
        } else {
            // Shows the first character of the name in upper case, and an empty name gives empty
            // text.
            Text(item.name.take(1).uppercase(), modifier, color = MNTheme.colors.textSecondary)
        }
    }

    /**
     * Uses the same ComposableLambda cast as GlobalCreationLambda: the receiver first, then the
     * composer and the changed flags.
     */
    override fun invoke(scope: BoxScope, composer: Composer, changed: Int) {
        (content as Any as ComposableLambda).invoke(scope, composer, changed)
    }
}
