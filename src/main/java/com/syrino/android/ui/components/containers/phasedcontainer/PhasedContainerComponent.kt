package com.syrino.android.ui.components.containers.phasedcontainer

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.syrino.android.databinding.ComponentContainerBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

/** A container for the components of a screen's phases (loading, content, error, ...). */
class PhasedContainerComponent(model: PhasedContainerModel) :
    BaseComponent<PhasedContainerComponent, PhasedContainerModel>(model) {

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?): View =
        ComponentContainerBinding.inflate(inflater, parent, false).root
}
