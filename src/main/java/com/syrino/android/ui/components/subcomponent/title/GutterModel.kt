package com.syrino.android.ui.components.subcomponent.title

import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** An item at one end of a title bar; [id] finds it again (e.g. "ID:Primary_Right_Action"). */
abstract class GutterModel(val id: String) : BaseComponentModel()
