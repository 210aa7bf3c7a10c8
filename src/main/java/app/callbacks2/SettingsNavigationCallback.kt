/*
 * Routes many settings-screen clicks and command errors through one consumer. kind picks the
 * branch and fixes which type t must be. Navigation kinds take a button or label model and open a
 * fragment, a browser link or a payment flow. Error kinds take a CommandError and log it, show it,
 * or both. A kind that does not match its argument throws ClassCastException at the cast.
 */
package app.callbacks2

import app.dispatch2.ErrorDialogAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.commands.NavigateToSpace
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.content.posts.ContentController
import com.syrino.android.features.invite.screens.InviteFragment
import com.syrino.android.features.payments.PaymentController
import com.syrino.android.features.profile.screens.ProfileEditFragment
import com.syrino.android.features.settings.components.SettingsLabelModel
import com.syrino.android.features.settings.fragments.SettingsAccountFragment
import com.syrino.android.features.settings.fragments.SettingsAppearanceFragment
import com.syrino.android.features.settings.fragments.SettingsChatFragment
import com.syrino.android.features.settings.fragments.SettingsInfoFragment
import com.syrino.android.features.settings.fragments.SettingsNotificationsFragment
import com.syrino.android.features.settings.fragments.SettingsNotificationsListFragment
import com.syrino.android.features.settings.fragments.SettingsPrivateResponsesFragment
import com.syrino.android.features.settings.fragments.SettingsPurchasesListFragment
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.NavigationButtonModel
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogUtil
import com.syrino.android.utils.sendNavigationCommand
import java.io.Serializable
import timber.log.Timber

// The action performed is selected by [kind].
class SettingsNavigationCallback(
    val kind: Int,
) : MNConsumer<Any?>,
    Serializable
{
    override fun acceptThrows(t: Any?)
    {
        when (kind)
        {
            0 ->
            {
                val error = t as CommandError
                Timber.e("Could not fetch space notification settings: ${error.message}")
                // The error dialog gets ErrorDialogAction(13), unlike kind 7, which shows the
                // error with no action and then goes back.
                DialogUtil.showError(error, ErrorDialogAction(13))
            }

            1 ->
            {
                val model = t as NavigationButtonModel
                Timber.d("See More Clicked")
                FragmentNavigator.showFragment(SettingsNotificationsListFragment.create())
            }

            2 ->
            {
                val model = t as LegacyButtonModel
                AppUtil.launchBrowser(AppConfig.getReportProblemLink())
            }

            3 ->
            {
                val model = t as NavigationButtonModel
                Timber.d("Launching Billing Information...")
                // The button is marked busy before billing info launches, and
                // PlanInfoCallback(model, 2) receives that same model. Kind 18 follows this
                // pattern with PlanInfoCallback kind 5.
                model.markBusy()
                PaymentController.launchBillingInfo(PlanInfoCallback(model, 2))
            }

            4 ->
            {
                val model = t as SettingsLabelModel
                ContentController.selectNetworkInfo().go()
            }

            5 ->
            {
                val space = t as OwnableSpace
                // Errors from this navigation go to a new instance with kind 6, which only logs
                // them at debug level. A failed space open therefore shows no dialog.
                sendNavigationCommand(
                    NavigateToSpace(
                        spaceId = space.id,
                        skipCache = true,
                        onError = SettingsNavigationCallback(6)
                    )
                )
            }

            6 ->
            {
                val error = t as CommandError
                Timber.d(error)
            }

            7 ->
            {
                val error = t as CommandError
                // After showing the error, handleBackPressed leaves the current screen, so the
                // user returns to the previous one.
                DialogUtil.showError(error)
                FragmentNavigator.handleBackPressed()
            }

            8 ->
            {
                val model = t as NavigationButtonModel
                // Kinds 8 through 15 each open SettingsPurchasesListFragment through a different
                // factory. The lists are upcoming charges, active subscriptions, one-time, free,
                // other, token-gated, pending bundles and past subscriptions.
                FragmentNavigator.showFragment(SettingsPurchasesListFragment.forUpcomingCharges())
            }

            9 ->
            {
                val model = t as NavigationButtonModel
                FragmentNavigator.showFragment(SettingsPurchasesListFragment.forActiveSubscriptions())
            }

            10 ->
            {
                val model = t as NavigationButtonModel
                FragmentNavigator.showFragment(SettingsPurchasesListFragment.forOneTimePurchases())
            }

            11 ->
            {
                val model = t as NavigationButtonModel
                FragmentNavigator.showFragment(SettingsPurchasesListFragment.forFreePurchases())
            }

            12 ->
            {
                val model = t as NavigationButtonModel
                FragmentNavigator.showFragment(SettingsPurchasesListFragment.forOtherPurchases())
            }

            13 ->
            {
                val model = t as NavigationButtonModel
                FragmentNavigator.showFragment(SettingsPurchasesListFragment.forTokenGatedPurchases())
            }

            14 ->
            {
                val model = t as NavigationButtonModel
                FragmentNavigator.showFragment(SettingsPurchasesListFragment.forPendingBundles())
            }

            15 ->
            {
                val model = t as NavigationButtonModel
                FragmentNavigator.showFragment(SettingsPurchasesListFragment.forPastSubscriptions())
            }

            16 ->
            {
                val model = t as ButtonModel
                Timber.d("Invite Clicked")
                InviteFragment().show()
            }

            17 ->
            {
                val toggle = t as Boolean
                // The Boolean is cast but does not affect the outcome. The loading dialog is
                // closed for both true and false.
                LoadingDialog.close()
            }

            18 ->
            {
                val model = t as NavigationButtonModel
                Timber.d("Purchases Clicked")
                // Marked busy first, as in kind 3. The same model then goes to PlanInfoCallback
                // with kind 5.
                model.markBusy()
                PaymentController.launchPurchases(PlanInfoCallback(model, 5))
            }

            19 ->
            {
                val model = t as NavigationButtonModel
                // Kinds 19 through 25 each log the click and then show one settings sub-screen.
                // Kinds 20 and 22 build it through a create() factory, and the others use a
                // constructor.
                Timber.d("Account Clicked")
                SettingsAccountFragment().show()
            }

            20 ->
            {
                val model = t as NavigationButtonModel
                Timber.d("Edit Profile Clicked")
                ProfileEditFragment.create().show()
            }

            21 ->
            {
                val model = t as NavigationButtonModel
                Timber.d("Private Responses Clicked")
                SettingsPrivateResponsesFragment().show()
            }

            22 ->
            {
                val model = t as NavigationButtonModel
                Timber.d("Notifications Clicked")
                SettingsNotificationsFragment.create().show()
            }

            23 ->
            {
                val model = t as NavigationButtonModel
                Timber.d("Appearance Clicked")
                SettingsAppearanceFragment().show()
            }

            24 ->
            {
                val model = t as NavigationButtonModel
                Timber.d("Chat Clicked")
                SettingsChatFragment().show()
            }

            25 ->
            {
                val model = t as NavigationButtonModel
                Timber.d("Feedback and Info Clicked")
                SettingsInfoFragment().show()
            }

            26 ->
            {
                val model = t as LegacyButtonModel
                // Unlike kind 18, this does not mark the button busy, and it passes
                // ErrorDialogAction(19) instead of a PlanInfoCallback.
                PaymentController.launchPurchases(ErrorDialogAction(19))
            }

            27 ->
            {
                // Kinds 27 and 28 and every kind not listed above only cast t to CommandError. A
                // CommandError is then ignored, and any other value throws ClassCastException.
                val error = t as CommandError
            }

            28 ->
            {
                val error = t as CommandError
            }

            else ->
            {
                val error = t as CommandError
            }
        }
    }
}
