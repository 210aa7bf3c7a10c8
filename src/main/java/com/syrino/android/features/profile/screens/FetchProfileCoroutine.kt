package com.syrino.android.features.profile.screens

import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.onboarding.internal.OnboardingCallbackConsumer
import com.syrino.android.features.profile.models.PersonState
import com.syrino.android.features.profile.models.SimilaritiesState
import com.syrino.android.ui.dialogs.SwitchedConsumer

/**
 * Loads the member [personId] into the state of [fragment]: loading, then the person or the error.
 * Another member's profile offers the similarities (SwitchedConsumer 28 shows them) where the network has them on.
 */
suspend fun FetchProfileCoroutine(fragment: ProfileFragment, personId: Long) {
    val model = fragment.viewModel
    model.personState = PersonState.Loading
    model.personState = when (val result = model.membersService.getMember(personId)) {
        is SimpleResult.Success -> PersonState.Success(result.data) { target -> fragment.openEditor(target) }.also {
            if (!it.person.isCurrentUser && Network.current().isFeatureFlagEnabled(FeatureFlag.MEMBER_PROFILE_SIMILARITIES)) model.similaritiesState =
                SimilaritiesState.Empty { NetworkPresenter.getSimilarities(fragment, personId, SwitchedConsumer(model, 28), OnboardingCallbackConsumer(1)) }
        }
        is SimpleResult.Failure -> PersonState.Error(result.error) { FetchProfileCoroutine(fragment, personId) }
    }
}
