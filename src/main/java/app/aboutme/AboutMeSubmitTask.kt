package app.aboutme

import app.dispatch2.DispatchAction
import com.syrino.android.features.aboutmegenerator.screens.AboutMeSuggestionFragment
import kotlinx.coroutines.CoroutineScope

/**
 * Sends the answers given on the about-me suggestion screen to be turned into an introduction.
 * [onDone] runs whatever the outcome, and the screen accepts a new submit afterwards.
 */
class AboutMeSubmitTask(
    @JvmField val fragment: AboutMeSuggestionFragment,
    @JvmField val onDone: DispatchAction,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            fragment.submitAnswers()
        } finally {
            fragment.isSubmitting = false
            onDone.run()
        }
    }
}
