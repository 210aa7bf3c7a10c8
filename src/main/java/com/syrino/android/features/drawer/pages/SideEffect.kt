package com.syrino.android.features.drawer.pages

/** One-off effects the navigation drawer's screen carries out for its view model. */
sealed class SideEffect {
    /** Opens [url] as the drawer's custom link; [onComplete] runs once it was shown. */
    class ShowCustomLink(val url: String, val onComplete: () -> Unit) : SideEffect()

    /** Closes the drawer after a destination was opened. */
    object CloseDrawer : SideEffect()
}
