package com.syrino.android.app.theme

/** Marks a fragment whose content is always drawn in [mode], whatever the app's setting. */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class LocalContrastMode(val mode: AppContrastMode)
