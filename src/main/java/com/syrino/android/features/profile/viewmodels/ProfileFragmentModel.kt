package com.syrino.android.features.profile.viewmodels

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.syrino.android.features.peopleexplorer.services.MembersService
import com.syrino.android.features.profile.models.PersonState
import com.syrino.android.features.profile.models.SimilaritiesState
import com.syrino.android.features.profile.models.SupplementalDataState

/** State of a member's profile screen (PersonScreen): the person, supplemental data and similarities. */
class ProfileFragmentModel(val membersService: MembersService) : ViewModel() {
    var personState: PersonState by mutableStateOf(PersonState.Loading)
    var supplementalDataState: SupplementalDataState by mutableStateOf(SupplementalDataState.Loading)
    var similaritiesState: SimilaritiesState? by mutableStateOf(null)

    /** Key of the pending result of the profile editor opened from this screen. */
    var profileEditResult: String? = null

    class Factory(private val membersService: MembersService) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = ProfileFragmentModel(membersService) as T
    }
}
