package com.syrino.android.features.profile.service

import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.LocationData
import com.syrino.android.data.result.SimpleResult

/** Looks up places matching a query, a page at a time. */
interface LocationService {
    suspend fun getLocations(query: String, page: Int, perPage: Int): SimpleResult<List<LocationData>, CommandError>
}
