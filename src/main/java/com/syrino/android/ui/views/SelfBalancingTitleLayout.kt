package com.syrino.android.ui.views

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The title bar of a screen: its items are laid out as in a FrameLayout, and a child whose gravity
 * is centered stays centered on the whole bar whatever stands at its sides.
 */
open class SelfBalancingTitleLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs)
