package com.syrino.android.ui.components

import com.syrino.android.data.json.MemberData
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A member row: avatar and name. */
open class SimpleMemberListItemModel(val memberData: MemberData) : BaseComponentModel()
