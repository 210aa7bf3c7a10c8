/*
 * Bundles a fragment, a use case and a button model into a suspend function value that, when run,
 * has the legacy edit fragment fetch about-me questions.
 */
package com.syrino.android.features.profile.screens

import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.features.aboutmegenerator.usecases.GetAboutMeQuestionsImpl

import kotlinx.coroutines.CoroutineScope

class FetchAboutMeQuestionsAction(
  private val fragment: LegacyProfileEditFragment,
  private val aboutMeQuestionsUseCase: GetAboutMeQuestionsImpl,
  private val buttonModel: ButtonModel
) : suspend (CoroutineScope) -> Unit {
  /**
   * The scope parameter goes unused.
   */
  override suspend fun invoke(scope: CoroutineScope) {
    fragment.fetchAboutMeQuestions(
      aboutMeQuestionsUseCase,
      ButtonLoadingAction(buttonModel, 5)
    )
  }
}
