package com.syrino.android.features.webui.compose

/** State and actions of the navigation bar under an in-app web page. */
data class BottomWebNavBarModel(
    val canGoBack: Boolean = false,
    val canGoForward: Boolean = false,
    val onBack: () -> Unit = {},
    val onForward: () -> Unit = {},
    val onRefresh: () -> Unit = {},
)
