package com.syrino.android.ui.components.containers.phasedcontainer

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.syrino.android.databinding.ComponentContainerBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

/** Shows the component registered for the model's current phase and hides the others. */
class PhasedContainerComponent(model: PhasedContainerModel) :
    BaseComponent<PhasedContainerComponent, PhasedContainerModel>(model) {

    private val phases = linkedMapOf<Int, BaseComponent<*, *>>()

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?): View =
        ComponentContainerBinding.inflate(inflater, parent, false).root

    override fun onInitializeLayout(view: View) {
        phases.values.forEach { it.addToParent(view as ViewGroup) }
    }

    override fun onPopulateView() {
        phases.forEach { (phase, component) -> component.model.toggleGone(phase != model.phase) }
    }

    fun setPhaseComponent(phase: Int, component: BaseComponent<*, *>): PhasedContainerComponent {
        phases.remove(phase)?.removeFromParent()
        phases[phase] = component
        if (isViewCreated) {
            component.addToParent(rootView as ViewGroup)
            renderAndPopulate()
        }
        return this
    }
}
