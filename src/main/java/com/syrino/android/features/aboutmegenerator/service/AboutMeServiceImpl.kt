/*
 * Bridges the callback-based network presenter into a suspending call for the current network's
 * questions.
 */
package com.syrino.android.features.aboutmegenerator.service

import app.callbacks.DeferredCompleter
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.aboutmegenerator.data.AboutMeQuestions
import kotlinx.coroutines.CompletableDeferred

/** Asks the server of the current network for the questions (DeferredCompleter 10 and 11). */
class AboutMeServiceImpl : AboutMeService {
    @Suppress("UNCHECKED_CAST")
    override suspend fun getQuestions(): SimpleResult<AboutMeQuestions, CommandError> {
        // Both completers are handed this one deferred, and await suspends until it is completed.
        val deferred = CompletableDeferred<Any?>()
        NetworkPresenter.getAboutMeQuestions(
            MBApplication.getMainActivity(),
            Network.current().id,
            DeferredCompleter(deferred, 10),
            DeferredCompleter(deferred, 11)
        )
        // The awaited value is cast unchecked to the declared result type.
        return deferred.await() as SimpleResult<AboutMeQuestions, CommandError>
    }
}
