/*
 * Packs many small, unrelated tasks into one zero-argument function, so a task and its two inputs
 * can be run later, for example when posted to the UI thread. Each kind casts first and second to
 * the types its task needs, runs the task, and returns a value. Kinds 0, 1 and 6 to 9 return what
 * they build or apply; the others return Unit. Kinds 0 and 1 are the ones ConversationConsumer
 * posts for typing events and message payloads. The fallback kind counts down a shared
 * AtomicInteger and fires a completion action.
 */
package app.chat.internal

import android.content.Context
import android.content.pm.ActivityInfo
import app.async.CompletionAction
import app.features.FeatureOption
import com.amazonaws.services.chime.sdk.meetings.audiovideo.AttendeeInfo
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.bottom.containers.MainContainerFragment
import com.syrino.android.data.json.PresenceData
import com.syrino.android.data.json.chat.TypingEventData
import com.syrino.android.data.json.user.InviteRequestUpdateData
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.aboutmegenerator.data.AboutMeQuestions
import com.syrino.android.features.aboutmegenerator.screens.AboutMeSuggestionFragment
import com.syrino.android.features.chat.data.ChatMessagePayload
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.content.posts.global.components.FeatureSelectionModel
import com.syrino.android.features.events.screens.EventsFragment
import com.syrino.android.features.live.components.LiveBroadcastLoadingModel
import com.syrino.android.features.live.views.fragments.LiveBroadcastFragment
import com.syrino.android.features.members.screens.SpaceMembersFragment
import com.syrino.android.features.onboarding.internal.InternalOnboarding
import com.syrino.android.features.onboarding.internal.models.BaseInternalOnboardingFragmentModel
import com.syrino.android.features.onboarding.internal.screens.user.membershipstatus.InternalMembershipStatusFragmentModel
import com.syrino.android.features.profile.viewmodels.ProfileEditFragmentModel
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.DropdownComponent
import com.syrino.android.ui.components.DropdownAdapter
import com.syrino.android.ui.components.DropdownModel
import app.events2.ResultConsumer
import app.onboarding.callbacks.MembershipStatusAction
import io.intercom.android.sdk.blocks.ConversationRatingCard
import java.util.concurrent.atomic.AtomicInteger
import timber.log.Timber

/** Runs one of several small tasks, selected by [kind], and returns its result. */
class ConversationFunction(private val first: Any?, private val second: Any?, private val kind: Int) : () -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        // A wrong type for first or second throws ClassCastException at the cast. In kind 3, the
        // loading model is hidden before second is cast.
        when (kind) {
            0 -> return Conversation.applyTypingEvent(first as Conversation, second as TypingEventData)
            1 -> return Conversation.applyFullMessagePayload(first as Conversation, second as ChatMessagePayload)
            2 -> {
                val data = first as InviteRequestUpdateData
                val status = data.status
                // Status is matched exactly. "approved" accepts the invite with the update data,
                // "rejected" reports a rejection, and any other value, such as "Approved" in a
                // different case, is only logged as a warning.
                when {
                    status == "approved" -> {
                        Timber.d("Invite Request Realtime Update: Approved!")
                        (second as BaseInternalOnboardingFragmentModel).onInviteRequestAccepted(data)
                    }
                    status == "rejected" -> {
                        Timber.d("Invite Request Realtime Update: Rejected!")
                        (second as BaseInternalOnboardingFragmentModel).onInviteRequestRejected()
                    }
                    else -> Timber.w("Unexpected Realtime Status for Invite Request: ${data.status}")
                }
                return Unit
            }
            3 -> {
                (first as LiveBroadcastLoadingModel).gone()
                val f = second as LiveBroadcastFragment
                // Setting the orientation to unspecified lets the system choose it again. The
                // assignment is skipped when the fragment has no activity, and the adapter update
                // is skipped when there is no speaker adapter.
                f.activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
                f.speakerAdapter?.updateLocalSpeaker()
                f.updateBroadcastViews()
                f.joinedAsSpeaker = true
                ToastUtil.showSuccess(R.string.you_are_now_a_speaker)
                return Unit
            }
            // Marks the attendee named in the AttendeeInfo as the active speaker; nothing happens
            // when the fragment has no speaker adapter.
            4 -> {
                (first as LiveBroadcastFragment).speakerAdapter?.setActiveSpeaker((second as AttendeeInfo).attendeeId)
                return Unit
            }
            5 -> {
                // The bundle id is read from onboarding payment info at the moment this runs, not
                // when the function was built.
                InternalOnboarding.membershipStatus.refreshMembershipStatus(first as SubscriptionHandler,
                    InternalOnboarding.paymentInfo.bundle.id,
                    MembershipStatusAction(second as InternalMembershipStatusFragmentModel, 17), ResultConsumer(25))
                return Unit
            }
            6 -> {
                val component = first as DropdownComponent
                // The adapter uses the component's root view context and the model's entries, and
                // it is returned rather than attached here.
                return DropdownAdapter(component, component.rootView.context,
                    (second as DropdownModel).entries)
            }
            7 -> return ConversationRatingCard.a(first as ConversationRatingCard, second as Context)
            8 -> {
                val f = second as MainContainerFragment
                // Kinds 8 and 9 both build a screen for the current network, show it in the
                // container fragment, and return the new fragment.
                val spaceMembersFragment = SpaceMembersFragment.create(Network.current(), first as SpaceMembersFragment.MemberListType)
                f.showFragment(spaceMembersFragment)
                return spaceMembersFragment
            }
            9 -> {
                val f = second as MainContainerFragment
                val eventsFragment = EventsFragment.create(Network.current(), first as String)
                f.showFragment(eventsFragment)
                return eventsFragment
            }
            10 -> {
                MNCallback.safeInvoke(first as MNConsumer<PresenceData>, second as PresenceData)
                return Unit
            }
            11 -> {
                (first as FeatureSelectionModel).onFeatureSelected.invoke((second as FeatureOption).feature)
                return Unit
            }
            // Unwraps the successful result's data as AboutMeQuestions, shows the suggestion
            // screen for a result, and stores the returned request id on the profile model. The
            // innermost lambda ends in an assignment, so this kind returns Unit.
            12 -> return (second as SimpleResult.Success<*>)
                .let { (it.data as AboutMeQuestions)
                    .let { aboutMeQ ->
                        (first as ProfileEditFragmentModel)
                            .let { it.aboutMeQuestionsRequestId = FragmentNavigator
                                .showFragmentForResult(AboutMeSuggestionFragment.create(aboutMeQ))
                            }
                    }
                }
            else -> {
                // decrementAndGet is atomic, so concurrent callers each see a distinct count. With
                // a counter started at 3, the calls see 2, 1 and 0, and only the third one invokes
                // the completion action.
                if ((first as AtomicInteger).decrementAndGet() <= 0) {
                    Timber.d("All async operations completed.")
                    MNCallback.safeInvoke(second as CompletionAction)
                }
                return Unit
            }
        }
    }
}
