/*
 * Packages an AddIntroFragment, a use case and a ButtonView as a suspend function value that, when
 * run, has the fragment fetch about-me questions.
 */
package com.syrino.android.features.profile.screens

import com.syrino.android.features.aboutmegenerator.usecases.GetAboutMeQuestionsImpl
import com.syrino.android.ui.views.ButtonView

import kotlinx.coroutines.CoroutineScope

class FetchAboutMeQuestionsWithView(
  private val fragment: AddIntroFragment,
  private val aboutMeQuestionsUseCase: GetAboutMeQuestionsImpl,
  private val buttonView: ButtonView
) : suspend (CoroutineScope) -> Unit {
  /**
   * The scope argument is not read here.
   */
  override suspend fun invoke(scope: CoroutineScope) {
    fragment.fetchAboutMeQuestions(
      aboutMeQuestionsUseCase,
      ButtonLoadingAction(buttonView, 1)
    )
  }
}
