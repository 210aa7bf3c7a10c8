package com.syrino.android.app.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Shape

/** Shapes of the design system, built on [MNRadii]. */
@Immutable
class MNShapes(
    val extraSmall: Shape = RoundedCornerShape(MNRadii().extraSmall),
    val small: Shape = RoundedCornerShape(MNRadii().small),
    val medium: Shape = RoundedCornerShape(MNRadii().medium),
    val large: Shape = RoundedCornerShape(MNRadii().large),
    val extraLarge: Shape = RoundedCornerShape(MNRadii().extraLarge),
)
