package com.syrino.android.features.chat.fragments

import androidx.lifecycle.lifecycleScope
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.features.aboutmegenerator.usecases.GetAboutMeQuestions
import com.syrino.android.features.aboutmegenerator.usecases.GetAboutMeQuestionsImpl
import com.syrino.android.features.profile.screens.FetchAboutMeQuestionsAction
import com.syrino.android.features.profile.screens.LegacyProfileEditFragment
import kotlinx.coroutines.launch

/**
 * The "write my introduction" button of [fragment]: shows [button] busy while [getQuestions]
 * loads the About Me questions, then lets the fragment open them.
 */
class ButtonClickHandler(
    private val button: ButtonComponent,
    private val fragment: LegacyProfileEditFragment,
    private val index: Int,
    private val getQuestions: GetAboutMeQuestions,
) : MNConsumer<ButtonModel> {
    override fun acceptThrows(t: ButtonModel) {
        if (t.isBusy) return
        t.markBusy()
        fragment.lifecycleScope.launch(block = FetchAboutMeQuestionsAction(fragment, getQuestions as GetAboutMeQuestionsImpl, t))
    }
}
