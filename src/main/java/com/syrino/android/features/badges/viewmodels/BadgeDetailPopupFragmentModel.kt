/*
 * Holds one badge's load state as Compose state. load runs the use case on the given dispatcher
 * inside viewModelScope, then writes badge, isLoading and hasError back on the scope's own
 * context, which the popup reads.
 */
package com.syrino.android.features.badges.viewmodels

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.syrino.android.app.models.spaces.api.Segment
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.badges.usecases.GetBadgeUseCaseImpl
import com.syrino.android.ui.fragments.compose.BaseComposeFragmentModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** The badge a [com.syrino.android.features.badges.dialogs.BadgeDetailPopup] shows, read with [getBadge] on [dispatcher]. */
class BadgeDetailPopupFragmentModel(
    private val getBadge: GetBadgeUseCaseImpl,
    private val dispatcher: CoroutineDispatcher,
) : BaseComposeFragmentModel<BadgeDetailPopupFragmentModel>() {

    var badge: Segment? by mutableStateOf(null)
        private set
    var isLoading: Boolean by mutableStateOf(false)
        private set
    var hasError: Boolean by mutableStateOf(false)
        private set

    fun load(badgeId: Long) {
        // Does nothing for the badge already shown, or while any load runs. A load for another id
        // that is still running also blocks this one.
        if (badge?.id == badgeId || isLoading) return
        isLoading = true
        viewModelScope.launch {
            val result = withContext(dispatcher) { getBadge(badgeId) }
            isLoading = false
            // Set on every result, so a later success clears an earlier error. A failure keeps any
            // badge already held.
            hasError = result is SimpleResult.Failure
            if (result is SimpleResult.Success) badge = result.data
        }
    }

    /**
     * Ignores modelClass and always builds this model with the given use case and dispatcher.
     */
    class Factory(private val getBadge: GetBadgeUseCaseImpl, private val dispatcher: CoroutineDispatcher) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = BadgeDetailPopupFragmentModel(getBadge, dispatcher) as T
    }
}
