package com.syrino.android.features.profile.usecases

import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.LocationData
import com.syrino.android.data.result.SimpleResult

/** Finds the locations matching a query, a page at a time. */
fun interface GetLocationsUseCase {
    suspend operator fun invoke(query: String, page: Int, perPage: Int): SimpleResult<List<LocationData>, CommandError>
}
