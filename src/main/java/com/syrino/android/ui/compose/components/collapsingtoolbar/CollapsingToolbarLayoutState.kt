/*
 * Wraps a CollapsingToolbarState as a scrollable state whose deltas go to a DispatchingLambda
 * built on it with -1, the result cast to Float as the consumed amount.
 */
package com.syrino.android.ui.compose.components.collapsingtoolbar

import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.syrino.android.features.chat.fragments.DispatchingLambda

/** A collapsing toolbar and the scroll state that drives it. */
class CollapsingToolbarLayoutState(val toolbarState: CollapsingToolbarState) : ScrollableState by ScrollableState(
    { delta -> DispatchingLambda(toolbarState, -1).invoke(delta) as Float }
)

@Composable
fun rememberCollapsingToolbarLayoutState(toolbarState: CollapsingToolbarState? = null): CollapsingToolbarLayoutState {
    val state = toolbarState ?: remember { CollapsingToolbarState() }
    // Keyed on the state, so passing another toolbar state builds a new layout state.
    return remember(state) { CollapsingToolbarLayoutState(state) }
}
