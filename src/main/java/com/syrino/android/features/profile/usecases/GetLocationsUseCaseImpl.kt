package com.syrino.android.features.profile.usecases

import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.LocationData
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.profile.service.LocationService

/** Asks [service] for the locations; a blank query finds nothing without a request. */
class GetLocationsUseCaseImpl(private val service: LocationService) : GetLocationsUseCase {
    override suspend fun invoke(query: String, page: Int, perPage: Int): SimpleResult<List<LocationData>, CommandError> =
        if (query.isBlank()) SimpleResult.Success(emptyList()) else service.getLocations(query.trim(), page, perPage)
}
