package com.syrino.android.ui.components

import com.syrino.android.data.json.MemberData
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A member row that can be selected (e.g. when adding people to a chat). */
open class SelectableMemberModel(val memberData: MemberData) : BaseComponentModel() {
    var isSelected: Boolean = false
}
