package com.syrino.android.features.detail.components

import com.syrino.android.data.json.MemberData
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The card naming the member a post is by; a tap opens [member]'s profile. */
class MemberAttributionCardModel(val member: MemberData) : BaseComponentModel()
