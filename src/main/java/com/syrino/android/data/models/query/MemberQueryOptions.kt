package com.syrino.android.data.models.query

import java.io.Serializable

/** Filters for a member list request; [filter] is the server's filter name ("hosts_moderators", ...). */
class MemberQueryOptions private constructor(val filter: String?) : Serializable {

    fun toQueryMap(): Map<String, String> = if (filter.isNullOrBlank()) emptyMap() else mapOf("filter" to filter)

    companion object {
        @JvmStatic
        fun create(filter: String?): MemberQueryOptions = MemberQueryOptions(filter)
    }
}
