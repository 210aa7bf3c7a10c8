/*
 * True when the context's current configuration has the night UI mode bits set.
 */
package com.syrino.android.ui.components

import android.content.Context
import android.content.res.Configuration

internal fun Context.isNightMode(): Boolean =
    resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
