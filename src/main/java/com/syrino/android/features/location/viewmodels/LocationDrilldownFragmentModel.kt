package com.syrino.android.features.location.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.profile.models.LocationLoader
import com.syrino.android.features.profile.usecases.GetLocationsUseCase

/** The location search of the location drilldown: [loader] holds the suggestions of the typed term. */
class LocationDrilldownFragmentModel(getLocations: GetLocationsUseCase) : ViewModel() {
    val loader = LocationLoader(PAGE_SIZE, getLocations)

    /** Starts over with the suggestions for [term]; returns the error of a failed request. */
    suspend fun search(term: String): CommandError? {
        loader.clear()
        loader.searchTerm = term
        return loader.loadNext()
    }

    suspend fun loadMore(): CommandError? = loader.loadNext()

    class Factory(private val getLocations: GetLocationsUseCase) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = LocationDrilldownFragmentModel(getLocations) as T
    }

    private companion object {
        const val PAGE_SIZE = 20
    }
}
