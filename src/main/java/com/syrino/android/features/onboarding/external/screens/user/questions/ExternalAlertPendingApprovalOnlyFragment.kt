package com.syrino.android.features.onboarding.external.screens.user.questions

import com.syrino.android.R
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.features.onboarding.external.BaseExternalOnboardingComponentFragment
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding

/** The end of a request to join: it waits for the hosts' approval. */
class ExternalAlertPendingApprovalOnlyFragment : BaseExternalOnboardingComponentFragment<ExternalAlertPendingApprovalOnlyFragmentModel>() {

    override fun onSetupViewModel() = ExternalAlertPendingApprovalOnlyFragmentModel(this)

    override fun onSetupComponents() {
        super.onSetupComponents()
        val title = getString(ExternalOnboarding.completionTitleRes.takeIf { it != 0 } ?: R.string.application_received)
        val message = ExternalOnboarding.completionMessageRes.takeIf { it != 0 }?.let(::getString) ?: viewModel.message.get(requireContext())
        addHeader(title, message)
        addBodyComponent(ButtonComponent(viewModel.actionButton))
    }
}
