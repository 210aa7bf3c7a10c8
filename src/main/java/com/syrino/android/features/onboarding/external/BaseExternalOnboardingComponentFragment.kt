package com.syrino.android.features.onboarding.external

import android.os.Bundle
import android.view.LayoutInflater
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingHeaderComponent
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingHeaderModel
import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComponentFragmentModel
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.strategy.BaseExternalOnboardingStrategy
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.fragments.component.FullComponentFragment

/** A component screen of the outside-the-app onboarding, showing the model its strategy makes. */
abstract class BaseExternalOnboardingComponentFragment<VM : BaseExternalOnboardingComponentFragmentModel> : FullComponentFragment() {
    lateinit var viewModel: VM
        private set

    /** The strategy that was running when the screen was made; a turn makes the screen again with its arguments, so for the same one. */
    val strategy: BaseExternalOnboardingStrategy by lazy { ExternalOnboarding.navigator.begun[requireArguments().getInt(STRATEGY)] }

    init {
        arguments = Bundle().apply { putInt(STRATEGY, ExternalOnboarding.navigator.currentIndex) }
    }

    abstract fun onSetupViewModel(): VM

    override fun onCreateComponents(inflater: LayoutInflater, savedInstanceState: Bundle?) {
        super.onCreateComponents(inflater, savedInstanceState)
        if (!::viewModel.isInitialized) viewModel = onSetupViewModel()
    }

    override fun onRender() {
        super.onRender()
        viewModel.viewScreenAnalyticsEventModel?.logEvent()
    }

    /** Going back steps the screen's strategy back too (past a sending screen below, which skips back), so that going on shows this screen again. */
    override fun onBack(onContinueBack: MNAction?) {
        viewModel.strategy.goBack()
        if (FragmentNavigator.screensBelow(this).firstOrNull()?.isSkipOnBack == true) viewModel.strategy.goBack()
        super.onBack(onContinueBack)
    }

    /** Adds [component] below the body, outside the scrolling area. */
    fun addInformerComponent(component: BaseComponent<*, *>) = addFooterComponent(component)

    /** Adds the screen's title and message above the body. */
    fun addHeader(title: String, message: String = "") =
        addHeaderComponent(ExternalOnboardingHeaderComponent(ExternalOnboardingHeaderModel(MNString.fromString(title), MNString.fromString(message))))

    companion object {
        private const val STRATEGY = "strategy"
    }
}
