package com.syrino.android.ui.components.containers.phasedcontainer

import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The model of a [PhasedContainerComponent]. */
class PhasedContainerModel : BaseComponentModel()
