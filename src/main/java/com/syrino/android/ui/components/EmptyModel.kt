package com.syrino.android.ui.components

import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The model of a component that shows nothing but its layout (an empty state, a welcome card). */
open class EmptyModel : BaseComponentModel()
