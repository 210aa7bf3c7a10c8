/*
 * SwitchConsumer is one serializable MNConsumer whose acceptThrows runs one of 30 separate
 * handlers, chosen by caseIndex: 0 through 28, plus the else branch. Each handler casts owner,
 * payload and the incoming value to the types it expects, so a SwitchConsumer built with a
 * mismatched index and objects fails with ClassCastException when first invoked. The three fields
 * are set once in the constructor, and no handler writes to them. Many handlers hand their
 * follow-up work to other indexed callbacks (SwitchedConsumer, DispatchingConsumer,
 * DispatchAction, ContextualAction and others), so one user action or response can continue
 * through several chained dispatch objects.
 */
package app.dispatch2

import app.delegates.SsoErrorCallback
import app.delegates.SsoSuccessCallback

import android.content.Intent

import androidx.lifecycle.lifecycleScope

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.component.fancyspinner.FancySpinnerModel
import com.syrino.android.app.component.fancyspinner.FancySpinnerState
import com.syrino.android.app.managers.App
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.features.api.Course
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.json.CheerData
import com.syrino.android.data.json.CourseContentTinyData
import com.syrino.android.data.json.EventData
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.NotificationSettingsData
import com.syrino.android.data.json.OnboardingData
import com.syrino.android.data.json.PostData
import com.syrino.android.data.models.LogcatEntry
import com.syrino.android.data.models.SelectableCategory
import com.syrino.android.data.models.query.MemberQueryOptions
import com.syrino.android.features.about.screens.AboutFlexSpaceFragment
import com.syrino.android.features.course.screens.CourseContentFragment
import com.syrino.android.features.course.screens.LockedContentFragment
import com.syrino.android.features.course.screens.TableOfContentsFragment
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.features.feed.models.FeedInstance
import com.syrino.android.features.feed.models.PollCard
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.feed.navigation.PostNavigationBuilder
import com.syrino.android.features.feed.shared.FeedComposite
import com.syrino.android.features.midetec.fragments.FlexSpaceCollectionFragment
import com.syrino.android.features.midetec.fragments.FlexSpaceFragment
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterModel
import com.syrino.android.features.onboarding.external.data.ExternalNetworkRegistration
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.ExternalOnboardingNavigator
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.onboarding.external.screens.ExternalNetworkListPromptFragmentModel
import com.syrino.android.features.onboarding.external.screens.ExternalNetworkNameFragmentModel
import com.syrino.android.features.onboarding.external.screens.ExternalNonpaidPlanBuyFragmentModel
import com.syrino.android.features.onboarding.external.screens.ExternalPaymentSuccessFragmentModel
import com.syrino.android.features.onboarding.external.screens.ExternalPlanSelectionFragmentModel
import com.syrino.android.features.onboarding.external.screens.ExternalSSOAuthFragmentModel
import com.syrino.android.features.onboarding.internal.InternalOnboarding
import com.syrino.android.features.payments.PaymentController
import com.syrino.android.features.payments.data.SettingsPurchase
import com.syrino.android.features.settings.adapters.SettingsNotificationsListItemAdapter
import com.syrino.android.features.settings.adapters.SettingsPurchaseListItemAdapter
import com.syrino.android.features.settings.components.SettingsEditModel
import com.syrino.android.features.settings.components.SettingsSwitchModel
import com.syrino.android.features.settings.fragments.SettingsNotificationsListFragment
import com.syrino.android.features.settings.fragments.SettingsPlanFragment
import com.syrino.android.models.utils.StringUtil
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.CheckBoxComponent
import com.syrino.android.ui.components.CheckBoxModel
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.NavigationButtonComponent
import com.syrino.android.ui.components.NavigationButtonModel
import com.syrino.android.ui.components.PlaceholderComponent
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogUtil

import app.actions.SwitchedConsumer
import app.actions.ErrorLogger
import app.actions2.ContextualAction
import app.callbacks2.PlanLaunchCallback
import app.feedcallbacks.CommitChangesCallback
import app.navigationactions.NextActionRunnable
import app.settingscallbacks.NotificationSettingsCallback
import app.refreshcallbacks.CompositeRefreshCallback
import app.midetec.CheerListLoader
import app.midetec.BusyResetErrorCallback

import java.io.Serializable
import java.util.ArrayList

import kotlinx.coroutines.CompletableDeferred

import okhttp3.internal.toLongOrDefault

import timber.log.Timber

/**
 * Consumer shared by many callbacks; [caseIndex] selects the behaviour and
 * [owner] and [payload] carry the values that behaviour works on.
 */
public class SwitchConsumer(@JvmField val owner: Any?, @JvmField val payload: Any?, @JvmField val caseIndex: Int) :
    MNConsumer<Any?>,
    Serializable {
    /**
     * The suppression covers the casts to MNConsumer<Any?> and List<Any?>, which are unchecked
     * because generics are erased. A wrong element type therefore surfaces only when an element is
     * used, such as the LogcatEntry cast inside the loop of case 10.
     */
    @Suppress("UNCHECKED_CAST")
    @Throws(Throwable::class)
    override fun acceptThrows(value: Any?) {
        // Every branch ends in return, so nothing falls through. Any index outside 0..28,
        // including a negative one, reaches the else branch, which expects a NavigationButtonModel
        // value.
        when (caseIndex) {
            0 -> {
                // Case 0 marks the fragment's navigation model busy before the asynchronous
                // coursework navigation starts. The outcome is handed to
                // FetchCourseworkCallback(fragment, 0) on success and
                // CourseworkErrorCallback(fragment, 2) on error.
                val fragment: CourseContentFragment = owner as CourseContentFragment
                fragment.navigationModel.markBusy()
                val courseFeature: Course<*> = fragment.courseContext.courseFeature
                val courseworkPost: PostCard = payload as PostCard
                // The card supplies both arguments: the post id and the prompt type of its wrapped
                // post.
                courseFeature.handleCourseworkNavigation(courseworkPost.postId, courseworkPost.post.promptType, FetchCourseworkCallback(fragment, 0), CourseworkErrorCallback(fragment, 2))
                return
            }
            1 -> {
                // Case 1 is the callback-free form of case 0. It takes id and promptType from a
                // CourseContentTinyData and uses the two-argument overload, with no busy marking.
                val courseFeature: Course<*> = (owner as CourseContentFragment).courseContext.courseFeature
                val courseworkData: CourseContentTinyData = payload as CourseContentTinyData
                courseFeature.handleCourseworkNavigation(courseworkData.id, courseworkData.promptType)
                return
            }
            2 -> {
                val fragment: LockedContentFragment = owner as LockedContentFragment
                val activeModel: LegacyButtonModel = payload as LegacyButtonModel
                // The button is marked busy before show() and idle right after it, so the busy
                // state covers only the synchronous part of showing the table of contents.
                activeModel.markBusy()
                TableOfContentsFragment.createForSpace(fragment.space).show()
                activeModel.markIdle()
                return
            }
            3 -> {
                // Case 3 is an error path. It restores the body component, then removes the
                // placeholder if one was given (payload may be null), updates the refresh state
                // with true, and finally shows the CommandError in a dialog.
                val e: CommandError = value as CommandError
                val fragment: TableOfContentsFragment = owner as TableOfContentsFragment
                fragment.addBodyComponent(fragment.buildBodyComponent())
                val placeholder: PlaceholderComponent? = payload as PlaceholderComponent?
                if (placeholder != null) {
                    fragment.removeBodyComponent(placeholder)
                }
                fragment.updateRefreshState(true)
                DialogUtil.showError(e)
                return
            }
            4 -> {
                // In case 4 the value is itself a consumer, and it is wrapped in both
                // SwitchedConsumer(…, 3) and SwitchedConsumer(…, 4). The member query options in
                // payload may be null.
                val onSuccess: MNConsumer<Any?> = value as MNConsumer<Any?>
                val fragment: AboutFlexSpaceFragment = owner as AboutFlexSpaceFragment
                val spaceId: Long = fragment.space.id
                NetworkPresenter.getSpaceAllMembers(fragment, spaceId, 1, 10, payload as MemberQueryOptions?, null, null, SwitchedConsumer(fragment, onSuccess, 3), SwitchedConsumer(fragment, onSuccess, 4))
                return
            }
            5 -> {
                // Case 5 swaps the card's post for the updated EventData and calls
                // onFeedDataUpdated before running the payload action, so the action sees the
                // refreshed card.
                val updated: EventData = value as EventData
                val card: EventCard = owner as EventCard
                card.feedData.post = updated
                card.onFeedDataUpdated()
                (payload as MNAction).run()
                return
            }
            6 -> {
                val items: List<*> = value as List<Any?>
                // Case 6 forwards the loaded page items, together with the CompletableDeferred
                // from payload, to FeedInstance.onNextPageLoaded.
                FeedInstance.onNextPageLoaded(owner as FeedInstance, payload as CompletableDeferred<*>, items)
                return
            }
            7 -> {
                PollCard.onPostEdited(owner as PollCard, payload as CommitChangesCallback, value as PostData)
                return
            }
            8 -> {
                // Case 8 copies only id and createdAt from the returned cheer onto the local
                // CheerData held as owner; other fields of the local object are left as they are.
                // The payload action is optional because it is cast as nullable and run through
                // safeInvoke.
                val cheerData: CheerData = value as CheerData
                Timber.d("Cheer Success")
                val target: CheerData = owner as CheerData
                target.id = cheerData.id
                target.createdAt = cheerData.createdAt
                MNCallback.safeInvoke(payload as MNAction?)
                return
            }
            9 -> {
                PostCard.CheerLoader.onCheerNotifiersLoaded(owner as PostCard.CheerLoader, payload as MNConsumer<Any?>, value as ListData<*>)
                return
            }
            10 -> {
                // Case 10 appends each entry's message followed by a newline to the builder from
                // payload. Entries "a" and "b" give "a\nb\n". The builder is not cleared first, so
                // anything already in it comes first, and an empty list passes on just its
                // existing contents. The resulting string goes to the owner consumer.
                val logEntries: List<*> = value as List<Any?>
                val builder: StringBuilder = payload as StringBuilder
                for (entry in logEntries) {
                    builder.append((entry as LogcatEntry).message).append("\n")
                }
                (owner as MNConsumer<Any?>).accept(builder.toString())
                return
            }
            // Case 11 stores the chosen card on the navigation builder before running the
            // next-action runnable, so the runnable can read the selection.
            11 -> {
                (owner as PostNavigationBuilder).selectedCard = value as PostCard
                (payload as NextActionRunnable).run()
                return
            }
            12 -> {
                val e: OnboardingData = value as OnboardingData
                val categories: MutableList<SelectableCategory> = (owner as ExternalNetworkRegistration).categories
                // The list is cleared first so that a repeated response replaces the categories
                // instead of appending duplicates. Each creator category is then wrapped in a new
                // SelectableCategory.
                categories.clear()
                for (category in e.creatorCategories) {
                    categories.add(SelectableCategory(category))
                }
                MNCallback.safeInvoke(payload as MNAction?)
                return
            }
            // In case 13 the SettingsSwitchModel value is only type-checked. The enabled flag
            // comes from the view holder's component model in payload, and that same flag goes to
            // the request and to NotificationSettingsCallback.
            13 -> {
                (value as SettingsSwitchModel)
                val settings: NotificationSettingsData = owner as NotificationSettingsData
                // The settings id is a string. A value that does not parse as a Long, such as
                // "abc", becomes -1, and -1 is still passed to the update call and both callbacks.
                val id: Long = settings.id.toLongOrDefault(-1L)
                val enabled: Boolean = (payload as SettingsNotificationsListItemAdapter.BodyAdapter.BodyViewHolder).component.model.toggled
                NetworkPresenter.updateSpaceNotificationSetting(MBApplication.getMainActivity(), id, enabled, NotificationSettingsCallback(settings, enabled, id), ErrorLogger(id, 1))
                return
            }
            14 -> {
                val model: NavigationButtonModel = value as NavigationButtonModel
                val adapterHolder: SettingsPurchaseListItemAdapter.BodyAdapter.BodyViewHolder = owner as SettingsPurchaseListItemAdapter.BodyAdapter.BodyViewHolder
                // Case 14 marks the holder's own component busy, not the clicked model, then
                // launches plan info for the purchase's bundleId with
                // ContextualAction(adapterHolder, 2) as the follow-up.
                adapterHolder.component.model.markBusy()
                PaymentController.launchPlanInfo((payload as SettingsPurchase).bundleId, ContextualAction(adapterHolder, 2))
                return
            }
            15 -> {
                val recycler: RecyclerModel = value as RecyclerModel
                // Case 15 checks the owner component's refreshing flag and, only if it is false,
                // switches on refreshing on the payload composite's recycler. The forced refresh
                // then runs in every case, with CompositeRefreshCallback(payload, 0) and
                // DispatchingConsumer(payload, 9).
                if (!(owner as RecyclerComponent).isRecyclerRefreshing) {
                    (payload as FeedComposite).recycler.toggleRecyclerRefreshing(true)
                }
                (payload as FeedComposite).componentAdapter.forceRefresh(CompositeRefreshCallback(payload, 0), DispatchingConsumer(payload, 9))
                return
            }
            16 -> {
                val externalSuccess: Intent = value as Intent
                val result: ExternalOnboardingNavigator = owner as ExternalOnboardingNavigator
                // Both extras default to false when absent. A successful plan choice takes
                // precedence: it moves the current strategy forward and never invokes the payload
                // consumer.
                if (externalSuccess.getBooleanExtra("Key::choose_plan_success", false)) {
                    result.currentStrategy.goForward()
                    return
                }

                // Both remaining paths pass true to the payload consumer. Only when alternate_user
                // is set does the navigator also begin the SIGN_IN strategy, and it does so after
                // that call.
                if (externalSuccess.getBooleanExtra("Key::alternate_user", false)) {
                    (payload as MNConsumer<Any?>).accept(true)
                    result.beginStrategy(ExternalOnboardingStrategy.SIGN_IN)
                    return
                } else {
                    (payload as MNConsumer<Any?>).accept(true)
                    return
                }
            }
            17 -> {
                val flexSpaceCollectionAdapter: RecyclerModel = value as RecyclerModel
                // Case 17 follows the same pattern as case 15 for a FlexSpaceCollectionFragment,
                // finishing with ContextualAction(payload, 5) and DispatchingConsumer(payload,
                // 13).
                if (!(owner as RecyclerComponent).isRecyclerRefreshing) {
                    (payload as FlexSpaceCollectionFragment).recycler.toggleRecyclerRefreshing(true)
                }
                (payload as FlexSpaceCollectionFragment).getAdapter().forceRefresh(ContextualAction(payload, 5), DispatchingConsumer(payload, 13))
                return
            }
            18 -> {
                val cheers: ListData<*> = value as ListData<*>
                CheerListLoader.onCheersLoaded(owner as CheerListLoader, payload as MNConsumer<Any?>, cheers)
                return
            }
            19 -> {
                // Case 19 marks the owner button busy, then joins the fragment's primary space
                // context. The same button is passed to both DispatchAction(payload, owner, 5) and
                // BusyResetErrorCallback(owner, 0).
                value as ButtonModel
                (owner as ButtonModel).markBusy()
                (payload as FlexSpaceFragment).getPrimarySpaceContext().join(payload, DispatchAction(payload, owner, 5), BusyResetErrorCallback(owner, 0))
                return
            }
            20 -> {
                val model: ExternalOnboardingFooterModel = value as ExternalOnboardingFooterModel
                val handler: ExternalNetworkListPromptFragmentModel = owner as ExternalNetworkListPromptFragmentModel
                val email = handler.emailInput.inputText.get(payload as SubscriptionHandler?)
                // If the address is invalid, only the error is shown and the strategy stays on
                // this step. If it is valid, the keyboard is hidden and the email is stored in the
                // shared credentials before goForward, so later steps can read it.
                if (!StringUtil.isValidEmailAddress(email)) {
                    handler.showInvalidEmailError()
                } else {
                    AppUtil.hideKeyboard()
                    ExternalOnboarding.userCredentials.email = email
                    handler.strategy.goForward()
                }
                return
            }
            21 -> {
                val model: ExternalOnboardingFooterModel = value as ExternalOnboardingFooterModel
                Timber.d("Next Button Clicked")
                // Case 21 stores the entered name on the shared network registration before
                // createNetwork is called, so the value is already set when the call starts.
                // DispatchAction(owner, payload, 8) and DispatchingConsumer(owner, 18) receive the
                // outcome.
                AppUtil.hideKeyboard()
                (owner as ExternalOnboardingFooterModel).markNextButtonBusy()
                ExternalOnboarding.networkRegistration.name = (payload as ExternalNetworkNameFragmentModel).nameInput.inputText.get((payload as ExternalNetworkNameFragmentModel).handler.viewContext)
                ExternalOnboarding.createNetwork(DispatchAction(owner, payload, 8), DispatchingConsumer(owner, 18))
                return
            }
            22 -> {
                val model: FancySpinnerModel = value as FancySpinnerModel
                // Cases 22 and 23 advance their strategy only when the owner spinner's state is
                // CHECKED; in any other state the click does nothing. The two cases differ only in
                // the fragment model held as payload.
                if ((owner as FancySpinnerModel).state == FancySpinnerState.CHECKED) {
                    (payload as ExternalNonpaidPlanBuyFragmentModel).strategy.goForward()
                }
                return
            }
            23 -> {
                val model: FancySpinnerModel = value as FancySpinnerModel
                if ((owner as FancySpinnerModel).state == FancySpinnerState.CHECKED) {
                    (payload as ExternalPaymentSuccessFragmentModel).strategy.goForward()
                }
                return
            }
            24 -> {
                value as ButtonModel
                val model: ExternalPlanSelectionFragmentModel = owner as ExternalPlanSelectionFragmentModel
                // Case 24: a signed-in user gets a dark loading dialog and a sign-out, with
                // ButtonLoadingAction(21) as the follow-up. Otherwise the model begins the SIGN_IN
                // strategy with ExternalOnboardingScreen.NONE.
                if (ExternalPlanSelectionFragmentModel.isSignedIn()) {
                    LoadingDialog.showDark()
                    Timber.d("Signing Out...")
                    App.signOut(payload as SubscriptionHandler?, ButtonLoadingAction(21))
                } else {
                    Timber.d("Branching to Sign In...")
                    model.beginStrategy(ExternalOnboardingStrategy.SIGN_IN, ExternalOnboardingScreen.NONE, false, true)
                }
                return
            }
            25 -> {
                value as ButtonModel
                (owner as ButtonModel).markBusy()
                Timber.d("Attempting SSO Sign In...")
                // The flag and the authentication URL are each read through a fresh
                // Network.intermediate() call. The internal path passes success and error
                // callbacks, while the external-browser path only opens the URL, so this branch
                // itself never clears the busy state it set on the owner button.
                val ssoUseInternalBrowser: Boolean = Network.intermediate().ssoUseInternalBrowser
                val model: ExternalSSOAuthFragmentModel = payload as ExternalSSOAuthFragmentModel
                if (ssoUseInternalBrowser) {
                    Timber.d("Launching Internal Sign In UI for SSO...")
                    AppSession.authorizeSso(
                        ExternalOnboarding.userCredentials,
                        MNString.fromStringRes(R.string.sign_in),
                        Network.intermediate().ssoAuthenticationUrl,
                        SsoSuccessCallback(model, 1),
                        SsoErrorCallback(model, 2)
                    )
                } else {
                    Timber.d("Launching External Sign In UI for SSO...")
                    AppUtil.launchBrowserExclusive(Network.intermediate().ssoAuthenticationUrl)
                }
                return
            }
            26 -> {
                val succeeded: Boolean = value as Boolean
                (owner as SettingsEditModel).markIdle()
                MNCallback.safeInvoke(payload as MNConsumer<Any?>?, succeeded)
                return
            }
            27 -> {
                value as CheckBoxModel
                ((owner as LegacyButtonComponent).model as LegacyButtonModel).markEnabled((payload as CheckBoxComponent).model.isChecked)
                return
            }
            28 -> {
                val cheers: ListData<*> = value as ListData<*>
                (owner as SettingsNotificationsListFragment).hasMore = cheers.hasMoreItems()
                MNCallback.safeInvoke(payload as MNConsumer<Any?>?, ArrayList<Any?>(cheers.items))
                return
            }
            else -> {
                (value as NavigationButtonModel)
                // The else branch launches onboarding with the fragment's view lifecycle scope,
                // its bundle and the bundle's first plan. first() throws NoSuchElementException if
                // plans is empty, and viewLifecycleOwner throws IllegalStateException if the
                // fragment currently has no view. PlanLaunchCallback(payload, 1) receives the
                // outcome.
                InternalOnboarding.launchOnboarding((owner as NavigationButtonComponent), (payload as SettingsPlanFragment).viewLifecycleOwner.lifecycleScope, (payload as SettingsPlanFragment).bundle, (payload as SettingsPlanFragment).bundle.plans.first(),
                    null, false, PlanLaunchCallback(payload, 1))
                return
            }
        }
    }
}
