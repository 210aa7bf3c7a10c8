package com.syrino.android.ui.fragments.annotations

/** Marks a screen whose content must not appear in screenshots or the recent-apps preview. */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class Secure
