package com.syrino.android.features.chat.component.start

import com.syrino.android.data.json.MemberData
import com.syrino.android.ui.components.SelectableMemberModel

/** A member that can be picked for a new chat. */
class ChatSelectableMemberModel(memberData: MemberData) : SelectableMemberModel(memberData)
