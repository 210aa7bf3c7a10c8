/*
 * Animates three thin bars that grow and shrink forever, offset in time so they ripple, drawn in
 * the theme's primary color by default.
 */
package com.syrino.android.app.component.indicators

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.syrino.android.app.theme.MNTheme

/** Three bouncing bars telling that something is live right now. */
@Composable
fun LiveActivityIndicatorComponent(modifier: Modifier = Modifier, color: Color = MNTheme.colors.primaryColor) {
    val transition = rememberInfiniteTransition(label = "live")
    // Bottom alignment makes the bars grow upward from a shared baseline, 2dp apart.
    Row(modifier, horizontalArrangement = Arrangement.spacedBy(2.dp), verticalAlignment = Alignment.Bottom) {
        // Each bar goes from 0.3 to 1 over 400ms and back, starting 0, 130 or 260ms later by
        // index, which gives the staggered bounce.
        repeat(3) { index ->
            val fraction by transition.animateFloat(
                initialValue = 0.3f,
                targetValue = 1f,
                animationSpec = infiniteRepeatable(tween(400, delayMillis = index * 130), RepeatMode.Reverse),
                label = "bar$index",
            )
            // The height follows the animated fraction, so each bar moves between 3.6dp and 12dp.
            Row(Modifier.width(3.dp).height((12 * fraction).dp).background(color, RoundedCornerShape(1.dp))) {}
        }
    }
}

@Composable
fun LiveActivityIndicatorPreview() {
    MNTheme { LiveActivityIndicatorComponent() }
}
