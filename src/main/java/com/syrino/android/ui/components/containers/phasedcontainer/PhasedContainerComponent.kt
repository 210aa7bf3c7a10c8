package com.syrino.android.ui.components.containers.phasedcontainer

import com.syrino.android.R
import com.syrino.android.ui.components.todo.base.BaseComponent

/** A container for the components of a screen's phases (loading, content, error, ...). */
class PhasedContainerComponent(model: PhasedContainerModel) :
    BaseComponent<PhasedContainerComponent, PhasedContainerModel>(model) {

    override fun getLayoutResource() = R.layout.component_container
}
