package com.syrino.android.ui.components.containers

import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A stack of a top and a bottom component over an optional background image. */
class VerticalSplitContainerModel : BaseComponentModel() {
    var backgroundImageUrl: String? = null
}
