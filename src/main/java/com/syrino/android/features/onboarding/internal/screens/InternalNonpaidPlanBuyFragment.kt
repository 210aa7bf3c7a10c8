/*
 * Builds the plan confirmation screen from InternalOnboarding.paymentInfo. It shows a header with
 * the bundle name and a close handler, the bundle and plan names as text, a hidden progress
 * spinner, and a footer button labelled with the plan name. Tapping the button shows the spinner
 * and starts the model's buy, which is given a callback that hides the spinner again.
 */
package com.syrino.android.features.onboarding.internal.screens

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.component.fancyspinner.FancySpinnerModel
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.onboarding.internal.component.InternalOnboardingFooterComponent
import com.syrino.android.features.onboarding.internal.component.InternalOnboardingHeaderComponent
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.fragments.component.FullComponentFragment

/** The last onboarding screen: the plan the member joins on, and the button that buys it. */
class InternalNonpaidPlanBuyFragment : FullComponentFragment() {

    /**
     * Inflates no layout: a bare ProgressBar is the whole view.
     */
    class SpinnerComponent(model: FancySpinnerModel) : BaseComponent<SpinnerComponent, FancySpinnerModel>(model) {
        override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?): View = ProgressBar(inflater.context)
    }

    /**
     * Lazy, so it is built on first use in onSetupComponents and takes the strategy that is
     * current then; this fragment is its subscription handler.
     */
    val viewModel by lazy { InternalNonpaidPlanBuyFragmentModel(this) }

    val spinnerComponent: BaseComponent<*, *> = SpinnerComponent(FancySpinnerModel())

    override fun onSetupComponents() {
        viewModel.headerModel.title = viewModel.bundle.name
        viewModel.headerModel.onCloseClicked = { viewModel.onHeaderClicked() }
        addHeaderComponent(InternalOnboardingHeaderComponent(viewModel.headerModel))
        addBodyComponent(
            TextComponent(TextModel().setText(viewModel.bundle.name)),
            TextComponent(TextModel().setText(viewModel.plan.name)),
        )
        // Hidden until the member taps the buy button.
        spinnerComponent.model.gone()
        addBodyComponent(spinnerComponent)
        viewModel.footerModel.nextButtonModel.setButtonText(MNString.fromString(viewModel.plan.name))
            .setOnClickHandler { button: ButtonModel ->
                spinnerComponent.model.show()
                // buy calls onDone on the free-plan path and on success, and handleBuyError calls
                // it too, so the spinner is hidden again after each attempt.
                viewModel.buy(this) { spinnerComponent.model.gone() }
            }
        addFooterComponent(InternalOnboardingFooterComponent(viewModel.footerModel))
    }
}
