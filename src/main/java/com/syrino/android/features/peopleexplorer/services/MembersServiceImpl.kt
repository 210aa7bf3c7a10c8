/*
 * Turns the callback-based member request into a suspending call. A deferred is completed with a
 * Success wrapping the response in a Person, or with a Failure carrying the error, and getMember
 * suspends until one of them fires.
 */
package com.syrino.android.features.peopleexplorer.services

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.models.Person
import com.syrino.android.data.result.SimpleResult
import kotlinx.coroutines.CompletableDeferred

/** [MembersService] over the app's API. */
class MembersServiceImpl : MembersService {
    override suspend fun getMember(personId: Long): SimpleResult<Person, CommandError> {
        // Only the first complete counts; a later complete on the same deferred is ignored, so one
        // outcome is returned.
        val result = CompletableDeferred<SimpleResult<Person, CommandError>>()
        NetworkPresenter.getMember(
            null,
            Network.current().id,
            personId,
            MNConsumer { result.complete(SimpleResult.Success(Person(it))) },
            MNConsumer { result.complete(SimpleResult.Failure(it)) },
        )
        return result.await()
    }
}
