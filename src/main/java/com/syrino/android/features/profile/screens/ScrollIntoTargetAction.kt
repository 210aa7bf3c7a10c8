package com.syrino.android.features.profile.screens

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.positionInRoot

import com.syrino.android.features.profile.models.ScrollTargetState

/**
 * Scrolls the target to the middle of the viewport, then calls the target state's scroll callback.
 */
class ScrollIntoTargetAction(
  val coordinates: LayoutCoordinates,
  val scrollState: ScrollState,
  val scrollTargetState: ScrollTargetState,
) {

  suspend operator fun invoke() {
    // Offset that brings the target's top to the viewport's middle. With the target at y=900 and a
    // 1200px viewport, this scrolls by 900 - 600 = 300. A negative result scrolls up.
    val focusPoint = coordinates.positionInRoot().y - (scrollState.viewportSize / 2)
    scrollState.animateScrollBy(focusPoint)
    // Runs only after the animation finishes, because animateScrollBy suspends until then. If the
    // scroll is cancelled, this is skipped.
    scrollTargetState.onScrolled()
  }
}
