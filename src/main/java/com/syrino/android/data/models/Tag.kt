package com.syrino.android.data.models

import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.json.TagData
import java.io.Serializable

/** A reference to a space, as shown on a badge or chip. */
class Tag(
    val id: Long,
    val name: MNString,
    val type: String = "",
    val avatarUrl: String = "",
) : Serializable {

    /** The space type the server gives this space, such as "FlexSpace". */
    fun toSpaceType(): String = type

    fun isEmpty(): Boolean = id == 0L

    companion object {
        @JvmStatic
        fun create(data: TagData): Tag = Tag(data.id, MNString.fromString(data.name), data.type, data.avatarUrl)
    }
}
