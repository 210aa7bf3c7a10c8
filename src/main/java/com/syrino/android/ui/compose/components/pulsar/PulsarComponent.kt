/*
 * Draws a pulsing dot from one infinite phase that runs from 0 to 1. That phase drives ringCount
 * rings, each offset evenly in phase. Each ring's radius and opacity are computed every frame and
 * handed, with the style, to the canvas drawing calls.
 */
package com.syrino.android.ui.compose.components.pulsar

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import app.dispatch3.CallbackDispatcher
import app.dispatch3.LambdaDispatcher2
import com.syrino.android.app.theme.MNTheme

/** A dot with rings pulsing out of it, e.g. to show something is live. */
@Composable
fun PulsarComponent(style: PulsarStyle = PulsarStyle(), modifier: Modifier = Modifier) {
    val transition = rememberInfiniteTransition(label = "pulsar")
    val phase by transition.animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(tween(style.periodMillis, easing = LinearEasing), RepeatMode.Restart),
        label = "pulsarPhase",
    )
    val rings = ArrayList<PulsarState>()
    for (i in 0 until style.ringCount) {
        // Each ring's t is the phase shifted by i/ringCount and wrapped at 1. With the default
        // radii, two rings and phase 0.3, ring 0 gets t 0.3 (radius 6.4dp, alpha 0.7) and ring 1
        // gets t 0.8 (radius 10.4dp, alpha 0.2).
        val t = (phase + i.toFloat() / style.ringCount) % 1f
        rings.add(PulsarState(style.pulsarStartRadius + (style.pulsarEndRadius - style.pulsarStartRadius) * t, 1f - t))
    }
    // The canvas is twice the end radius across, 24dp by default, so the largest ring fits.
    Canvas(modifier.size(style.pulsarEndRadius * 2)) {
        LambdaDispatcher2(rings, style, 8).invoke(this)
        CallbackDispatcher(style, 14).invoke(this)
    }
}

@Composable
fun PulsarPreview() {
    MNTheme { PulsarComponent() }
}
