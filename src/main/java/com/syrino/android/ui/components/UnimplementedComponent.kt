package com.syrino.android.ui.components

import com.syrino.android.R
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** Stands in for content of a kind this version can't show; it takes no room. */
open class UnimplementedComponent(model: BaseComponentModel = BaseComponentModel()) :
    BaseComponent<UnimplementedComponent, BaseComponentModel>(model) {

    override fun getLayoutResource() = R.layout.component_unimplemented
}
