package com.syrino.android.features.content.shared

import com.syrino.android.data.json.PersonTinyData
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** Who a piece of content is by ([person]) and when ([subtitle]), shown above the content. */
class AttributionModel @JvmOverloads constructor(
    var person: PersonTinyData = PersonTinyData(),
    var subtitle: String = "",
) : BaseComponentModel()
