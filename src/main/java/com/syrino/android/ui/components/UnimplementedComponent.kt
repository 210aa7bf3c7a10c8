package com.syrino.android.ui.components

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.syrino.android.databinding.ComponentUnimplementedBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** Stands in for content of a kind this version can't show; it takes no room. */
open class UnimplementedComponent(model: BaseComponentModel = BaseComponentModel()) :
    BaseComponent<UnimplementedComponent, BaseComponentModel>(model) {

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?): View =
        ComponentUnimplementedBinding.inflate(inflater, parent, false).root
}
