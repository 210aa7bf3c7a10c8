package com.syrino.android.ui.compose.components.pulsar

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Rings that grow from [pulsarStartRadius] to [pulsarEndRadius] and fade, every [periodMillis]. */
data class PulsarStyle(
    val pulsarColor: Color = Color(0xFFE5484D),
    val pulsarStartRadius: Dp = 4.dp,
    val pulsarEndRadius: Dp = 12.dp,
    val periodMillis: Int = 1500,
    val ringCount: Int = 2,
)
