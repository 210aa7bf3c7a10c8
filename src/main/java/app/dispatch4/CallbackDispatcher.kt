/*
 * Turns a single accept call into one of 29 numbered follow-up steps, or a fallback for any other
 * index, using three values fixed at construction. Callers build a dispatcher holding the values a
 * step needs and hand it to a network, permission, menu or UI callback. When that callback fires,
 * acceptThrows casts the incoming value and the captured values, then continues the flow, often by
 * building further callback objects with their own case numbers. Cases 17 and 26 create new
 * CallbackDispatcher instances, so case 17 repeats page by page and case 26 hands off to case 27.
 * Mutable state lives outside the object, in session, onboarding and repository singletons.
 */
package app.dispatch4

import com.syrino.android.R
import com.syrino.android.ui.utils.DialogUtil
import app.actions.SwitchedAction
import app.actions2.ContextualAction
import app.callbacks2.ConsumerRelay
import app.callbacks2.ContactsConsumer
import app.callbacks2.FetchErrorConsumer
import app.callbacks3.ActionCallback
import app.callbacks3.SwitchConsumer
import app.callbacks4.CredentialsErrorConsumer
import app.callbacks4.SessionResultConsumer
import app.delegates.FailureConsumer
import app.delegates.ModelAction
import app.delegates.PopupOnboardingCallback
import app.dispatch2.DispatchingConsumer
import app.events.EventIndicatorCallback
import app.midetec.CheerListLoader
import app.midetec.OpenSearchResultTask
import app.reporting.CommitChangesCallback
import app.signup.SignUpErrorConsumer
import app.signup.SignUpSuccessAction
import androidx.lifecycle.lifecycleScope
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNDebouncer
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.component.edit.EditModel
import com.syrino.android.app.managers.App
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.managers.AppSessionResult
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.time.TimeWizard
import com.syrino.android.app.utils.LocationTracker
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.json.CheerData
import com.syrino.android.data.json.EventInstanceData
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.PasswordStrengthData
import com.syrino.android.data.json.SearchResultData
import com.syrino.android.data.json.UserData
import com.syrino.android.data.json.UserTokenData
import com.syrino.android.data.json.finance.BundleThinData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.data.models.Event
import com.syrino.android.data.models.User
import com.syrino.android.extensions.isEqualAny
import com.syrino.android.features.carousel.adapters.DiscoveryCardAdapter
import com.syrino.android.features.chat.fragments.ConversationMemberFragment
import com.syrino.android.features.content.shared.PromoCardComponent
import com.syrino.android.features.debug.bugreporter.data.BugAttachment
import com.syrino.android.features.debug.bugreporter.data.BugReport
import com.syrino.android.features.events.screens.EventsList
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.midetec.fragments.FlexSpaceCollectionFragment
import com.syrino.android.features.hashtags.adapters.HashtagAdapter
import com.syrino.android.features.hashtags.json.data.HashtagData
import com.syrino.android.features.indicators.api.IndicatorsRepository
import com.syrino.android.features.invite.screens.InviteFragment
import com.syrino.android.features.live.data.ChimeMeetingData
import com.syrino.android.features.live.models.LiveBroadcast
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterModel
import com.syrino.android.features.onboarding.external.data.ExternalUserCredentials
import com.syrino.android.features.onboarding.external.models.ExternalMembershipStatus
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.constants.ExternalMembershipProblem
import com.syrino.android.features.onboarding.external.models.rest.response.ExternalMembershipStatusData
import com.syrino.android.features.onboarding.external.screens.ExternalNonpaidPlanBuyFragmentModel
import com.syrino.android.features.onboarding.external.screens.ExternalRaiseCurtainFragmentModel
import com.syrino.android.features.onboarding.external.screens.ExternalShareLocationFragmentModel
import com.syrino.android.features.onboarding.external.screens.authentication.signup.ExternalNetworkJoinSignUpFragmentModel
import com.syrino.android.features.onboarding.external.screens.authentication.signup.ExternalSignUpFragmentModel
import com.syrino.android.features.onboarding.external.screens.user.profile.ExternalAccountManagementFragmentModel
import com.syrino.android.features.onboarding.internal.InternalOnboarding
import com.syrino.android.features.onboarding.internal.models.InternalMembershipStatus
import com.syrino.android.features.onboarding.internal.models.rest.response.InternalMembershipStatusData
import com.syrino.android.features.onboarding.internal.screens.InternalNonpaidPlanBuyFragmentModel
import com.syrino.android.features.onboarding.models.rest.response.RequestAccessAnswerListData
import com.syrino.android.features.settings.fragments.SettingsPlanFragment
import com.syrino.android.features.settings.fragments.StrictPrivacyPopup
import com.syrino.android.models.utils.MoreMenuResult
import com.syrino.android.presenters.utils.PhoneContactsHandler
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.CheckBoxComponent
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.SelectableMemberModel
import com.syrino.android.ui.components.recycler.LegacyComponentAdapter
import com.syrino.android.ui.components.todo.base.BaseComponentModel
import com.syrino.android.ui.fragments.MBFragment
import invite.handlers.ContactsFailureHandler
import invite.handlers.InviteFragmentConsumer
import java.io.Serializable
import kotlin.jvm.internal.Ref
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Single consumer that runs one of several callback bodies, chosen by [caseIndex],
 * on the captured [context], [operand] and [payload].
 */
class CallbackDispatcher : MNConsumer<Any>, Serializable {

    /**
     * Selects the branch of acceptThrows. Values 0 through 28 have their own bodies, and any other
     * value, negatives included, reaches the member-selection fallback. Because it is fixed at
     * construction, one instance always runs the same branch.
     */
    @JvmField
    val caseIndex: Int

    /**
     * First captured value. Its expected type depends entirely on caseIndex, such as a PostCard
     * for case 0 or a nullable paging cursor String for case 17. operand and payload follow the
     * same rule, and none of the three is ever reassigned.
     */
    @JvmField
    val context: Any?

    @JvmField
    val operand: Any?

    @JvmField
    val payload: Any?

    constructor(context: Any?, operand: Any?, caseIndex: Int, payload: Any?) {
        // Arguments map onto fields in (context, operand, caseIndex, payload) order. Cases 17 and
        // 26 build their follow-up dispatchers through this constructor.
        this.caseIndex = caseIndex
        this.context = context
        this.operand = operand
        this.payload = payload
    }

    /**
     * This constructor takes payload before operand and the index last, and accepts only an
     * MNAction or null as operand. Confusing the two argument orders swaps operand and payload,
     * which ends in ClassCastException inside the branch.
     */
    constructor(context: Any?, payload: Any?, operand: MNAction?, caseIndex: Int) {
        this.caseIndex = caseIndex
        this.context = context
        this.payload = payload
        this.operand = operand
    }

    /**
     * Every branch casts t and the captured fields to the types its case expects. A dispatcher
     * built with the wrong case index or the wrong argument types fails with ClassCastException.
     */
    @Suppress("UNCHECKED_CAST")
    override fun acceptThrows(t: Any) {
        // Branches that stop early use return, which leaves acceptThrows entirely; nothing runs
        // after the when block.
        when (caseIndex) {
            0 -> {
                // On a failed un-cheer, t is the CommandError. The post's cheer data, obtained
                // with true, gets its id and createdAt reset from the payload snapshot, and then
                // the operand action is passed to safeInvoke.
                Timber.w("Un-Cheer Failed: ${(t as CommandError).message}")
                val post: PostCard = context as PostCard
                post.getCheerData(true).apply {
                    val cheerData: CheerData = payload as CheerData
                    id = cheerData.id
                    createdAt = cheerData.createdAt
                }
                MNCallback.safeInvoke(operand as MNAction)
            }
            1 -> {
                // true hands the captured payload result to the context consumer and returns;
                // false only runs the operand action.
                if ((t as Boolean)) {
                    Timber.w("User Membership was Valid!")
                    (context as MNConsumer<Any?>).accept(payload as AppSessionResult)
                    return
                }
                Timber.w("Detected User Membership Problems. Rerouting...")
                (operand as MNAction).run()
            }
            2 -> {
                // Restores external request-access state. Questions are replaced by the bundle's
                // profile questions from context before the answers from t are restored. The same
                // status data is then stored on the payload status, and the operand action runs
                // last.
                val data: RequestAccessAnswerListData = t as RequestAccessAnswerListData
                ExternalOnboarding.requestAccess.run {
                    val membershipStatusData: ExternalMembershipStatusData = context as ExternalMembershipStatusData
                    questions = membershipStatusData.bundle.profileQuestions
                    restoreAnswers(data.answers)
                }
                (payload as ExternalMembershipStatus).membershipStatusData = context as ExternalMembershipStatusData
                (operand as MNAction).run()
            }
            3 -> {
                val commandError: CommandError = t as CommandError
                // A 404 is treated as recoverable: the problem is recorded on the status in
                // context and passed to operand. Any other status goes unchanged to the payload
                // consumer; for example, a 500 skips this block and reaches payload.
                if (commandError.isStatus(404)) {
                    Timber.d("No Invite Request. Answers Required (Recoverable)!")
                    val problem: ExternalMembershipProblem = ExternalMembershipProblem.PRIVATE_QUESTIONS_UNANSWERED
                    (context as ExternalMembershipStatus).externalMembershipProblem = problem
                    (operand as MNConsumer<Any?>).accept(problem)
                    return
                }
                (payload as MNConsumer<Any?>).accept(commandError)
            }
            // Adds the attachment from t to the report, then lowers the counter in operand by one
            // before running payload. With 3 outstanding, the counter reads 2 when the callback
            // runs. The IntRef is mutable and visible to anyone holding the same reference.
            4 -> {
                (context as BugReport).attachFile(t as BugAttachment)
                (operand as Ref.IntRef).element--
                (payload as CommitChangesCallback).run()
            }
            5 -> {
                // Delegates to the loader's error handler; t must be a CommandError.
                CheerListLoader.onLoadError(context as CheerListLoader, operand as MNConsumer<Any?>, payload as FlexSpaceCollectionFragment, t as CommandError)
            }
            // t is ignored. The search-result task starts in the promo component's lifecycle scope
            // with the captured fragment and result, and a null third argument.
            6 -> {
                (context as PromoCardComponent).lifecycleScope.launch(block = OpenSearchResultTask(operand as FlexSpaceCollectionFragment, payload as SearchResultData, null))
            }
            7 -> {
                val error: CommandError = t as CommandError
                val status = error.status
                val fragment: MBFragment = context as MBFragment
                val externalNonpaidPlanBuyFragmentModel: ExternalNonpaidPlanBuyFragmentModel = payload as ExternalNonpaidPlanBuyFragmentModel
                val action: MNAction = operand as MNAction
                // Status 410 re-fetches the current network instead of reporting the error.
                // Success goes to DispatchingConsumer case 19, and MiniEventClickHandler case 3
                // receives the original error, fragment and action. Every other status is logged
                // and goes to handleBuyError.
                if (status == 410) {
                    Timber.w("Selected Plan is no longer valid. Redirecting Onboarding...")
                    NetworkPresenter.getNetwork(fragment, Network.current().id, false, DispatchingConsumer(externalNonpaidPlanBuyFragmentModel, 19), MiniEventClickHandler(3, externalNonpaidPlanBuyFragmentModel, error, fragment, action))
                    return
                }
                Timber.w("Buy Bundle Failed with Error: %s", error.message)
                externalNonpaidPlanBuyFragmentModel.handleBuyError(error, fragment, action)
            }
            8 -> {
                // true passes the operand model to the context consumer; false signs the user out
                // using the payload handler.
                if ((t as Boolean)) {
                    Timber.d("Initial Fetch Success")
                    (context as MNConsumer<Any?>).accept(operand as ExternalRaiseCurtainFragmentModel)
                    return
                }
                Timber.e("Initial Fetch Failed. Signing Out.")
                App.signOut(payload as SubscriptionHandler)
            }
            9 -> {
                val permitted: Boolean = t as Boolean
                (context as ExternalOnboardingFooterModel).markNextButtonIdle()
                // The footer button is set idle above, whatever the answer, so a denial only adds
                // a log line.
                if (permitted) {
                    LocationTracker.enableLocation(true)
                    LocationTracker.requestRawLocation()
                    val latitude: Double? = LocationTracker.getLocationLatitude(true)
                    val longitude: Double? = LocationTracker.getLocationLongitude(true)
                    val externalShareLocationFragmentModel: ExternalShareLocationFragmentModel = operand as ExternalShareLocationFragmentModel
                    // Missing or invalid coordinates show an error dialog and return before the
                    // user is touched, so nothing is committed.
                    if (latitude == null || longitude == null || !LocationTracker.areValidCoordinates(latitude, longitude)) {
                        DialogUtil.showError(R.string.error_invalid_location)
                        return
                    }
                    // Non-null copies let the apply block below use plain Double values after the
                    // null check.
                    val validLatitude: Double = latitude
                    val validLongitude: Double = longitude
                    User.current().apply {
                        setLatitude(validLatitude)
                        setLongitude(validLongitude)
                        // Coordinates are set on the current user before commitChanges. Success
                        // goes to ContextualAction case 12 and failure to FailureConsumer case 1,
                        // both bound to the share-location model.
                        commitChanges(
                            payload as SubscriptionHandler,
                            ContextualAction(externalShareLocationFragmentModel, 12),
                            FailureConsumer(externalShareLocationFragmentModel, 1)
                        )
                    }
                    return
                }
                Timber.d("Location Permission Denied")
            }
            10 -> {
                val error: CommandError = t as CommandError
                (context as LegacyButtonModel).markIdle()
                // The button in context is set idle before the log and the error dialog. The log
                // reads the bundle id from the operand fragment and the plan id from payload.
                Timber.d("Could not resubscribe to bundle %s with plan %s because: %s", (operand as SettingsPlanFragment).bundle.id, (payload as PlanData).id, error.message)
                DialogUtil.showError(error)
            }
            11 -> {
                // t is ignored. While the popup's mUseCurrentValidation flag is true the button is
                // left as is; otherwise its enabled state copies the checkbox, so an unchecked box
                // disables it.
                if (!(context as StrictPrivacyPopup).mUseCurrentValidation) {
                    (((operand as ButtonComponent).model) as ButtonModel).markEnabled((payload as CheckBoxComponent).model.isChecked)
                }
            }
            12 -> {
                val error: CommandError = t as CommandError
                val isChecked: Boolean = (operand as CheckBoxComponent).model.isChecked
                // Restores the button after a failed request: enabled follows the checkbox and the
                // busy state is cleared. Setting mUseCurrentValidation to false lets case 11 sync
                // the button from the checkbox again.
                val baseComponentModel: BaseComponentModel = context as ButtonModel
                baseComponentModel.markEnabled(isChecked)
                baseComponentModel.markIdle()
                val popup: StrictPrivacyPopup = payload as StrictPrivacyPopup
                popup.mUseCurrentValidation = false
                DialogUtil.showError(error)
            }
            13 -> {
                val appSessionResult: AppSessionResult = t as AppSessionResult
                val errorConsumer: SignUpErrorConsumer = payload as SignUpErrorConsumer
                if (appSessionResult.isSuccess) {
                    Timber.d("Sign Up Success!")
                    val externalNetworkJoinSignUpModel: ExternalNetworkJoinSignUpFragmentModel = context as ExternalNetworkJoinSignUpFragmentModel
                    val paid: Boolean = externalNetworkJoinSignUpModel.contextualNetwork.isPaid
                    val externalNetworkJoinSignUpFragmentModel: SignUpSuccessAction = operand as SignUpSuccessAction
                    // Unpaid networks finish sign-up by running the success action. Paid ones
                    // first create a membership status from the stored onboarding credentials'
                    // bundle id, plan id and invite token. Success goes to ContextualAction case
                    // 16 and failure to ConsumerRelay case 6.
                    if (!paid) {
                        externalNetworkJoinSignUpFragmentModel.run()
                        return
                    }
                    AppSession.membershipStatus.createMembershipStatus(externalNetworkJoinSignUpModel.handler, ExternalOnboarding.userCredentials.bundle.id, ExternalOnboarding.userCredentials.plan.id, ExternalOnboarding.userCredentials.bundleInviteToken, ContextualAction(externalNetworkJoinSignUpFragmentModel, 16), ConsumerRelay(externalNetworkJoinSignUpModel, errorConsumer, 6))
                    return
                }
                Timber.w("Sign Up Failed. Routing Error...")
                val errorCode: Int = appSessionResult.errorCode
                // Every failure path forwards originalError to the payload consumer; only the log
                // differs. Code 2 logs an unexpected server result, 100 an external authorization
                // failure, 110 an existing account, and any other code an unknown error. For
                // example, 110 logs "Account already exists" and then forwards.
                if (errorCode != 2) {
                    when (errorCode) {
                        100 -> {
                            Timber.w("External authorization failed. Bubbling error up...")
                            errorConsumer.accept(appSessionResult.originalError)
                            return
                        }
                        110 -> {
                            Timber.w("Account already exists. Bubbling error up...")
                            errorConsumer.accept(appSessionResult.originalError)
                            return
                        }
                        else -> {
                            Timber.w("Unknown App Session Error. Bubbling error up...")
                            errorConsumer.accept(appSessionResult.originalError)
                            return
                        }
                    }
                }
                Timber.w("Unexpected result from server. Bubbling error up...")
                errorConsumer.accept(appSessionResult.originalError)
            }
            14 -> {
                val passwordStrengthData: PasswordStrengthData = t as PasswordStrengthData

                val externalSignUpFragmentModel: ExternalSignUpFragmentModel = context as ExternalSignUpFragmentModel
                externalSignUpFragmentModel.passwordStrengthData = passwordStrengthData
                val passwordEditModel: EditModel = externalSignUpFragmentModel.passwordEditModel
                // The strength result is stored in every case. The message is refreshed only when
                // the password this check was made for (payload) still equals the field's current
                // text and the field has focus, so a reply for older input leaves the shown
                // message alone.
                if ((payload as String?) == passwordEditModel.inputText.get(externalSignUpFragmentModel.handler)) {
                    if (passwordEditModel.hasFocus) {
                        externalSignUpFragmentModel.refreshPasswordMessage()
                        passwordEditModel.markPropertyChanged("LEFT_MESSAGE")
                    }
                }
                // On every reply, the submit button is enabled exactly when the result is not a
                // rejection. The optional operand action runs last.
                val passwordAccepted: Boolean = !passwordStrengthData.reject
                val submitButtonModel: BaseComponentModel = externalSignUpFragmentModel.submitButtonModel
                submitButtonModel.markEnabled(passwordAccepted)
                submitButtonModel.markDirty()
                (operand as MNAction?)?.run()
            }
            15 -> {
                // The cast only checks that t is a String; its value is not used. The clicked item
                // is taken from the adapter's items at the holder's current
                // bindingAdapterPosition.
                t as String
                Timber.d("Selected Hashtag: %s", (context as HashtagData).text)
                val hashtagAdapter: HashtagAdapter = operand as HashtagAdapter
                MNCallback.safeInvoke(hashtagAdapter.onHashtagClick, hashtagAdapter.mItems[(payload as HashtagAdapter.ViewHolder).bindingAdapterPosition])
            }
            // t is ignored; the captured bundle and plan are passed to the holder's click
            // listener.
            16 -> {
                (context as DiscoveryCardAdapter.BundleViewHolder).onButtonClickListener(operand as BundleThinData, payload as PlanData)
            }
            17 -> {
                val list: ListData<EventInstanceData> = t as ListData<EventInstanceData>
                val action: SwitchedAction = operand as SwitchedAction
                // On a non-empty page, events are walked in order. Each event under the TTL
                // triggers at most one indicator fetch per space. The first event at or beyond the
                // TTL runs the action and returns, so no further page is requested.
                if (!list.isEmpty) {
                    for (eventInstance in list.items) {
                        val event = Event(eventInstance.event)
                        // The difference is compared with the TTL in milliseconds. A 60-minute
                        // setting gives 3,600,000, so a difference of 1,800,000 fetches
                        // indicators, while 3,600,000 or more ends the scan.
                        val epochTimeDifference: Long = TimeWizard.epochTimeDifference(1L, System.currentTimeMillis(), event.eventStart.toInstant().toEpochMilli(), false)
                        // Only events starting within the configured time-to-live get their indicators fetched
                        if (epochTimeDifference < AppConfig.eventIndicatorFetchTimeToLiveMinutes.toDuration(DurationUnit.MINUTES).inWholeMilliseconds) {
                            val fetchingSpaceIds = IndicatorsRepository.fetchingSpaceIds
                            // The space id is added to the shared set before fetching. A second
                            // event in the same space, on this page or a later one, starts no
                            // further fetch while the id stays in the set.
                            if (!fetchingSpaceIds.contains(event.spaceTag.id)) {
                                fetchingSpaceIds.add(event.spaceTag.id)
                                IndicatorsRepository.fetchIndicators(event.spaceTag.id, false, EventIndicatorCallback(event, 1))
                            }
                            continue
                        }
                        action.run()
                        return
                    }
                    // Reached only when every event on the page fell under the TTL. The last
                    // instance's index becomes the cursor, and the next page of 20 goes to a new
                    // case-17 dispatcher whose context is that cursor.
                    val index: String = list.items.last().index
                    val errorConsumer: FetchErrorConsumer = payload as FetchErrorConsumer
                    // Request the next page, continuing after the last received instance
                    NetworkPresenter.getSpaceEventInstances(MBApplication.mainActivity, Network.current().id, "upcoming", index, 20, CallbackDispatcher(index, action, 17, errorConsumer), errorConsumer)
                    return
                }
                // An empty page with a null context sets upcomingEvent to Event.EMPTY for every
                // space. A non-null context, as in dispatchers created by the paging call above,
                // keeps the indicators as they are. The action runs in both cases.
                if ((context as String?) == null) {
                    val map = IndicatorsRepository.indicatorsBySpace
                    for (indicators in map.values) {
                        // Writes a copy with only upcomingEvent changed, keyed by the entry's
                        // spaceId.
                        map[indicators.spaceId] = indicators.copy(upcomingEvent = Event.EMPTY)
                    }
                }
                action.run()
            }
            18 -> {
                // Contacts are fetched only when t is true. Nothing happens when it is false.
                if ((t as Boolean)) {
                    // Contacts go to a ContactsConsumer case 26 wrapping the payload consumer;
                    // failures go to the operand handler.
                    PhoneContactsHandler.fetchContactPhoneList(context as InviteFragment, ContactsConsumer(payload as InviteFragmentConsumer, 26), operand as ContactsFailureHandler)
                }
            }
            19 -> {
                // A new debouncer is created on every call and its wrapped action runs at once.
                // ModelAction case 5 carries the model, button and handler.
                val debouncer = MNDebouncer()
                debouncer.debouncedAction(ModelAction(context as ExternalAccountManagementFragmentModel, operand as ButtonModel, 5, payload as SubscriptionHandler)).run()
            }
            20 -> {
                // The cast only checks the type of t; events are reloaded whatever its value.
                t as Boolean
                (context as EventsList).loadEvents(operand as MNConsumer<Any?>, payload as MNConsumer<Any?>)
            }
            21 -> {
                // Only menu actions 8 and 7 change the list. A recurring card refreshes the whole
                // list with true; otherwise just the payload instance is removed.
                if ((t as MoreMenuResult).menuAction.isEqualAny(8, 7)) {
                    val recurring: Boolean = (context as EventCard).isRecurring
                    val eventsList: EventsList = operand as EventsList
                    if (recurring) {
                        eventsList.refreshList(true)
                        return
                    }
                    eventsList.removeItem(payload as EventInstanceData)
                }
            }
            22 -> {
                // Delegates to the broadcast's handler with the loaded list; the cast to List<*>
                // does not check element types.
                LiveBroadcast.onMeetingListLoaded(context as LiveBroadcast, operand as MNConsumer<Any?>, payload as ChimeMeetingData, t as List<*>)
            }
            23 -> {
                // Internal-onboarding counterpart of case 2, in the same order: questions from the
                // bundle, then answers from t, then status data on payload, then the action.
                val data: RequestAccessAnswerListData = t as RequestAccessAnswerListData
                InternalOnboarding.requestAccess.run {
                    val membershipStatusData: InternalMembershipStatusData = context as InternalMembershipStatusData
                    questions = membershipStatusData.bundle.profileQuestions
                    restoreAnswers(data.answers)
                }
                (payload as InternalMembershipStatus).membershipStatusData = context as InternalMembershipStatusData
                (operand as MNAction).run()
            }
            24 -> {
                val token: UserTokenData = t as UserTokenData
                // Looks up the user by the token string for the current network. ActionCallback
                // case 21 also keeps the token, and failures go to SessionResultConsumer case 20
                // around the payload consumer.
                NetworkPresenter.getUserBubbleErrors(context as SubscriptionHandler, AppSession.currentNetwork.id, token.tokenString, ActionCallback(operand as PopupOnboardingCallback, token, 21), SessionResultConsumer(20, payload as MNConsumer<Any?>))
            }
            25 -> {
                // t is ignored. The current user is refreshed, with SwitchedAction case 13 around
                // operand on success and SessionResultConsumer case 24 around payload on failure.
                Timber.d("User network membership restored! Refreshing user...")
                User.current().refresh(context as SubscriptionHandler, SwitchedAction(13, operand as MNAction), SessionResultConsumer(24, payload as MNConsumer<Any?>))
            }
            26 -> {
                val token: UserTokenData = t as UserTokenData
                val handler: SubscriptionHandler = context as SubscriptionHandler
                val consumer: MNConsumer<Any?> = operand as MNConsumer<Any?>
                // Success continues in case 27 of a new dispatcher holding the token as context,
                // the handler as operand and the consumer as payload. Failures carry the payload
                // credentials to CredentialsErrorConsumer case 1.
                NetworkPresenter.getUserBubbleErrors(handler, AppSession.currentNetwork.id, token.tokenString, CallbackDispatcher(token, handler, 27, consumer), CredentialsErrorConsumer(consumer, payload as ExternalUserCredentials, 1))
            }
            27 -> {
                // Second half of case 26. The fetched user becomes the session user and the
                // session is updated before the token is stored. The network is then refreshed,
                // with the result reported through SessionResultConsumer case 27.
                AppSession.currentUser = User.from(t as UserData)
                Timber.d("Signed In User: " + AppSession.currentUser.email + " (" + AppSession.currentUser.id + ")")
                AppSession.updateSession()

                AppSession.storeToken((context as UserTokenData).tokenString)
                Timber.d("Refreshing Network...")
                AppSession.refreshNetwork(SessionResultConsumer(27, payload as MNConsumer<Any?>), operand as SubscriptionHandler)
            }
            28 -> {
                val error: CommandError = t as CommandError
                val status = error.status
                val fragment: MBFragment = context as MBFragment
                val internalNonpaidPlanBuyFragmentModel: InternalNonpaidPlanBuyFragmentModel = payload as InternalNonpaidPlanBuyFragmentModel
                val action: MNAction = operand as MNAction
                if (status == 410) {
                    Timber.w("Selected Plan is no longer valid. Redirecting Onboarding...")
                    // Same 410 handling as case 7, using SwitchConsumer case 14 and
                    // MiniEventClickHandler case 8 for the internal model.
                    NetworkPresenter.getNetwork(fragment, Network.current().id, false, SwitchConsumer(internalNonpaidPlanBuyFragmentModel, 14), MiniEventClickHandler(8, internalNonpaidPlanBuyFragmentModel, error, fragment, action))
                    return
                }
                Timber.w("Buy Bundle Failed with Error: %s", error.message)
                internalNonpaidPlanBuyFragmentModel.handleBuyError(error, fragment, action)
            }
            else -> {
                // Fallback for every index outside 0 to 28. A disabled model in context ignores
                // the event. Otherwise selection toggles, the fragment is told about the member
                // from t, and the whole adapter is redrawn.
                val member: SelectableMemberModel = t as SelectableMemberModel
                val selectableModel: SelectableMemberModel = context as SelectableMemberModel
                if (selectableModel.isEnabled) {
                    val fragment: ConversationMemberFragment = operand as ConversationMemberFragment
                    val selected: Boolean
                    // Selection flips from its current state: unselected becomes selected through
                    // handleSelectAction, and selected becomes unselected through
                    // handleDeselectAction.
                    if (!selectableModel.isSelected) {
                        fragment.handleSelectAction(member.memberData)
                        selected = true
                    } else {
                        fragment.handleDeselectAction(member.memberData)
                        selected = false
                    }
                    selectableModel.isSelected = selected
                    (payload as LegacyComponentAdapter).notifyDataSetChanged()
                }
            }
        }
    }
}
