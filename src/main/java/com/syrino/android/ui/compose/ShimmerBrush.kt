/*
 * Builds a brush for loading placeholders. It is a three-stop horizontal gradient that goes from
 * the theme fill colour, through a lighter band, and back to the fill colour. An infinite
 * transition slides the gradient's start point from left of x=0 to past it, and the slide restarts
 * every 1200 ms at a linear pace.
 */
package com.syrino.android.ui.compose

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import com.syrino.android.app.theme.MNTheme

/** A moving light band over the placeholder colour, for content that is still loading. */
@Composable
fun shimmerBrush(widthPx: Float = 600f): Brush {
    val base = MNTheme.colors.fill
    // The middle stop is 60% white blended over the base. Over an opaque base the band stays
    // opaque.
    val colors = listOf(base, Color.White.copy(alpha = 0.6f).compositeOverSafe(base), base)
    val transition = rememberInfiniteTransition(label = "shimmer")
    // The offset runs from -widthPx to 2*widthPx. With the default of 600, that is -600 to 1200
    // px, so the band starts wholly left of x=0 and ends past 1200.
    val offset by transition.animateFloat(
        initialValue = -widthPx,
        targetValue = widthPx * 2,
        animationSpec = infiniteRepeatable(tween(1200, easing = LinearEasing), RepeatMode.Restart),
        label = "shimmerOffset",
    )
    return Brush.linearGradient(colors, start = Offset(offset, 0f), end = Offset(offset + widthPx, 0f))
}

/**
 * This is source-over alpha compositing. For 0.6 alpha over an opaque base, a = 0.6 + 1*0.4 = 1,
 * and each channel becomes 0.6*c + 0.4*base.
 */
private fun Color.compositeOverSafe(background: Color): Color {
    val a = alpha + background.alpha * (1 - alpha)
    // Two fully transparent colours give a = 0. The function returns Transparent here instead of
    // dividing by zero.
    if (a == 0f) return Color.Transparent
    return Color(
        red = (red * alpha + background.red * background.alpha * (1 - alpha)) / a,
        green = (green * alpha + background.green * background.alpha * (1 - alpha)) / a,
        blue = (blue * alpha + background.blue * background.alpha * (1 - alpha)) / a,
        alpha = a,
    )
}
