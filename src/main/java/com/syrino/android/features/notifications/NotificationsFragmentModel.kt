/*
 * Screen model that keeps page loads from overlapping with a Compose state flag. loadNextPage sets
 * isLoading and launches FetchNextWithCallback in viewModelScope with a block that resets the
 * flag. Factory builds the model for the fragment's viewModels delegate.
 */
package com.syrino.android.features.notifications

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.actions.FetchNextWithCallback
import com.syrino.android.ui.fragments.compose.BaseComposeFragmentModel
import kotlinx.coroutines.launch

/** The notifications screen: loads [NotificationManager]'s pages while it shows them. */
class NotificationsFragmentModel : BaseComposeFragmentModel<NotificationsFragmentModel>() {
    var isLoading by mutableStateOf(false)
        private set

    /** Loads the next page unless one is loading. */
    fun loadNextPage() {
        // A call while the flag is set does nothing, so repeated near-end triggers start no second
        // load.
        if (isLoading) return
        isLoading = true
        viewModelScope.launch(block = FetchNextWithCallback {
            isLoading = false
        })
    }

    /**
     * Ignores modelClass and always builds this model.
     */
    class Factory : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = NotificationsFragmentModel() as T
    }
}
