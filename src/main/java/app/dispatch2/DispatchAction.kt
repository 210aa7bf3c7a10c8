/*
 * Packs a target, an argument and an integer action code into one serializable MNAction, and
 * runThrows switches on that code to pick one short UI step. Each branch casts the two untyped
 * fields to the types it expects, so callers must pair every code with matching objects; a
 * mismatch fails with ClassCastException only when the action runs, not when it is built. Several
 * branches build further dispatch objects (BadgeClickHandler, ActionConsumer, DispatchingConsumer,
 * BusyResetErrorCallback, DebouncerCallback) with their own codes, so one callback can chain into
 * another. Any code not listed, not only 29, falls into the final else branch.
 */
package app.dispatch2

import android.content.Intent
import app.buttoncallbacks.BusyResetErrorCallback
import app.debouncer.DebouncerCallback
import app.midetec.pusher.UserJoinedSpaceHandler
import app.indicators.pusher.NewCourseworkHandler
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNDebouncer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.component.searchbar.SearchBarModel
import com.syrino.android.app.managers.App
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.api.FlexSpace
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.extensions.getEstimatedVideoProgressInPercent
import com.syrino.android.features.aboutmegenerator.screens.AboutMeSuggestionFragment
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.chat.data.Conversations
import com.syrino.android.features.course.screens.TableOfContentsFragment
import com.syrino.android.features.detail.comments.components.CommentComponent
import com.syrino.android.features.events.screens.RsvpMembersList
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.features.midetec.data.pusher.UserJoinedSpaceEventData
import com.syrino.android.features.midetec.fragments.FlexSpaceFragment
import com.syrino.android.features.midetec.presenters.network.pusher.events.FlexSpacePusherEventListener
import com.syrino.android.features.indicators.data.NewCourseworkEventData
import com.syrino.android.features.indicators.presenters.network.pusher.events.CoursesPusherEventListener
import com.syrino.android.features.invite.adapters.models.Contacts
import com.syrino.android.features.invite.screens.InviteContactsFragment
import com.syrino.android.features.live.data.ChimeMeetingData
import com.syrino.android.features.live.views.dialogs.ReadyToGoDialog
import com.syrino.android.features.live.views.fragments.InviteSpeakerFragment
import com.syrino.android.features.media.progress.ProgressBarModel
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterModel
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.onboarding.external.screens.ExternalNetworkCategoryAdapter
import com.syrino.android.features.onboarding.external.screens.ExternalNetworkCategoryFragment
import com.syrino.android.features.onboarding.external.screens.ExternalNetworkCategoryFragmentModel
import com.syrino.android.features.onboarding.external.screens.ExternalNetworkNameFragmentModel
import com.syrino.android.features.onboarding.external.screens.authentication.signin.ExternalSignInFragmentModel
import com.syrino.android.features.onboarding.external.screens.authentication.signup.ExternalSignUpFragmentModel
import com.syrino.android.features.onboarding.external.screens.searchnetwork.ExternalNetworkSearchFragmentModel
import com.syrino.android.features.onboarding.external.screens.user.questions.ExternalPaidScreeningQuestionsFragmentModel
import com.syrino.android.features.onboarding.external.screens.user.questions.ExternalPrivateScreeningQuestionsFragmentModel
import com.syrino.android.features.payments.screens.ExpiredSubscriptionPopup
import com.syrino.android.features.search.SearchResults
import com.syrino.android.features.search.viewmodel.SearchFragmentModel
import com.syrino.android.features.settings.fragments.SettingsDeleteAccountFragment
import com.syrino.android.features.settings.fragments.StrictPrivacyPopup
import com.syrino.android.features.web3.screens.ExternalWalletConfirmationModel
import com.syrino.android.models.utils.StringUtil
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.PlaceholderComponent
import com.syrino.android.ui.components.subcomponent.title.ButtonGutterModel
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import com.syrino.android.ui.views.recycler.SmoothScrollLinearLayoutManager
import kotlinx.coroutines.launch
import timber.log.Timber
import java.io.Serializable
import java.util.Locale

/**
 * Runs one of several deferred UI callbacks, selected by [action], on [target] and [argument].
 */
class DispatchAction(
    @JvmField val target: Any?,
    @JvmField val argument: Any?,
    @JvmField val action: Int
): MNAction, Serializable {

    /**
     * The fragment becomes the target and onDone the argument, the reverse of the parameter order,
     * with code 1. The resulting action runs onDone and then may report the table of contents as
     * seen.
     */
    constructor(onDone: MNAction, fragment: TableOfContentsFragment) : this(fragment, onDone, 1)

    /**
     * Holds no state beyond the three fields, so running the same instance twice repeats every
     * side effect of its branch.
     */
    override fun runThrows() {
        when (action) {
            // Code 0 marks the content as shown and adds the content component before removing the
            // placeholder, then loads contents. The nullable cast means a null argument only skips
            // the removal.
            0 -> (target as TableOfContentsFragment).let { activity ->
                activity.isContentShown = true
                activity.addBodyComponent(activity.createContentComponent())
                (argument as PlaceholderComponent?)?.let { activity.removeBodyComponent(it) }
                activity.loadContents(true)
            }

            // Code 1 runs the supplied action first, whether or not the user is a member of the
            // space.
            1 -> {
                (argument as MNAction).run()

                (target as TableOfContentsFragment).let { activity ->
                    if (activity.space.isMember) {
                        // Sent only for members. The BadgeClickHandler built with code 1 and the
                        // ActionConsumer built with code 2 are passed as the two callbacks of this
                        // request.
                        NetworkPresenter.updateSpaceTableOfContentsSeen(activity, activity.space.id,
                            BadgeClickHandler(activity, 1), ActionConsumer(2)
                        )
                    }
                }
            }

            // Code 2 removes the card before the follow-up action is invoked through
            // MNCallback.safeInvoke.
            2 -> {
                (target as EventCard).removeCard()
                MNCallback.safeInvoke(argument as MNAction)
            }

            // Code 3: a term with any non-whitespace character pushes the term and the argument's
            // spaceId into the shared SearchResults and notifies the results list. A blank term,
            // such as "   ", clears SearchResults instead. Either way the filter badges are
            // rebuilt, the filter state updated and both models marked dirty.
            3 -> (target as SearchBarModel).let { model ->
                if (model.searchTerm.isNotBlank()) {
                    Timber.d("Refreshing Search Results to reflect current search arguments: ${model.searchTerm}, ${(argument as SearchFragmentModel).spaceId}")
                    SearchResults.setSearchTermAndSpaceId(model.searchTerm, (argument as SearchFragmentModel).spaceId)

                    (argument as SearchFragmentModel).resultsModel.notifyDataSetChanged()
                } else SearchResults.clear()

                (argument as SearchFragmentModel).filterAndSortBadgeListModel.setBadges((argument as SearchFragmentModel).buildFilterBadges())
                (argument as SearchFragmentModel).updateFilterState()
                (argument as SearchFragmentModel).filterAndSortBadgeListModel.markDirty()
                (argument as SearchFragmentModel).resultsModel.markDirty()
            }

            // Code 4 clears the generating flag and returns the button to idle.
            4 -> {
                (target as AboutMeSuggestionFragment).isGenerating = false
                (argument as ButtonModel).markIdle()
            }

            // Code 5 shows the success toast, refreshes the fragment with its own current space,
            // then idles the button and hides it.
            5 -> {
                ToastUtil.showDefault(R.string.rrm_triad_success)

                (target as FlexSpaceFragment).refreshSpace((target as FlexSpaceFragment).space)
                (argument as ButtonModel).markIdle()
                (argument as ButtonModel).gone()
            }

            6 -> {
                // Code 6 signs out through a SubscriptionHandler target; the button is wrapped in
                // a BusyResetErrorCallback with code 2. Code 9 follows the same pattern with a
                // different target type and code 7.
                App.signOut(target as SubscriptionHandler,
                    BusyResetErrorCallback(argument as ButtonModel, 2)
                )
            }

            // Code 7 swaps the placeholder for the category list, then sets the adapter, swipe
            // setting and layout manager. All of this happens before renderAndPopulate, so the
            // first render already uses them.
            7 -> {
                (target as ExternalNetworkCategoryFragment).let { activity ->
                    activity.replaceBodyComponent(argument as PlaceholderComponent, activity.categoryList)

                    // The adapter receives the categories, the location label resolved against the
                    // view context, a DispatchingConsumer with code 15 for item events, and the
                    // recycler.
                    activity.categoryList.model.adapter = ExternalNetworkCategoryAdapter(
                        (activity.viewModel as ExternalNetworkCategoryFragmentModel)
                            .categories,
                        MNString.fromStringRes(R.string.location).get(activity.viewContext),
                        DispatchingConsumer(activity, 15), activity.categoryList.recycler)
                    activity.categoryList.model.swipeToRefreshEnabled = false
                    activity.categoryList.model.layoutManager = SmoothScrollLinearLayoutManager(
                        activity.categoryList.viewContext,
                        1,
                        1)

                    activity.categoryList.renderAndPopulate()
                }
            }

            // Code 8 idles the footer's next button before the name screen moves forward.
            8 -> {
                (target as ExternalOnboardingFooterModel).markNextButtonIdle()

                (argument as ExternalNetworkNameFragmentModel).goForward()
            }

            9 -> {
                App.signOut(target as SettingsDeleteAccountFragment,
                    BusyResetErrorCallback(argument as ButtonModel, 7)
                )
            }

            // Code 10 idles the button and clears the submitting flag. It stores a return intent
            // whose "Key::accepted_tos" extra is true before it allows navigation and dismisses
            // any showing full-screen dialog.
            10 -> {
                (target as ButtonModel).markIdle()
                (argument as StrictPrivacyPopup).let { activity ->
                    activity.isSubmitting = false

                    FragmentNavigator.setReturnIntent(
                        Intent().putExtra("Key::accepted_tos", true))
                    activity.canNavigate = true
                    FullScreenContainerDialog.dismissIfShowing()
                }
            }

            // Code 11 launches UserJoinedSpaceHandler as a coroutine block in the listener's
            // scope. runThrows returns without waiting for that block.
            11 -> {
                (target as FlexSpacePusherEventListener).let { listener ->
                    listener.scope.launch(
                        block = UserJoinedSpaceHandler(listener, argument as UserJoinedSpaceEventData))
                }
            }

            // Code 12 copies the typed email into the shared credentials only if it is a valid
            // address; otherwise the stored email is left as it was.
            12 -> {
                (target as ExternalSignInFragmentModel).let { model ->
                    if (StringUtil.isValidEmailAddress(
                            model.emailField.inputText.get(
                                argument as SubscriptionHandler))) {

                        ExternalOnboarding.userCredentials.email = model.emailField.inputText.get(
                            argument as SubscriptionHandler)
                    }

                    // The keyboard is hidden and the forgot-password strategy starts whether or
                    // not the email was valid.
                    AppUtil.hideKeyboard()
                    ExternalOnboarding.navigator.beginStrategy(
                        ExternalOnboardingStrategy.FORGOT_PASSWORD)
                }
            }

            // Code 13 hands the argument action to signUp.
            13 -> {
                (target as ExternalSignUpFragmentModel).signUp(argument as MNAction)
            }

            // Code 14 estimates a percentage from the comment's updatedAt and
            // predictedCompletionTime. toInt truncates toward zero, so 42.9 becomes 42.
            14 -> {
                (target as ProgressBarModel).setCurrentProgress(getEstimatedVideoProgressInPercent(
                    (argument as CommentComponent).model.comment.updatedAt,
                    (argument as CommentComponent).model.comment.predictedCompletionTime).toInt())
            }

            // Code 15 drops the call while the debouncer is busy. Otherwise it marks the debouncer
            // busy and invokes the function with a DebouncerCallback built on the same debouncer
            // with code 0. This branch never clears the busy flag itself.
            15 -> {
                (target as MNDebouncer).let { debouncer ->
                    if (!debouncer.isBusy) {
                        debouncer.isBusy = true
                        (argument as (DebouncerCallback) -> Unit).invoke(
                                DebouncerCallback(debouncer, 0)
                            )
                    }
                }
            }

            // Code 16 is the synchronous form: it sets the busy flag, runs the function directly,
            // then releases the debouncer in the same call.
            16 -> {
                (target as MNDebouncer).let { debouncer ->
                    if (!debouncer.isBusy) {
                        debouncer.isBusy = true
                        (argument as () -> Unit).invoke()
                        debouncer.release()
                    }
                }
            }

            // Code 17 always clears the search source first, so results from an older term are not
            // kept. Only a non-blank term is then set as the search argument and the list
            // notified. The results model is marked dirty in both cases.
            17 -> {
                (target as SearchBarModel).let { model ->
                    Timber.d("Refreshing Search Results to reflect current search arguments: ${model.searchTerm}")

                    if (model.searchTerm.isNotBlank()) {
                        (argument as ExternalNetworkSearchFragmentModel).searchSource.clear()
                        (argument as ExternalNetworkSearchFragmentModel).searchSource.setSearchArgument(model.searchTerm)
                        (argument as ExternalNetworkSearchFragmentModel).resultsModel.notifyDataSetChanged()
                    } else (argument as ExternalNetworkSearchFragmentModel).searchSource.clear()

                    (argument as ExternalNetworkSearchFragmentModel).resultsModel.markDirty()
                }
            }

            // Code 18 runs the given action and then moves the wallet confirmation forward.
            18 -> {
                (target as MNAction).run()

                (argument as ExternalWalletConfirmationModel).goForward()
            }

            // Code 19 mirrors code 11, launching NewCourseworkHandler in the courses listener's
            // scope.
            19 -> {
                (target as CoursesPusherEventListener).let { listener ->
                    listener.scope.launch(
                        block = NewCourseworkHandler(listener, argument as NewCourseworkEventData))
                }
            }

            // Code 20 keeps contacts whose name or phone contains the search term as a
            // case-insensitive substring. Lowercasing with Locale.ROOT keeps matching independent
            // of the device locale. A blank term is contained in every string, so every contact is
            // kept.
            20 -> {
                val text = (target as InviteContactsFragment)
                val filteredList = ArrayList(text.contactList.filter {
                    it.name.lowercase(Locale.ROOT).contains(
                        (argument as SearchBarModel)
                        .searchTerm
                        .lowercase(Locale.ROOT)) ||

                        it.phone.lowercase(Locale.ROOT).contains(
                            (argument as SearchBarModel)
                            .searchTerm
                            .lowercase(Locale.ROOT))
                })

                // The old item count is read before updateSource, because afterwards the adapter
                // reports the filtered size.
                val shown = text.inviteContactsListAdapter.itemCount
                text.inviteContactsListAdapter.updateSource(Contacts.create(filteredList))

                // The rows shown before are reported as removed, then the filtered size as
                // inserted. For example, 10 shown contacts filtered to 3 reports 10 removed and 3
                // inserted.
                text.inviteContactsListAdapter.notifyItemRangeRemoved(0, shown)
                text.inviteContactsListAdapter.notifyItemRangeInserted(0, filteredList.size)
            }

            // Codes 21 and 22 hide the keyboard, run the given action, then advance the paid or
            // private screening questions model.
            21 -> {
                AppUtil.hideKeyboard()
                (target as MNAction).run()

                (argument as ExternalPaidScreeningQuestionsFragmentModel).goForward()
            }

            22 -> {
                AppUtil.hideKeyboard()
                (target as MNAction).run()

                (argument as ExternalPrivateScreeningQuestionsFragmentModel).goForward()
            }

            // Code 23 switches to the card's instance index and reports that same index to the
            // change listener. It then refreshes the list, and invokes the follow-up action last.
            23 -> {
                (target as RsvpMembersList).let { activity ->
                    activity.updateInstance(activity.card.instanceIndex)
                    MNCallback.safeInvoke(activity.instanceChangeListener, activity.card.instanceIndex)
                    activity.refreshList()
                    MNCallback.safeInvoke(argument as MNAction)
                }
            }

            // Code 24 removes the conversation by id, invokes the follow-up action, and only then
            // forces the conversation list to update.
            24 -> {
                Conversations.removeConversationById((target as Conversation).id)
                MNCallback.safeInvoke(argument as MNAction)
                Conversations.forceUpdate()
            }

            // In code 25 the target is the follow-up action and the argument is the FlexSpace.
            // Loading dialogs are closed just before the expired-subscription popup for that space
            // is shown.
            25 -> {
                Timber.d("Space and User Refresh Complete. Showing Expired Subscription...")

                MNCallback.safeInvoke(target as MNAction)

                AppUtil.closeGlobalLoadingDialogs()
                FragmentNavigator.showFragment(ExpiredSubscriptionPopup.create(argument as FlexSpace))
            }

            // Codes 26 and 27 forward the argument to one of the dialog's consumers, read through
            // value: the error consumer for 26 and the meeting data consumer for 27.
            26 -> {
                (target as ReadyToGoDialog).errorConsumer.value
                    .accept(argument as CommandError)
            }

            27 -> {
                (target as ReadyToGoDialog).meetingDataConsumer.value
                    .accept(argument as ChimeMeetingData)
            }

            // Code 28 copies the search bar's term into the speaker search list model.
            28 -> {
                (target as InviteSpeakerFragment).searchListModel().searchTerm = (argument as SearchBarModel).searchTerm
            }

            else -> {
                (target as ButtonGutterModel).markIdle()

                // The else branch runs for every unmatched code: it idles the gutter button, then
                // handles back navigation.
                FragmentNavigator.handleBackPressed()

                // The selected member count is read after the back press and picks the plural form
                // of the toast, so 1 and 3 invites use different wordings.
                val count = (argument as InviteSpeakerFragment)
                    .selectedMembersModel().memberList.size
                ToastUtil.showSuccess(
                    MNString.fromPluralStringRes(R.plurals.rrm_invites_sent, count))
            }
        }
    }
}
