/*
 * Packs a target object and an integer id into a serializable MNAction whose runThrows picks one
 * branch by id, casts target to the type that branch expects, and then calls into it, such as
 * clearing busy flags, advancing an onboarding strategy, navigating back or removing a feed card.
 * The id and the target's runtime type must agree: a mismatched pair fails with a
 * ClassCastException when the action runs, not when it is built. Any id other than 0 through 28
 * falls to the last branch, which treats target as a WelcomeDetailComponent. Serializing the
 * action only succeeds if target is serializable too.
 */
package app.actions2

import app.dispatch3.DeferredFragmentAction
import app.delegates.ActionThunk
import app.runnables.PendingRunnable

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.component.edit.EditComponent
import com.syrino.android.app.component.fancyspinner.FancySpinnerModel
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.models.User
import com.syrino.android.features.about.screens.AboutFlexSpaceFragment
import com.syrino.android.features.drawer.pages.SwitcherPageFragment
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.features.feed.models.FeedCard
import com.syrino.android.features.midetec.fragments.FlexSpaceCollectionFragment
import com.syrino.android.features.gamification.models.GameCenterViewModel
import com.syrino.android.features.invite.screens.AmbassadorFragment
import com.syrino.android.features.invite.screens.LevelDetailFragment
import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComponentFragmentModel
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.onboarding.external.screens.ExternalNetworkListSendingFragmentModel
import com.syrino.android.features.onboarding.external.screens.ExternalNonpaidPlanBuyFragment
import com.syrino.android.features.onboarding.external.screens.ExternalNonpaidPlanBuyFragmentModel
import com.syrino.android.features.onboarding.external.screens.ExternalPlanSelectionFragment
import com.syrino.android.features.onboarding.external.screens.ExternalSSOAuthDialog
import com.syrino.android.features.onboarding.external.screens.ExternalSSOFinishAccountCreationFragmentModel
import com.syrino.android.features.onboarding.external.screens.ExternalShareLocationFragmentModel
import com.syrino.android.features.onboarding.external.screens.authentication.signin.ExternalSignInFragmentModel
import com.syrino.android.features.onboarding.external.screens.authentication.social.BaseExternalSocialAuthFragmentModel
import com.syrino.android.features.onboarding.external.screens.forgotpassword.ExternalAlertPasswordSentFragmentModel
import com.syrino.android.features.onboarding.external.screens.user.profile.ExternalAccountManagementFragmentModel
import com.syrino.android.features.profile.models.SupplementalDataState
import com.syrino.android.features.search.viewmodel.SearchFragmentModel
import com.syrino.android.features.settings.adapters.SettingsPurchaseListItemAdapter.BodyAdapter.BodyViewHolder
import com.syrino.android.features.settings.viewmodels.SettingsPrivateResponsesFragmentModel
import com.syrino.android.features.web3.components.WalletListItemModel
import com.syrino.android.features.web3.components.WalletsListComposite
import com.syrino.android.features.web3.screens.ExternalWalletConfirmationFragment
import com.syrino.android.features.webui.screens.WebFragment
import com.syrino.android.features.welcomechecklist.components.WelcomeDetailComponent
import com.syrino.android.features.welcomechecklist.components.WelcomeDetailModel
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.components.NavigationButtonModel
import com.syrino.android.ui.components.TextModel

import java.io.Serializable

import timber.log.Timber

/**
 * Runs one of several UI actions, selected by [actionId], against [target].
 */
class ContextualAction(val target: Any, val actionId: Int) : MNAction,
    Serializable {
    /**
     * Nothing here catches exceptions, so a failed cast or a callee that throws propagates out of
     * runThrows to whatever invoked this action.
     */
    override fun runThrows() {
        when (actionId) {
            // The id is read from Network.current() when the action runs, not when it was created.
            0 -> (target as SearchFragmentModel).spaceId = Network.current().id
            1 -> (target as AboutFlexSpaceFragment).addBottomSpacer()
            // Two casts in a row: the holder's component model must itself be a
            // NavigationButtonModel, or this throws.
            2 -> ((target as BodyViewHolder).component.model as NavigationButtonModel).markIdle()
            // Here target is only the argument to Feed.removeCard rather than the object being
            // called.
            3 -> Feed.removeCard(target as FeedCard)
            4 -> (target as BaseExternalOnboardingComponentFragmentModel).beginStrategy(
                ExternalOnboardingStrategy.MEMBERSHIP_STATUS
            )
            5 -> (target as FlexSpaceCollectionFragment).recyclerHost.toggleRecyclerRefreshing(false)
            6 -> (target as ExternalNetworkListSendingFragmentModel).readyState.value =
                true
            7 -> ((target as ExternalNonpaidPlanBuyFragment).spinnerComponent.model as FancySpinnerModel).transition()
            // Same call as id 4 but on ExternalNonpaidPlanBuyFragmentModel, so each id fixes one
            // target type even when the work matches.
            8 -> (target as ExternalNonpaidPlanBuyFragmentModel).beginStrategy(
                ExternalOnboardingStrategy.MEMBERSHIP_STATUS
            )
            9 -> (target as ExternalPlanSelectionFragment).toggleBodyTouchIntercept(
                true
            )
            // The dialog is passed as an argument to handleSsoAction on ExternalSSOAuthDialog
            // instead of having a method called on it.
            10 -> ExternalSSOAuthDialog.handleSsoAction(target as ExternalSSOAuthDialog)
            11 -> {
                val model = target as ExternalSSOFinishAccountCreationFragmentModel
                // The busy flag on the action button is cleared before the strategy moves forward,
                // so it is already off when goForward runs.
                model.actionButton.markBusy(false)
                model.strategy.goForward()
            }
            12 -> {
                // Logged before goForward, so the message appears even if goForward then throws.
                Timber.d("Updated User Location. Continuing Onboarding.")
                (target as ExternalShareLocationFragmentModel).goForward()
            }
            13 -> {
                (target as DeferredFragmentAction).invoke()
                // Logged after invoke, so it only appears when invoke returns without throwing.
                Timber.d("Successfully updated user Gif Autoplay toggle.")
            }
            14 -> (target as ExternalSignInFragmentModel).actionButton.markIdle()
            15 -> (target as GameCenterViewModel)
                .supplementalDataState = SupplementalDataState.Success
            // The runnable runs synchronously on whatever thread calls runThrows.
            16 -> (target as PendingRunnable).run()

            17 -> {
                (target as SettingsPrivateResponsesFragmentModel).busyState.value = false
                // busyState is reset first, then the back press, then the success toast, in that
                // order on the calling thread.
                FragmentNavigator.handleBackPressed()
                ToastUtil.showSuccess(R.string.settings_social_submit_toast)
            }

            18 -> (target as BaseExternalSocialAuthFragmentModel).isProcessing = false

            19 -> {
                ((target as WalletsListComposite)
                    .textComponent.model as TextModel).markBusy(false)
            }

            20 -> (target as WalletListItemModel).markIdle()

            // Unlike the other branches, this does not act on target directly: it wraps target
            // with the number 24 in an ActionThunk and hands that to AppUtil.runOnUiThread, so the
            // work is not done inline here.
            21 -> AppUtil.runOnUiThread(
                ActionThunk(
                    target as ExternalAlertPasswordSentFragmentModel,
                    24
                )
            )

            22 -> {
                (target as ExternalWalletConfirmationFragment).viewModel.beginStrategy(
                    ExternalOnboardingStrategy.PLAN_MODIFICATION
                )
            }

            23 -> {
                val component = target as EditComponent
                // Focus is requested only when the model's events are not suspended and it is
                // enabled; for example, a disabled field skips onFocusRequested.
                if (!component.model.areEventsSuspended() && component.model.isEnabled) {
                    component.onFocusRequested()
                }

                // signalClick sits outside the if, so it fires even when the focus request was
                // skipped.
                component.model.signalClick()
            }

            24 -> (target as AmbassadorFragment).updateViews()

            25 -> {
                // The level fragment's spaceId is widened to Long and then turned into a string,
                // while the last argument is the current network's id read at run time.
                LegacyAnalytics.sendSharedEvent(
                    "shared from level details",
                    "create",
                    "space",
                    ((target as LevelDetailFragment).spaceId.toLong()).toString(),
                    "referral link",
                    Network.current().id
                )
            }

            26 -> (target as SwitcherPageFragment)
                .waitingOnSwitchToOtherNetwork = false

            27 -> {
                (target as WebFragment).shouldExcuseFromScrollToTop = true
                // The flag is set before the back press, so it is already true when
                // handleBackPressed runs.
                FragmentNavigator.handleBackPressed()
            }

            28 -> (target as ExternalAccountManagementFragmentModel).let { model ->
                model.actionButton.markBusy(false)
                // Mirror of id 11: the busy flag is cleared, then the strategy steps back instead
                // of forward.
                model.strategy.goBack()
            }

            else -> {
                ((target as WelcomeDetailComponent).model as WelcomeDetailModel).toggleGone(true)
                // Besides hiding the detail model, this clears a flag on User.current(), so the
                // change reaches beyond the single component.
                User.current().shouldShowWelcomeChecklistDetail = false
            }
        }
    }
}
