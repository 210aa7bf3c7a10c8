package com.syrino.android.data.models.shared

import com.syrino.android.data.json.PersonThinData
import java.io.Serializable

/** An avatar to show for a person: picture, name and the initials used when there is no picture. */
data class Avatar(
    val id: Long,
    val imageUrl: String,
    val name: String,
) : Serializable {

    val initials: String
        get() = name.split(' ').filter { it.isNotBlank() }.take(2).joinToString("") { it.first().uppercase() }

    companion object {
        @JvmStatic
        fun createForPerson(person: PersonThinData): Avatar = Avatar(person.id, person.avatarUrl, person.fullName)
    }
}
