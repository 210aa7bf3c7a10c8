package com.syrino.android.ui.components

import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A price line: its label and the formatted amount. */
open class PriceModel(
    var label: MNString = MNString.EMPTY,
    var amount: MNString = MNString.EMPTY,
) : BaseComponentModel()
