/*
 * Shows the closing screen of a request to join: a header and the model's check-status button. The
 * title and message come from the onboarding's completion resources when those are non-zero.
 * Otherwise they come from a default string resource and the model's message. The screen then
 * starts realtime for the session's network and user, and passes every invite request update to
 * the view model.
 */
package com.syrino.android.features.onboarding.external.screens.user.questions

import app.ui.actions.ViewActionTask
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.realtime.Realtime
import com.syrino.android.data.json.user.InviteRequestUpdateData
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.features.onboarding.external.BaseExternalOnboardingComponentFragment
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding

/** The end of a request to join: it waits for the hosts' approval. */
class ExternalAlertPendingApprovalOnlyFragment : BaseExternalOnboardingComponentFragment<ExternalAlertPendingApprovalOnlyFragmentModel>() {

    override fun onSetupViewModel() = ExternalAlertPendingApprovalOnlyFragmentModel(this)

    override fun onSetupComponents() {
        super.onSetupComponents()
        val title = getString(ExternalOnboarding.completionTitleRes.takeIf { it != 0 } ?: R.string.application_received)
        // A zero resource id means none was set, so the view model's own message text is used
        // instead.
        val message = ExternalOnboarding.completionMessageRes.takeIf { it != 0 }?.let(::getString) ?: viewModel.message.get(requireContext())
        addHeader(title, message)
        addBodyComponent(ButtonComponent(viewModel.actionButton))
        // The hosts' decision arrives on the user's realtime channel; an approval ends the onboarding.
        Realtime.start(AppSession.currentNetwork, AppSession.currentUser, AppSession.getUserToken().orEmpty())
        // Each update is wrapped in a view action task for the view model and posted through
        // runOnUiThread.
        Realtime.inviteRequestListener = MNConsumer<InviteRequestUpdateData> { AppUtil.runOnUiThread(ViewActionTask(it, viewModel, 1)) }
    }
}
