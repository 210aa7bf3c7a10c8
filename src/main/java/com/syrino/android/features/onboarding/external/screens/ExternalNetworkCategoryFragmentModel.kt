/*
 * Backs the category step. The list lives in the shared network registration, so selections
 * survive leaving and returning to the screen. loadCategories fetches categories only while that
 * list is empty, and the footer is set up once, at construction.
 */
package com.syrino.android.features.onboarding.external.screens

import app.dispatch2.DispatchingConsumer
import app.dispatch2.SwitchConsumer
import app.dispatch7.ResultConsumer
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.network.Command
import com.syrino.android.app.network.CommandExecutor
import com.syrino.android.data.json.OnboardingData
import com.syrino.android.data.models.SelectableCategory
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterModel
import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComponentFragmentModel
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.presenters.utils.SubscriptionHandler

/** The categories the user picks for the network they create; none picked skips the step. */
class ExternalNetworkCategoryFragmentModel(handler: SubscriptionHandler) : BaseExternalOnboardingComponentFragmentModel(handler) {
    /**
     * Read on every access, so a registration that has been replaced on ExternalOnboarding is
     * picked up.
     */
    val categories: MutableList<SelectableCategory>
        get() = ExternalOnboarding.networkRegistration.categories

    override var footerModel: ExternalOnboardingFooterModel? = ExternalOnboardingFooterModel().apply {
        // Decided once, when the model is made: returning with a category already picked shows
        // Next, and none picked shows Skip. Toggling boxes does not change it here.
        if (categories.any { it.isSelected }) setNextButtonAsNext() else setNextButtonAsSkip()
        onNextClickHandler = DispatchingConsumer(this@ExternalNetworkCategoryFragmentModel, 16)
    }

    /** Loads the categories offered, then runs [onLoaded]. */
    fun loadCategories(onLoaded: MNAction) {
        // When the categories are already loaded, onLoaded runs right away, within this call, and
        // no request is made, which keeps earlier selections.
        if (categories.isNotEmpty()) return onLoaded.run()
        CommandExecutor.enqueue<OnboardingData>(
            Command("GET", "onboarding", OnboardingData::class.java), handler,
            { SwitchConsumer(ExternalOnboarding.networkRegistration, onLoaded, 12).accept(it) },
            ResultConsumer(21)::accept,
        )
    }
}
