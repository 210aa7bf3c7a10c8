package com.syrino.android.features.peopleexplorer.services

import com.syrino.android.app.network.CommandError
import com.syrino.android.data.models.Person
import com.syrino.android.data.result.SimpleResult

/** Reads members of the current network. */
interface MembersService {
    /** The member [personId] of the current network. */
    suspend fun getMember(personId: Long): SimpleResult<Person, CommandError>
}
