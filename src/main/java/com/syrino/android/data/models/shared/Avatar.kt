package com.syrino.android.data.models.shared

import com.syrino.android.data.json.PersonThinData
import java.io.Serializable

/** An avatar to show for a person: picture and name. */
data class Avatar(
    val id: Long,
    val imageUrl: String,
    val name: String,
) : Serializable {

    companion object {
        @JvmStatic
        fun createForPerson(person: PersonThinData): Avatar = Avatar(person.id, person.avatarUrl, person.fullName)
    }
}
