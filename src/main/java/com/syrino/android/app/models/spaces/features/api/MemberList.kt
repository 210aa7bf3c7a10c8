package com.syrino.android.app.models.spaces.features.api

/** The members tab of a space. */
interface MemberList : Feature {
    companion object {
        const val KEY = "member_list"
    }
}
