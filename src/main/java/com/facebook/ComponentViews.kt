package com.facebook

import android.view.View
import android.view.ViewGroup
import com.syrino.android.ui.components.todo.base.BaseComponent

/** View helpers of the profile prompt cards. */
object ComponentViews {

    /** Builds [component]'s view for [parent] (once; later calls return the same view) and returns it. */
    @JvmStatic
    fun createView(parent: ViewGroup, component: BaseComponent<*, *>): View = component.createView(parent)
}
