/*
 * Resolves a string resource through the receiving context.
 */
package com.syrino.android.extensions

import android.content.Context
import androidx.annotation.StringRes

fun Context.resolveString(@StringRes id: Int): String = getString(id)
