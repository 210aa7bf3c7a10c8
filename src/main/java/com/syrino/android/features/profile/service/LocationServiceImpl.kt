/*
 * Turns a callback-style location suggestion request into a suspending call. It asks
 * NetworkPresenter for one page of suggestions matching the query on the current network, then
 * suspends until the success or failure callback completes a deferred result.
 */
package com.syrino.android.features.profile.service

import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.json.LocationData
import com.syrino.android.data.result.SimpleResult
import kotlinx.coroutines.CompletableDeferred

class LocationServiceImpl : LocationService {

    override suspend fun getLocations(
        query: String,
        page: Int,
        perPage: Int
    ): SimpleResult<List<LocationData>, CommandError> {
        val callback = CompletableDeferred<SimpleResult<List<LocationData>, CommandError>>()
        NetworkPresenter.getLocationSuggestions(
            MBApplication.getMainActivity(), Network.current().id, page, perPage, query,
            { callback.complete(SimpleResult.Success(it)) }
        ) { callback.complete(SimpleResult.Failure(it)) }
        // Suspends until one of the two callbacks completes the deferred; a later completion is
        // ignored.
        return callback.await()
    }
}
