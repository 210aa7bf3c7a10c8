/*
 * Exposes a layout inflater built from the group's context.
 */
package com.syrino.android.extensions

import android.view.LayoutInflater
import android.view.ViewGroup

val ViewGroup.inflater: LayoutInflater
    get() = LayoutInflater.from(context)
