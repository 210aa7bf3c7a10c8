package com.syrino.android.features.gamification.screens

import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.gamification.composables.GameCenterScreenContent
import com.syrino.android.app.theme.MNTheme

/**
 * The game center's page: a scaffold on the theme's surface colour whose body is the game center
 * screen for the member [userId], with [content] as its overlay. [canScrollUp] is accepted for the
 * fragment's scroll contract; the body always starts at its top.
 */
@Composable
fun GameCenterFragment.GameCenterScaffold(
    @Suppress("UNUSED_PARAMETER") canScrollUp: Boolean,
    userId: Long,
    content: @Composable () -> Unit,
) {
    val screenContent = remember(this, content, userId) { GameCenterScreenContent(this, content, userId) }
    Scaffold(backgroundColor = MNTheme.colors.surface) { insets ->
        screenContent(insets)
    }
}
