package com.syrino.android.features.profile.screens

import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.profile.models.PersonState

/** Loads the member [personId] into the state of [fragment]: loading, then the person or the error. */
suspend fun FetchProfileCoroutine(fragment: ProfileFragment, personId: Long) {
    val model = fragment.viewModel
    model.personState = PersonState.Loading
    model.personState = when (val result = model.membersService.getMember(personId)) {
        is SimpleResult.Success -> PersonState.Success(result.data) { target -> fragment.openEditor(target) }
        is SimpleResult.Failure -> PersonState.Error(result.error) { FetchProfileCoroutine(fragment, personId) }
    }
}
