/*
 * Defines a lazy-list item that draws one grey divider, inset from the drawer content start and
 * tagged "Divider" for UI tests through ComposeLambda(0).
 */
package app.ui.semantics

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.syrino.android.app.theme.StaticColors
import com.syrino.android.features.drawer.components.DRAWER_CONTENT_START_PADDING

/**
 * The start inset is the drawer content padding plus 12dp, and the vertical padding adds up to
 * 30.5dp around the line. remember keeps one lambda instance across recompositions, so the
 * semantics modifier does not get a new one on each pass.
 */
val DividerItemLambda: @Composable LazyItemScope.() -> Unit = {
    val color = StaticColors.grey3
    Divider(
        modifier = Modifier
            .padding(
                start = (DRAWER_CONTENT_START_PADDING + 12.0f).dp,
                top = 15.5f.dp, end = 12.0f.dp,
                bottom = 15.0.dp
            )
            .semantics(
                mergeDescendants = false,
                properties = remember { ComposeLambda(0) } as SemanticsPropertyReceiver.() -> Unit
            ),
        color = color
    )
}
