/*
 * Declares a suspending source for the introduction writer's questions that returns either the
 * questions or a command error.
 */
package com.syrino.android.features.aboutmegenerator.service

import com.syrino.android.app.network.CommandError
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.aboutmegenerator.data.AboutMeQuestions

/** Fetches the introduction writer's questions. */
interface AboutMeService {
    suspend fun getQuestions(): SimpleResult<AboutMeQuestions, CommandError>
}
