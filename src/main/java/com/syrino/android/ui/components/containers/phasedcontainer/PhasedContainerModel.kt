package com.syrino.android.ui.components.containers.phasedcontainer

import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The phase (loading, content, error, ...) whose component a [PhasedContainerComponent] shows. */
class PhasedContainerModel : BaseComponentModel() {
    var phase: Int = 0
        @JvmName("updatePhase") set

    fun setPhase(phase: Int): PhasedContainerModel {
        this.phase = phase
        markDirty()
        return this
    }
}
