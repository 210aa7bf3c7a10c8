/*
 * Dispatches a single callback value to a UI reaction chosen by a type code fixed at construction.
 * Error codes show dialogs or toasts or write logs, and button codes open AI chat completion
 * screens or move the external onboarding navigator. One code reacts to an invite request update.
 * acceptThrows first casts param to the class its branch expects, so the type code must agree with
 * the callback it is registered for. Apart from type, no state is kept between calls.
 */
package app.dispatch2

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.managers.App
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.user.InviteRequestUpdateData
import com.syrino.android.features.ai.screens.AiChatCompletionFragment
import com.syrino.android.features.ai.screens.AiChatCompletionItemsFragment
import com.syrino.android.features.ai.screens.AiChatCompletionYesNoFragment
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.models.utils.MoreMenuResult
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.components.CheckBoxModel
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.NavigationButtonModel
import com.syrino.android.ui.components.subcomponent.title.ButtonGutterModel
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogHelper
import com.syrino.android.ui.utils.DialogUtil
import com.syrino.android.R
import timber.log.Timber
import java.io.Serializable

/**
 * Handles a UI callback or request error; [type] selects the action.
 */
class ActionConsumer(val type: Int) : MNConsumer<Any?>, Serializable {

    /**
     * Every branch, including those that only cast, throws ClassCastException when param is not
     * the expected class, and null also fails because each cast is to a non-null type.
     */
    override fun acceptThrows(param: Any?) {
        when(type) {
            0 -> {
                val result = param as MoreMenuResult
            }
            1 -> {
                val error = param as CommandError
                DialogUtil.showError(error)
            }
            2 -> {
                val error = param as CommandError
            }
            3 -> {
                val error = param as CommandError
            }
            4 -> {
                val error = param as CommandError
                DialogUtil.showError(error)
            }
            5 -> {
                val error = param as CommandError
                Timber.d("Failed to refresh current user: %s", error.message)
            }
            6 -> {
                val error = param as CommandError
                ToastUtil.showWarning(R.string.error_saving_changes)
                // The warning toast is shown and then the loading dialog is closed, so a failed
                // save does not leave the dialog open.
                LoadingDialog.close()
            }
            7 -> {
                val error = param as CommandError
            }
            8 -> {
                // Type 8 takes any Throwable rather than a CommandError and logs it with its stack
                // trace.
                val error = param as Throwable
                Timber.e(error)
            }
            9 -> {
                val data = param as InviteRequestUpdateData

                // The checks run in order, so an update with both isPrivateHostApproval and
                // isPaidHostApproval set shows the private application message.
                when {
                    data.isPrivateHostApproval -> ExternalOnboarding.showStrategy(ExternalOnboardingStrategy.COMPLETION, R.string.application_received, R.string.application_received_msg)
                    data.isPaidHostApproval -> ExternalOnboarding.showStrategy(ExternalOnboardingStrategy.COMPLETION, R.string.application_payment_received, R.string.payment_and_host_approval)
                    else -> {
                        // An update that matches neither approval kind is treated as
                        // unrecoverable: the message is logged and App.beginTerminalFailure is
                        // called.
                        val message = ExternalOnboarding::class.simpleName + " needs to provide a valid callback to respond to Pusher event for Host Approval."
                        Timber.e(message)
                        App.beginTerminalFailure()
                    }
                }
            }
            10 -> {
                val button = param as NavigationButtonModel
                Timber.d("Starting Chat Completion...")
                // Types 10 to 12 use the button only for the cast and show a new fragment instance
                // on each call.
                AiChatCompletionFragment().show()
            }
            11 -> {
                val button = param as NavigationButtonModel 
                Timber.d("Starting Chat Completion Items...")
                AiChatCompletionItemsFragment().show()
            }
            12 -> {
                val button = param as NavigationButtonModel
                Timber.d("Starting Chat Completion Yes/No...")
                AiChatCompletionYesNoFragment().show()
            }
            13 -> {
                val error = param as CommandError
                Timber.e("Failed to update the removal of coachmark for Flex Space.")
            }
            14 -> {
                val error = param as CommandError
                DialogUtil.showError(error)
            }
            15 -> {
                val error = param as CommandError
                DialogUtil.showError(error)
            }
            16 -> {
                val error = param as CommandError
                DialogUtil.showError(error)                
            }
            17 -> {
                val model = param as ButtonModel
                // Type 17 pops the current onboarding strategy, while type 19 starts the
                // multi-tenant launch strategy at the network search screen.
                ExternalOnboarding.navigator.popCurrentStrategy()
            }
            18 -> {
                val error = param as CommandError
                Timber.e("Continue Onboarding Failed: %s", error.message)
                DialogUtil.showError(error)
            }
            19 -> {
                val model = param as ButtonModel
                ExternalOnboarding.navigator.beginStrategy(ExternalOnboardingStrategy.LAUNCH_MULTI_TENANT, ExternalOnboardingScreen.NETWORK_SEARCH)
            }
            20 -> {
                val error = param as CommandError
                // Type 20 reports through DialogHelper.showErrorDialog instead of the
                // DialogUtil.showError used by types 1, 4, 14, 15, 16 and 18.
                DialogHelper.showErrorDialog(error)
            }
            21 -> {
                val success = param as Boolean
                Timber.d("Sign Out Success: $success")
                // The loading dialog closes whatever the sign-out result, so a false value shows
                // up only in the log.
                LoadingDialog.close()                
            }
            22 -> {
                val success = param as Boolean
            }
            23 -> {
                val model = param as ButtonGutterModel
            }
            24 -> {
                val model = param as LegacyButtonModel
            }
            25 -> {
                val model = param as NavigationButtonModel
            }
            26 -> {
                val model = param as LegacyButtonModel
            }
            27 -> {
                val model = param as LegacyButtonModel
            }
            else -> { 
                // Every type code outside 0 to 27, including negative ones, is read as a
                // CheckBoxModel.
                val model = param as CheckBoxModel
            }
        }
    }
}
