/*
 * Routes each accepted value to one of many unrelated UI and network handlers, picked by the
 * integer selector fixed at construction. The target field holds the object the chosen handler
 * acts on, such as a fragment, view model, component, action list, deferred action or bundle data,
 * and t is cast to whatever that handler expects. Several handlers hand the work on to further
 * selector-driven objects (SwitchedConsumer, BusyResetErrorCallback, FragmentRunnable, another
 * DispatchingConsumer), so a selector and its target must be paired correctly wherever instances
 * are built. A mismatched type or a null where `!!` is used makes acceptThrows throw instead of
 * doing nothing.
 */
package app.dispatch2

import androidx.lifecycle.lifecycleScope

import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.component.edit.EditModel
import com.syrino.android.app.component.fancyspinner.FancySpinnerModel
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.json.EventData
import com.syrino.android.data.json.finance.PurchasedBundleData
import com.syrino.android.data.json.space.NetworkData
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.data.models.User
import com.syrino.android.data.models.VideoSource
import com.syrino.android.data.models.query.BundleQueryOptions
import com.syrino.android.data.models.query.MemberQueryOptions
import com.syrino.android.extensions.visible
import com.syrino.android.features.about.screens.AboutFlexSpaceFragment
import com.syrino.android.features.about.screens.AboutNetworkFragment
import com.syrino.android.features.aboutmegenerator.screens.AboutMeSuggestionFragment
import com.syrino.android.features.ai.screens.AiChatCompletionFragment
import com.syrino.android.features.ai.screens.AiChatCompletionItemsFragment
import com.syrino.android.features.ai.screens.AiChatCompletionYesNoFragment
import com.syrino.android.features.course.screens.LockedContentFragment
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.features.feed.shared.FeedComposite
import com.syrino.android.features.midetec.fragments.FlexSpaceCollectionFragment
import com.syrino.android.features.media.video.VideoManager
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterComponent
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterModel
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.onboarding.external.screens.ExternalAlertNetworkListSentFragmentModel
import com.syrino.android.features.onboarding.external.screens.ExternalNetworkCategoryFragment
import com.syrino.android.features.onboarding.external.screens.ExternalNetworkCategoryFragmentModel
import com.syrino.android.features.onboarding.external.screens.ExternalNetworkListPromptFragment
import com.syrino.android.features.onboarding.external.screens.ExternalNonpaidPlanBuyFragmentModel
import com.syrino.android.features.onboarding.external.screens.ExternalRaiseCurtainFragment
import com.syrino.android.features.onboarding.external.screens.ExternalRaiseCurtainFragmentModel
import com.syrino.android.features.onboarding.external.screens.ExternalShareLocationFragment
import com.syrino.android.features.onboarding.external.screens.ExternalSignBackInFragment
import com.syrino.android.features.onboarding.external.screens.selectnetwork.ExternalAddANetworkModel
import com.syrino.android.features.onboarding.internal.InternalOnboarding
import com.syrino.android.features.search.screens.SearchFragment
import com.syrino.android.features.search.viewmodel.SearchFragmentModel
import com.syrino.android.features.settings.components.SettingsSwitchModel
import com.syrino.android.features.settings.fragments.BaseSettingsFragment
import com.syrino.android.features.settings.fragments.MigrationAuthorizationPopup
import com.syrino.android.features.settings.fragments.SettingsAccountFragment
import com.syrino.android.features.settings.fragments.SettingsProductsFragment
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.NavigationButtonModel
import com.syrino.android.ui.components.headers.DynamicTitleHeaderComponent
import com.syrino.android.ui.components.subcomponent.title.TextGutterModel
import com.syrino.android.ui.dialogs.SmallDialogBuilder
import com.syrino.android.ui.utils.AnimationHelper
import com.syrino.android.ui.utils.DialogUtil

import app.actions.SwitchedConsumer
import app.actions2.ContextualAction
import app.callbacks2.IndexedActionCallback
import app.callbacks2.ModelActionCallback
import app.dispatch3.DeferredFragmentAction
import app.runnables.FragmentRunnable
import app.buttoncallbacks.BusyResetErrorCallback
import app.aitasks.ChatCompletionItemsTask
import app.aitasks.ChatCompletionTask
import app.aitasks.ChatCompletionYesNoTask
import app.aboutme.AboutMeSubmitTask

import java.io.Serializable

import kotlinx.coroutines.launch

import timber.log.Timber

// Runs the handler picked by [selector] on the accepted value, using [target] as the handler's captured object.
class DispatchingConsumer(val target: Any?, val selector: Int) : MNConsumer<Any?>, Serializable {
    /**
     * Declares Exception so callers of MNConsumer can catch failures. Each branch first casts t
     * and target to the types it needs, then acts, and no branch returns a value.
     */
    @Throws(Exception::class)
    override fun acceptThrows(t: Any?) {
        // Each selector value must match the type of target given to the constructor; for example
        // selector 27 only works when target is a DeferredFragmentAction.
        when (selector) {
            // Logs the header video URL, then launches the video from the same header; if content
            // or headerVideo is null, the `!!` throws before anything is launched.
            0 -> {
                val component = t as DynamicTitleHeaderComponent?
                val fragment = target as LockedContentFragment?
                Timber.d("Video Link Clicked: %s", fragment!!.content!!.headerVideo!!.url)
                VideoManager.launch(fragment, VideoSource.createFromHeader(fragment.content!!.headerVideo!!))
            }
            1 -> {
                val model = t as BadgeModel?
                val fragment = target as SearchFragment?
                if (model!!.tag == "sort") {
                    if (fragment!!.searchModel.onSortClickedHandler != null) {
                        fragment.searchModel.onSortClickedHandler!!.accept(model)
                    }
                } else if (model.tag == "space_filter") {
                    if (fragment!!.searchModel.onSpaceFilterClickedHandler != null) {
                        fragment.searchModel.onSpaceFilterClickedHandler!!.accept(model)
                    }
                }
            }
            2 -> {
                val model = t as BadgeModel?
                val dialogBuilder = SmallDialogBuilder()
                // The cast to a list is unchecked; each action is added to the dialog in list
                // order before it is shown, and a null list throws at the loop.
                val actions = target as ArrayList<ActionWithTitle?>?
                for (action in actions!!) {
                    dialogBuilder.addAction(action)
                }
                dialogBuilder.show()
            }
            // Requests the bundles of the fragment's space, narrowed to flex-space types, internal
            // bundles and the gate types that InternalOnboarding supports. Both result paths wrap
            // the same consumer passed in as t, with selectors 1 and 2.
            3 -> {
                val consumer = t as MNConsumer<Any?>?
                NetworkPresenter.getBundles(
                    target as AboutFlexSpaceFragment?,
                    BundleQueryOptions().withSpaceIds((target as AboutFlexSpaceFragment?)!!.space!!.id).withFlexSpaceTypes().withInternalBundles()
                        .withSupportedGateTypes(
                            InternalOnboarding.getSupportedGateTypes()
                        ),
                    SwitchedConsumer(1, consumer),
                    SwitchedConsumer(2, consumer)
                )
            }
            // Requests the first page of up to 10 members of the fragment's space with the
            // "hosts_moderators" query option, passing no values for the two nullable arguments
            // and wrapping t in SwitchedConsumer selectors 5 and 6.
            4 -> {
                val consumer = t as MNConsumer<Any?>?
                val fragment = target as AboutNetworkFragment?
                NetworkPresenter.getSpaceAllMembers(
                    fragment,
                    fragment!!.space!!.id,
                    1,
                    10,
                    MemberQueryOptions.create("hosts_moderators"),
                    null,
                    null,
                    SwitchedConsumer(5, consumer),
                    SwitchedConsumer(6, consumer)
                )
            }
            // Stores the event data as the card's feed post, so a null value for t is stored as
            // null.
            5 -> {
                val data = t as EventData?
                (target as EventCard?)!!.feedData!!.post = data
            }
            6 -> {
                // t is cast to a non-null Boolean, so a null value throws here rather than
                // counting as false.
                val show = t as Boolean
                if (show!!) {
                    // The fade-in setup runs on the layout before it is made visible, and the
                    // fade-in animation starts only after it is visible.
                    AnimationHelper.fadeInSetup((target as ExternalOnboardingFooterComponent?)!!.binding!!.actionButtonLayout)
                    (target as ExternalOnboardingFooterComponent?)!!.binding!!.actionButtonLayout.visible()
                    AnimationHelper.fadeIn((target as ExternalOnboardingFooterComponent?)!!.binding!!.actionButtonLayout)
                } else {
                    // When false, the layout is only faded out; visibility is not changed by a
                    // direct call here.
                    AnimationHelper.fadeOut((target as ExternalOnboardingFooterComponent?)!!.binding!!.actionButtonLayout)
                }
            }
            7 -> {
                // The analytics event is sent before the search bar is updated; a null query
                // becomes an empty search term through orEmpty.
                val queryText = t as String?
                LegacyAnalytics.sendEvent(
                    "hashtag_search_suggestion_click",
                    "click",
                    "search_suggestions_dropdown",
                    "search"
                )
                (target as SearchFragmentModel?)!!.searchBarModel!!.searchTerm = queryText.orEmpty()
                (target as SearchFragmentModel?)!!.searchBarModel!!.markDirty()
            }
            8 -> {
                val model = t as ButtonModel?
                val fragment = target as AboutMeSuggestionFragment?
                if (!fragment!!.isSubmitting) {
                    fragment.isSubmitting = true
                    model!!.markBusy()
                    AppUtil.hideKeyboard(fragment.rootView)
                    // The DispatchAction with selector 4 is given to the submit task together with
                    // the fragment and the busy button.
                    val dispatchAction = DispatchAction(fragment, model, 4)
                    // Old answers are cleared first so that only the answers collected in this
                    // pass are submitted.
                    fragment.questions.clearAllAnswers()
                    for (component in fragment.answerComponents) {
                        // Each answer is keyed by its EditModel's dataTag, which must be a String
                        // or the cast throws, and its value is the current input text.
                        fragment.questions.setAnswer(
                            (component.model as EditModel?)!!.dataTag as String,
                            (component.model as EditModel?)!!.inputText.get(fragment)
                        )
                    }
                    // Launching in the fragment's lifecycleScope ties the submit task to the
                    // fragment lifecycle, so it is cancelled when that lifecycle is destroyed.
                    fragment.lifecycleScope.launch(block = AboutMeSubmitTask(fragment, dispatchAction))
                }
            }
            9 -> {
                // This path only turns off the feed host's refresh indicator.
                val error = t as CommandError?
                (target as FeedComposite?)!!.host!!.toggleRecyclerRefreshing(false)
            }
            10 -> {
                val button = t as LegacyButtonModel?
                val fragment = target as AiChatCompletionFragment?
                val system = fragment!!.systemPromptModel.inputText.get(fragment)
                val user = fragment.userInputModel.inputText.get(fragment)
                // The token count comes from toIntOrNull, so "256" gives 256, while a blank or
                // non-numeric entry such as "abc" gives null and the task receives null.
                val tokens = fragment.tokenCountInputModel.inputText.get(fragment).toIntOrNull()
                val task = ChatCompletionTask(fragment, system, user, tokens)
                fragment.coroutineScope.launch(block = task)
            }
            11 -> {
                val button = t as LegacyButtonModel?
                val defaultCount = 5
                val fragment = target as AiChatCompletionItemsFragment?
                val system = fragment!!.systemPromptModel.inputText.get(fragment)
                val user = fragment.userInputModel.inputText.get(fragment)
                // A missing or non-numeric item count falls back to 5, so "" gives 5 and "3" gives
                // 3; the token count has no such fallback and may stay null.
                val count = fragment.itemCountInputModel.inputText.get(fragment).toIntOrNull() ?: defaultCount
                val tokens = fragment.tokenCountInputModel.inputText.get(fragment).toIntOrNull()
                val task = ChatCompletionItemsTask(fragment, system, user, count, tokens)
                fragment.coroutineScope.launch(block = task)
            }
            // The yes/no variant passes only the two prompts, with no count or token limit.
            12 -> {
                val button = t as LegacyButtonModel?
                val fragment = target as AiChatCompletionYesNoFragment?
                val system = fragment!!.systemPromptModel.inputText.get(fragment)
                val user = fragment.userInputModel.inputText.get(fragment)
                val task = ChatCompletionYesNoTask(fragment, system, user)
                fragment.coroutineScope.launch(block = task)
            }
            // Stops the collection fragment's refresh indicator.
            13 -> {
                (target as FlexSpaceCollectionFragment?)!!.recyclerHost!!.toggleRecyclerRefreshing(false)
            }
            // Advances the onboarding strategy of the alert model; the button value is not read.
            14 -> {
                val button = t as ButtonModel?
                (target as ExternalAlertNetworkListSentFragmentModel?)!!.strategy.goForward()
            }
            15 -> {
                val categorySelected = t as Int?
                val fragment = target as ExternalNetworkCategoryFragment?
                val model = (fragment!!.viewModel as ExternalNetworkCategoryFragmentModel).footerModel
                if (model != null) {
                    // The footer label depends on whether any category is selected now, not on the
                    // index received. Deselecting the last selected category switches the button
                    // to Skip, and selecting one switches it back to Next. A null footer model
                    // skips the update.
                    if (fragment.viewModel.categories.any { it.isSelected }) {
                        model.setNextButtonAsNext()
                    } else {
                        model.setNextButtonAsSkip()
                    }
                    model.markDirty()
                }
            }
            16 -> {
                val newHeightModel = t as ExternalOnboardingFooterModel?
                Timber.d("Next Button Clicked")
                // The keyboard is hidden before the model moves forward to the next step.
                AppUtil.hideKeyboard()
                (target as ExternalNetworkCategoryFragmentModel?)!!.goForward()
            }
            17 -> {
                val hide = t as Boolean
                // When true, the footer component is removed; when false, the same component is
                // added back at index 0.
                if (hide!!) {
                    (target as ExternalNetworkListPromptFragment?)!!.removeFooterComponent((target as ExternalNetworkListPromptFragment?)!!.footerComponent)
                } else {
                    (target as ExternalNetworkListPromptFragment?)!!.addFooterComponent(0, (target as ExternalNetworkListPromptFragment?)!!.footerComponent)
                }
            }
            18 -> {
                val error = t as CommandError?
                Timber.e("Continue Onboarding Failed: %s", error!!.message)
                DialogUtil.showError(error)
                (target as ExternalOnboardingFooterModel?)!!.markNextButtonIdle()
            }
            // After the network refresh succeeds, the plan-buy model starts the MEMBERSHIP_STATUS
            // strategy.
            19 -> {
                val network = t as NetworkData?
                Timber.d("Refreshed Network. Redirecting user to Membership Status...")
                (target as ExternalNonpaidPlanBuyFragmentModel?)!!.beginStrategy(ExternalOnboardingStrategy.MEMBERSHIP_STATUS)
            }
            20 -> {
                val model = t as ExternalRaiseCurtainFragmentModel?
                val fragment = target as ExternalRaiseCurtainFragment?
                (fragment!!.spinnerComponent.model as FancySpinnerModel).transition()
                fragment.runWithDelay(FragmentRunnable(fragment, 9), 2000)
            }
            21 -> {
                val button = t as ButtonModel?
                Timber.d("Requesting Location Permission")
                val fragment = target as ExternalShareLocationFragment?
                fragment!!.viewModel.checkLocationPermission(fragment)
            }
            22 -> {
                val newBranch = t as ExternalAddANetworkModel?
                (target as ExternalSignBackInFragment?)!!.viewModel.relaunchApp()
            }
            23 -> {
                val textGutter = t as TextGutterModel?
                (target as BaseSettingsFragment<*>?)!!.onTitleTextClicked()
            }
            24 -> {
                val model = t as ButtonModel?
                model!!.markBusy()
                NetworkPresenter.finalizeImportedSubscriptions(
                    target as MigrationAuthorizationPopup?,
                    BusyResetErrorCallback(model, 4),
                    BusyResetErrorCallback(model, 5)
                )
            }
            25 -> {
                val model = t as NavigationButtonModel?
                model!!.markBusy()
                // The button is marked busy before the session sync, and ModelActionCallback
                // selector 0 receives the result for that same button.
                AppSession.synchronize(target as SettingsAccountFragment?, ModelActionCallback(model, 0))
            }
            26 -> {
                val model = t as SettingsSwitchModel?
                User.current().toggleGifAutoplay(model!!.getToggled(), true)
                // The same deferred action is wrapped in ContextualAction selector 13 and also
                // becomes the target of DispatchingConsumer selector 27, which receives a
                // CommandError. The action is therefore invoked whichever of the two paths the
                // commit takes.
                val action = DeferredFragmentAction(12)
                User.current().commitChanges(
                    MBApplication.getMainActivity(),
                    ContextualAction(action, 13),
                    DispatchingConsumer(action, 27)
                )
            }
            27 -> {
                val error = t as CommandError?
                (target as DeferredFragmentAction?)!!.invoke()
                Timber.e("Failed to save user Gif Autoplay changes: " + error!!.message)
            }
            28 -> {
                val navigationButton = t as NavigationButtonModel?
                FragmentNavigator.showFragment(SettingsProductsFragment.forBundle(target as PurchasedBundleData?))
            }
            else -> {
                // Any selector not listed above, including negative values and values above 28,
                // lands here and toggles the current user's private chat setting from the switch,
                // then commits with ErrorDialogAction 12 and IndexedActionCallback 24.
                val model = t as SettingsSwitchModel?
                User.current().togglePrivateChat(model!!.getToggled(), true)
                User.current().commitChanges(
                    MBApplication.getMainActivity(),
                    ErrorDialogAction(12),
                    IndexedActionCallback(24)
                )
            }
        }
    }

}
