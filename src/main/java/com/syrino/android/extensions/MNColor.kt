package com.syrino.android.extensions

import android.content.res.Configuration
import com.syrino.android.contexts.MBApplication

/** Whether the app shows its dark theme now. */
private fun isDarkTheme(): Boolean =
    MBApplication.context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES

/** [dark] in the dark theme, else [light]. */
fun <T> ifDarkLight(dark: T, light: T): T = if (isDarkTheme()) dark else light

/** This value in the dark theme, else [light]. */
@JvmName("ifDarkLightOf")
fun <T> T.ifDarkLight(light: T): T = ifDarkLight(this, light)
