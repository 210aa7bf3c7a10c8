/*
 * Loads a member's name and the first page of their badges into Compose state. start runs two
 * requests one after the other on the dispatcher: the member first, then the person's segments for
 * a custom field. The segments are mapped through Segment.from and BadgeListItemModel.from. Only
 * page 1 of PER_PAGE items is ever read.
 */
package com.syrino.android.features.badges.viewmodels

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.Segment
import com.syrino.android.data.repositories.Segments
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.badges.components.models.BadgeListItemModel
import com.syrino.android.features.peopleexplorer.services.MembersService
import com.syrino.android.ui.fragments.compose.BaseComposeFragmentModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** The badges a member has, and the member's name for the title. */
class BadgeListFragmentModel(
    private val segments: Segments,
    private val membersService: MembersService,
    private val dispatcher: CoroutineDispatcher,
) : BaseComposeFragmentModel<BadgeListFragmentModel>() {

    val items = mutableStateListOf<BadgeListItemModel>()
    var memberName: String by mutableStateOf("")
        private set
    var isLoading: Boolean by mutableStateOf(false)
        private set

    /** Lists the badges of [personId] from custom field [customFieldId] (the network's badge field when null). */
    fun start(personId: Long, customFieldId: Long?) {
        // Runs at most once per filled list. If the badge request fails or returns nothing, items
        // stays empty, so a later start runs again.
        if (isLoading || items.isNotEmpty()) return
        isLoading = true
        viewModelScope.launch {
            val member = withContext(dispatcher) { membersService.getMember(personId) }
            // A failed member lookup leaves memberName empty and does not stop the badge request.
            if (member is SimpleResult.Success) memberName = member.data.fullName
            // The network's field is read only when no custom field was given, at the moment the
            // request runs.
            val fieldId = customFieldId ?: Network.current().badgeCustomFieldId
            // Page 1 with PER_PAGE 50: a member with 60 badges shows only the first 50.
            val result = withContext(dispatcher) { segments.getPersonSegments(personId, fieldId, 1, PER_PAGE) }
            if (result is SimpleResult.Success) items.addAll(result.data.items.map { BadgeListItemModel.from(Segment.from(it)) })
            // Cleared on success and on failure alike; a failure shows an empty list and sets no
            // error state.
            isLoading = false
        }
    }

    class Factory(
        private val segments: Segments,
        private val membersService: MembersService,
        private val dispatcher: CoroutineDispatcher,
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = BadgeListFragmentModel(segments, membersService, dispatcher) as T
    }

    private companion object {
        const val PER_PAGE = 50
    }
}
