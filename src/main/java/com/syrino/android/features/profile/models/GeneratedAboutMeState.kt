package com.syrino.android.features.profile.models

import com.syrino.android.features.aboutmegenerator.data.AboutMeQuestions

/** State of the "write my introduction for me" helper of the profile editor. */
sealed class GeneratedAboutMeState {
    /** Not started; [onClick] fetches the questions. */
    class Default(val onClick: suspend () -> Unit) : GeneratedAboutMeState()

    object Loading : GeneratedAboutMeState()

    /** The [questions] were fetched; [onClick] opens them again. */
    class Success(val questions: AboutMeQuestions, val onClick: () -> Unit) : GeneratedAboutMeState()

    /** An introduction was generated and put in the field. */
    object Complete : GeneratedAboutMeState()
}
