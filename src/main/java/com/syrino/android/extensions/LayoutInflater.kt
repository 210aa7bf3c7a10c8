/*
 * Gets a layout inflater from the view's own context.
 */
package com.syrino.android.extensions

import android.view.LayoutInflater
import android.view.View

fun View.getLayoutInflater(): LayoutInflater = LayoutInflater.from(context)
