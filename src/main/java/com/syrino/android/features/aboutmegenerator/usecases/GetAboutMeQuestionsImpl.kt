/*
 * Implements the questions use case by delegating to an injected service.
 */
package com.syrino.android.features.aboutmegenerator.usecases

import com.syrino.android.app.network.CommandError
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.aboutmegenerator.data.AboutMeQuestions
import com.syrino.android.features.aboutmegenerator.service.AboutMeService

/** Gets the questions from [service]. */
class GetAboutMeQuestionsImpl(private val service: AboutMeService) : GetAboutMeQuestions {
    /**
     * Passes the service's result through unchanged, failures included.
     */
    override suspend fun invoke(): SimpleResult<AboutMeQuestions, CommandError> = service.getQuestions()
}
