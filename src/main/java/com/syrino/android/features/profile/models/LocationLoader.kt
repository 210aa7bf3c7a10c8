package com.syrino.android.features.profile.models

import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.LocationData
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.profile.usecases.GetLocationsUseCase

/** Pages through the locations matching [searchTerm], [perPage] at a time. */
class LocationLoader(private val perPage: Int, private val getLocations: GetLocationsUseCase) {
    var searchTerm: String = ""

    /** The locations loaded so far, in order. */
    val results: MutableList<LocationData> = mutableListOf()

    var hasMore: Boolean = true
        private set

    private var page: Int = 1

    /** Forgets the loaded pages, so the next load starts over. */
    fun clear() {
        results.clear()
        page = 1
        hasMore = true
    }

    /**
     * Loads the next page for [searchTerm] and adds it to [results]. Returns the error of a failed
     * request, or null. A page for a term or a page that changed meanwhile is dropped.
     */
    suspend fun loadNext(): CommandError? {
        if (!hasMore) return null
        val term = searchTerm
        val asked = page
        return when (val result = getLocations(term, page, perPage)) {
            is SimpleResult.Success -> {
                if (term == searchTerm && asked == page) {
                    results.addAll(result.data)
                    hasMore = result.data.size >= perPage
                    page++
                }
                null
            }
            is SimpleResult.Failure -> result.error
        }
    }
}
