/*
 * Routes one incoming value to one of many small actions, chosen by the integer caseVal and
 * applied to the object held in target. Each branch casts both target and item to the types that
 * branch expects, then forwards to that object's own methods, mostly for error handling,
 * navigation, button clicks and model updates. No state is kept between calls besides the two
 * constructor values, so one instance always runs the same branch. A caseVal with no matching
 * branch falls through to the final default branch, which launches a prompt action coroutine.
 */
package com.syrino.android.ui.dialogs

import android.content.Intent
import android.text.Editable

import androidx.lifecycle.lifecycleScope

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.models.spaces.api.FlexSpace
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.builders.NavigationBuilder
import com.syrino.android.app.navigation.commands.FlexSpaceNavigationCommand
import com.syrino.android.app.navigation.commands.NavigateToProfile
import com.syrino.android.app.navigation.commands.NavigateToSpace
import com.syrino.android.app.navigation.commands.NavigateToSpaceManagementSettings
import com.syrino.android.app.navigation.commands.NavigationCommand
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.CheerData
import com.syrino.android.data.json.ReferralLinkData
import com.syrino.android.data.json.UserData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.features.content.composer.adapters.MentionMemberAdapter
import com.syrino.android.features.content.polls.components.PollChoiceComponent
import com.syrino.android.features.feed.cards.prompt.discovery.DiscoveryCardPromptComponent
import com.syrino.android.features.feed.cards.prompt.profile.base.IndividualProfilePromptContainerComponent
import com.syrino.android.features.feed.cards.prompt.profile.segment.LargeSegmentPromptCard
import com.syrino.android.features.invite.components.ClipboardFieldComponent
import com.syrino.android.features.media.attachments.MediaAttachmentComposite
import com.syrino.android.features.onboarding.internal.InternalOnboarding
import com.syrino.android.features.onboarding.internal.component.InternalOnboardingFooterModel
import com.syrino.android.features.onboarding.internal.models.InternalMembershipStatusStep
import com.syrino.android.features.onboarding.internal.screens.user.membershipstatus.components.InternalMembershipStatusStepModel
import com.syrino.android.features.onboarding.internal.screens.user.questions.InternalScreeningQuestionsFragmentModel
import com.syrino.android.features.payments.PlanAboutLauncher
import com.syrino.android.features.payments.screens.ExpiredSubscriptionPopup
import com.syrino.android.features.payments.screens.ProductListPopup
import com.syrino.android.features.profile.models.SimilaritiesState
import com.syrino.android.features.profile.viewmodels.ProfileFragmentModel
import com.syrino.android.features.settings.fragments.SpaceManagementFragment
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.presenters.utils.ParallelExecutor
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.ContainerModel
import com.syrino.android.ui.components.HtmlComponent
import com.syrino.android.ui.components.HtmlModel
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.ListCreatorContainerComponent
import com.syrino.android.ui.components.ListCreatorContainerModel
import com.syrino.android.ui.components.SimpleMemberListItemModel
import com.syrino.android.ui.components.TruncatableHtmlComposite
import com.syrino.android.ui.components.TruncatableHtmlModel
import com.syrino.android.ui.components.containers.HorizontalSplitContainerComponent
import com.syrino.android.ui.components.subcomponent.title.ButtonGutterModel
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.fragments.BaseAboutFragment
import com.syrino.android.ui.screens.ErrorFragment
import com.syrino.android.ui.screens.SignedOutFragment
import com.syrino.android.ui.utils.DialogUtil
import com.syrino.android.utils.sendNavigationCommand

import app.actions4.ActionDispatcher
import app.callbacks5.DefaultSpaceCallback
import app.delegates.PopupOnboardingCallback
import tasks.ComponentIdleTask
import runnables.RunnableAction
import deeplink.OwnableSpaceConsumer
import deeplink.OwnableSpaceHandler
import prompts.PromptActionCoroutine

import java.io.Serializable

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.launch

import timber.log.Timber

/**
 * Consumer whose behaviour is selected by [caseVal], acting on [target].
 */
class SwitchedConsumer(@JvmField val target: Any, @JvmField val caseVal: Int) : MNConsumer<Any?>, Serializable {
        /**
         * Picks a branch by caseVal. Most branches cast item even when they never read it, so a
         * null or wrongly typed item throws a cast exception before the action runs; case 9 is the
         * only branch that skips this cast. Cases 22 to 25 only forward item to the target's
         * accept method.
         */
        override fun acceptThrows(item: Any?) {
            // The local copy shadows the property, so each `target as X` below smart-casts this
            // local for the rest of its branch.
            val target = target
            when (caseVal) {
                21 -> {
                    item as CommandError
                    target as NavigationCommand

                    // Case 21 closes the loading dialog before reporting the error, while case 20
                    // reports the error first and closes the dialog afterwards.
                    if(target.shouldShowLoadingOnBegin) {
                        LoadingDialog.close()
                    }

                    // A caller-supplied errorConsumer replaces the default error dialog; the two
                    // are never both shown.
                    if (target.errorConsumer != null) {
                        target.errorConsumer!!.accept(item)
                    } else {
                        DialogUtil.showError(item)
                    }
                }
                20 -> {
                    item as CommandError
                    target as NavigationBuilder

                    // Same error routing as case 21, but here the loading dialog is closed only
                    // after the error has been handed off.
                    if (target.errorConsumer != null) {
                        target.errorConsumer!!.accept(item)
                    } else {
                        DialogUtil.showError(item)
                    }

                    if (target.shouldShowLoadingOnBegin) {
                        LoadingDialog.close()
                    }
                }
                19 -> {
                    item as ButtonGutterModel
                    target as ProductListPopup

                    // The button is marked busy before either branch, so it stays busy while
                    // onboarding runs or the plan screen opens.
                    item.markBusy()

                    // Nonpaid or free bundles go through in-app onboarding with the currently
                    // selected plan; every other bundle leaves this popup and opens the plan's
                    // about screen.
                    if (target.getBundle().isNonpaid || target.getBundle().isFree) {
                        InternalOnboarding.launchOnboarding(
                            parentFragment = target,
                            scope = target.viewLifecycleOwner.lifecycleScope,
                            selectedPlan = target.getBundle(),
                            target.selectedPlanDelegate.value as PlanData,
                            onComplete = PopupOnboardingCallback(item, target, 19)
                        )
                    } else {
                        // The popup is popped off the back stack before the plan screen is
                        // launched.
                        FragmentNavigator.handleBackPressed()
                        PlanAboutLauncher.forBundle(target.getBundle()).go()
                    }
                }
                18 -> {
                    item as Intent
                    target as ExpiredSubscriptionPopup

                    // A missing extra counts as false, so the space is opened only when the result
                    // explicitly reports payment success.
                    if (item.getBooleanExtra("Key::payment_success", false)) {
                        sendNavigationCommand(NavigateToSpace(target.getSpace().id,
                            onSuccess = DefaultSpaceCallback(4)))
                    }
                }
                17 -> {
                    item as FlexSpace
                    target as FlexSpaceNavigationCommand
                    SpaceManagementFragment.create(item).show()
                    (target as NavigateToSpaceManagementSettings).onSuccess.run()
                }
                16 -> {
                    item as ButtonModel
                    target as TruncatableHtmlComposite

                    Timber.d("See More Clicked")
                    target.model.onMoreClickListener.invoke()
                }
                15 -> {
                    item as LegacyButtonModel
                    target as ListCreatorContainerComponent<*>

                    // A row is added while there is no max size or the count is under it, e.g.
                    // maxSize 5 with 3 items adds a fourth, while 5 items shows the max-reached
                    // toast instead.
                    if(!target.model.hasMaxSize() ||
                        target.getItemCount() < target.model.maxSize) {
                        if(target.model.hasMinSize()) {
                            // When the list is exactly at its minimum size (say minSize 2 with 2
                            // rows), the right-hand components of those first 2 rows are
                            // un-hidden, since adding a row takes the list above its minimum.
                            val hasReachedInitialSize =
                                target.getItemCount() == target.model.minSize
                            if(hasReachedInitialSize) {
                                target.components.take(target.model.minSize)
                                    .forEach { firstNRemoveButtonlessComponents ->
                                        (firstNRemoveButtonlessComponents as? HorizontalSplitContainerComponent)
                                            ?.rightComponent?.model?.toggleGone(false)
                                    }
                            }
                        }

                        // After the add, the component second from the end is taken to be a
                        // horizontal split whose left component gets focus; the cast and the `!!`
                        // throw if it is not.
                        target.addItem(false)

                        (target.components[target.size() - 2] as HorizontalSplitContainerComponent)
                            .leftComponent!!
                            .model
                            .requestFocus()
                    } else {
                        ToastUtil.showNeutral(target.model.maxItemReachedText)
                    }

                    // This signal is sent whether or not a row was added.
                    target.model.signalNewButtonClicked()
                }
                14 -> {
                    item as BaseComponent<*, *>
                    target as ParallelExecutor

                    // Only busy components get a wait task, so idle ones add nothing to the
                    // executor.
                    if(item.model.isBusy) {
                        target.addTask(ParallelExecutor.ParallelTask("Waiting for idle", false,
                                ComponentIdleTask(item, 23)))
                    }
                }
                13 -> {
                    item as BaseComponent<*, *>
                    target as Ref.BooleanRef

                    // This branch can only clear the flag, never set it, so running it over
                    // several components leaves it false if any one of them was busy.
                    if(item.model.isBusy) {
                        target.element = false
                    }
                }
                12 -> {
                    item as String
                    target as HtmlModel

                    // Clicked links are ignored while the HTML model is disabled.
                    if(target.isEnabled) {
                        UrlUtil.handleUrl(item)
                    }
                }
                11 -> {
                    item as Int
                    // The new index in item is not passed on; the component is only told that the
                    // index changed.
                    target as IndividualProfilePromptContainerComponent
                    (target.onPromptIndexChanged())
                }
                10 -> {
                    item as CommandError
                    target as MentionMemberAdapter
                    Timber.d("Failed to query for members: %s", item.message)
                    // The error is logged and then handed to the adapter.
                    target.onFetchFail(item)
                }
                9 -> {
                    target as MediaAttachmentComposite
                    // This branch never casts or reads item, so any value, including null,
                    // triggers the click signal.
                    target.model.signalClick()
                }
                8 -> {
                    item as InternalOnboardingFooterModel
                    target as InternalScreeningQuestionsFragmentModel
                    // The next button is marked busy before the answers are submitted.
                    item.markNextButtonBusy()
                    target.performSubmitAnswers(ActionDispatcher(item, 0))
                }
                7 -> {
                    item as SimpleMemberListItemModel
                    target as CheerData
                    // The profile opened is that of the cheer's user held in target, not anything
                    // from the clicked list item.
                    sendNavigationCommand(NavigateToProfile(target.user.id))
                }
                6 -> {
                    // The step model in item is only type-checked; the step in target runs on its
                    // own.
                    item as InternalMembershipStatusStepModel
                    (target as InternalMembershipStatusStep).execute()
                }
                5 -> {
                    item as Boolean
                    // The flag is inverted: true turns the host's scroll intercept off, and false
                    // turns it on.
                    target as DiscoveryCardPromptComponent
                    (target.model.feedHost.toggleHostScrollIntercept(!item))
                }
                4 -> {
                    // The user data is only type-checked; the wrapped action runs without it.
                    item as UserData
                    (target as RunnableAction).run()
                }
                3 -> {
                    item as LegacyButtonComponent
                    // The clicked button is not passed on; the fragment's static click handler
                    // receives only the fragment.
                    SignedOutFragment.onActionButtonClicked(target as SignedOutFragment)
                }
                2 -> {
                    item as Boolean
                    // Retry is triggered for either Boolean value.
                    target as ErrorFragment
                    (target.retry())
                }
                1 -> {
                    item as CommandError
                    // On a load error, the container is hidden instead of showing an error.
                    Timber.w("Failed loading welcome posts")
                    (target as ContainerComponent).model.gone()
                }
                0 -> {
                    item as LegacyButtonModel
                    target as SmallDialogFragment
                    // Dismisses the hosting container of the small dialog.
                    target.containerHost.dismissHost()
                }
                28 -> {
                    item as String
                    target as ProfileFragmentModel
                    // The string is wrapped as a success state and replaces any earlier
                    // similarities state.
                    target.similaritiesState = SimilaritiesState.Success(item)
                }
                27 -> {
                    item as ReferralLinkData
                    target as ClipboardFieldComponent
                    // The model is marked dirty after the new link is stored so it can pick up the
                    // change.
                    target.model.textToCopy = item.referralLink
                    target.model.markDirty()
                }
                26 -> {
                    item as Editable
                    // The Editable is copied as a plain String into the choice, and then the text
                    // change is signalled.
                    target as PollChoiceComponent
                    (target.model.choice.setText(item.toString()))
                    (target.model.signalTextChanged())
                }
                25 -> {
                    item as OwnableSpace
                    target as OwnableSpaceHandler

                    target.accept(item)
                }
                24 -> {
                    item as OwnableSpace
                    target as OwnableSpaceHandler

                    target.accept(item)
                }
                23 -> {
                    item as OwnableSpace
                    target as OwnableSpaceConsumer

                    target.accept(item)
                }
                22 -> {
                    item as OwnableSpace
                    target as OwnableSpaceConsumer

                    target.accept(item)
                }
                else -> {
                    // Any caseVal without its own branch lands here: target must be a
                    // LargeSegmentPromptCard, and the action runs as a coroutine in the
                    // subscription handler's lifecycle scope, so it ends with that scope.
                    item as MNAction
                    FragmentNavigator.getSubscriptionHandler().lifecycleScope.launch(
                        block = PromptActionCoroutine(target as LargeSegmentPromptCard, item, null))
                }
            }
        }
    }
