package com.syrino.android.features.invite.screens

import com.syrino.android.data.json.MemberData
import com.syrino.android.features.chat.fragments.PairConversationDetailFragment

/** Opens the private chat with [member]. */
internal fun openPrivateChat(member: MemberData) = PairConversationDetailFragment.launchForMember(member)
