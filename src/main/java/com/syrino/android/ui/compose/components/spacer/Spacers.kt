package com.syrino.android.ui.compose.components.spacer

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.syrino.android.app.theme.MNTheme

/** Gaps of the theme's spacing steps: 025 is a quarter of the base step, 100 the base, 150 one and a half. */
@Composable
fun VerticalSpacer025() = Spacer(Modifier.height(MNTheme.spaces.spacing025))

@Composable
fun VerticalSpacer050() = Spacer(Modifier.height(MNTheme.spaces.spacing050))

@Composable
fun VerticalSpacer100() = Spacer(Modifier.height(MNTheme.spaces.spacing100))

@Composable
fun HorizontalSpacer100() = Spacer(Modifier.width(MNTheme.spaces.spacing100))

@Composable
fun HorizontalSpacer150() = Spacer(Modifier.width(MNTheme.spaces.spacing150))
