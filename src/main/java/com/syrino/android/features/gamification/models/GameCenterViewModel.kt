/*
 * Backs the game center screen with Compose-observable state: a fixed screen model, the person's
 * load state and the supplemental gamification data state. fetchPerson refreshes the current user
 * and suspends until a callback reports. On success it starts the supplemental load and then
 * publishes the person. On failure it publishes an error whose retry calls fetchPerson again.
 * Factory builds only this view model type.
 */
package com.syrino.android.features.gamification.models

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.models.Person
import com.syrino.android.data.models.User
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.profile.models.PersonState
import com.syrino.android.features.profile.models.SupplementalDataState
import com.syrino.android.ui.fragments.compose.BaseComposeFragmentModel
import kotlinx.coroutines.CompletableDeferred

class GameCenterViewModel : BaseComposeFragmentModel<GameCenterViewModel>()
{
  /**
   * Built once, when the view model is created, from the current user's id and the current
   * network's gift definitions; it is not rebuilt later.
   */
  val screenModel: GameCenterScreenModel = GameCenterScreenModel(
    personId = User.current().id,
    giftDefinitionList = Network.current().giftDefinitions,
    shouldShowStreaks = false
  )

  var personState: PersonState by mutableStateOf<PersonState>(PersonState.Empty)
  /**
   * The Empty state's action reads person when it is invoked, so it does nothing until personState
   * holds a Success.
   */
  var supplementalDataState: SupplementalDataState by mutableStateOf<SupplementalDataState>(SupplementalDataState.Empty { person?.let { loadSupplementalData(it) } })
  val person: Person?
    get() = (personState as? PersonState.Success)?.person

  fun loadSupplementalData(person: Person)
  {
    // A second call while a load is in flight returns at once instead of starting another request.
    if (supplementalDataState is SupplementalDataState.Loading) return
    this.supplementalDataState = SupplementalDataState.Loading

    // Only the gamification summary is requested. Success replaces the state with the returned
    // data, and an error stores the throwable with a null second value.
    person.fetchSupplementalData(
      FragmentNavigator.getSubscriptionHandler(),
      { throwable -> supplementalDataState = SupplementalDataState.Error(throwable, null) },
      { data -> supplementalDataState = SupplementalDataState.Success(data) },
      Person.SupplementalData.GAMIFICATION_SUMMARY)
  }

  suspend fun fetchPerson(id: Long)
  {
    // Same guard as the supplemental load: overlapping calls are dropped while a refresh is
    // pending.
    if (personState is PersonState.Loading) return
    personState = PersonState.Loading

    // Bridges the callback-based refresh into a suspendable result
    val deferred = CompletableDeferred<SimpleResult<Person, Throwable>>()
    User.current().refresh(
      { user -> deferred.complete(SimpleResult.Success(user)) },
      { error -> deferred.complete(SimpleResult.Failure(error)) }
    )

    // await resumes after whichever callback completes the deferred first; a later complete call
    // on an already completed deferred has no effect.
    when (val simpleResult = deferred.await())
    {
      is SimpleResult.Success -> {
        val person = simpleResult.data
        // Started before the person state becomes Success, so the supplemental state has already
        // left Empty when the UI first sees the person.
        loadSupplementalData(person)
        personState = PersonState.Success(person) { }
      }
      is SimpleResult.Failure -> { personState = PersonState.Error(simpleResult.error) { fetchPerson(id) } }
    }
  }

  class Factory : ViewModelProvider.Factory
  {
    @Suppress("UNCHECKED_CAST")
    override fun <T: ViewModel> create(modelClass: Class<T>): T
    {
      // Any other class fails here with IllegalArgumentException, so the unchecked cast below only
      // ever sees this type.
      require(modelClass == GameCenterViewModel::class.java)
      {
        "Unknown ViewModel class: ${modelClass.simpleName}"
      }

      return GameCenterViewModel() as T
    }
  }
}
