/*
 * Holds two untyped values and an integer selector, and runs one of many small UI or network steps
 * on them when invoked as an MNAction. Being Serializable, one instance can be built early and run
 * later. Each branch casts first and second to the types it needs, so a mismatched pairing is not
 * caught when the object is built; it fails with ClassCastException only when runThrows executes.
 * Several branches launch coroutines, so their work finishes after runThrows has already returned.
 */
package app.actions5

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.lifecycleScope
import com.syrino.android.R
import com.syrino.android.app.analytics.Action
import com.syrino.android.app.analytics.Analytics
import com.syrino.android.app.analytics.ObjectType
import com.syrino.android.app.analytics.json.body.EventLogBody
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.bottom.containers.MainContainerFragment
import com.syrino.android.app.navigation.bottom.containers.PlaceholderLifecycleListener
import com.syrino.android.app.navigation.deeplink.DeepLinkResult
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.realtime.events.UserActivityEvent
import com.syrino.android.app.utils.RemoteAsset
import com.syrino.android.data.json.FeedUpdateData
import com.syrino.android.data.models.Event
import com.syrino.android.data.models.Tag
import com.syrino.android.data.models.User
import com.syrino.android.data.models.query.MemberQueryOptions
import com.syrino.android.extensions.getEstimatedVideoProgressInPercent
import com.syrino.android.features.content.composer.component.ComposerComponentModel
import com.syrino.android.features.content.polls.models.json.body.ChoiceBodyData
import com.syrino.android.features.content.shared.ComposerBarComponent
import com.syrino.android.features.content.shared.ComposerBarModel
import com.syrino.android.features.content.shared.PromoCardComponent
import com.syrino.android.features.content.shared.data.BaseDraft
import com.syrino.android.features.content.shared.data.DraftQuickPost
import com.syrino.android.features.events.screens.EventMessageAllPopup
import com.syrino.android.features.feed.cards.prompt.profile.base.small.SmallIndividualPromptCard
import com.syrino.android.features.feed.cards.prompt.profile.base.small.complete.SmallCompletePromptView
import com.syrino.android.features.feed.cards.prompt.profile.location.LargeLocationPromptCard
import com.syrino.android.features.feed.components.PostCardComposite
import com.syrino.android.features.feed.components.TagComponent
import com.syrino.android.features.feed.components.events.EventInfoComposite
import com.syrino.android.features.feed.components.polls.PollComposite
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.features.media.attachments.MediaAttachmentModel
import com.syrino.android.features.media.progress.ProgressBarComponent
import com.syrino.android.features.media.progress.ProgressBarModel
import com.syrino.android.features.members.screens.GeneralMembersListFragment
import com.syrino.android.features.payments.screens.InternalPlanAboutFragment
import com.syrino.android.features.profile.models.GeneratedAboutMeState
import com.syrino.android.features.profile.models.ScrollTargetState
import com.syrino.android.features.profile.models.UserState
import com.syrino.android.features.profile.viewmodels.ProfileEditFragmentModel
import com.syrino.android.features.quiz.screens.QuizFragment
import com.syrino.android.features.quiz.viewmodel.QuizViewModel
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.adapters.holders.ComponentViewHolder
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.recycler.ComponentAdapter
import com.syrino.android.ui.components.recycler.LegacyComponentAdapter
import com.syrino.android.ui.compose.components.avatar.stack.AvatarStackItem
import com.syrino.android.ui.compose.components.avatar.stack.AvatarStackModel
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.screens.PlaceholderFragment
import kotlinx.coroutines.launch
import timber.log.Timber
import java.io.Serializable
import java.util.concurrent.atomic.AtomicInteger
import kotlin.jvm.internal.Ref
import app.aboutme.FetchAboutMeQuestionsReference
import app.profileedit.ProfileEditCallback
import app.uploads.PendingUploadAction
import app.callbacks5.BooleanConsumer
import app.dispatch7.ResultConsumer
import app.dispatch8.CallbackDispatcher
import app.minievents.MiniEventClickHandler
import app.eventactions.CallbackAction
import app.prompts.PromptAction
import app.badges.BadgeClickHandler

/**
 * Runs one of several deferred UI actions, chosen by [switchId], on the captured [first] and [second] values.
 */
class SwitchAction(val first: Any?, val second: Any?, val switchId: Int) : MNAction, Serializable {

    /**
     * Picks the behavior from switchId on each call; nothing is cached between runs, so running
     * the same instance twice repeats the work.
     */
    override fun runThrows() {
        // Selectors 0 through 27 have their own branches; any other value, including a negative
        // one, falls to the final branch, which treats first as a PollComposite and second as
        // ChoiceBodyData.
        when (switchId) {
            // The progress consumer receives 100 before the follow-up action runs, because `also`
            // runs its block only after accept returns.
            0 -> (first as ComposerComponentModel).progressConsumer.accept(100).also { (second as MNAction).run() }
            // The Boolean returned by showGreetingPopup is passed straight to the consumer, so the
            // consumer learns the popup's outcome.
            1 -> (first as MainContainerFragment).showGreetingPopup().let { (second as BooleanConsumer).accept(it) }
            2 -> (first as MainContainerFragment).let {
                // Passing false as the recursive flag means the listener sees only fragments added
                // directly to this child manager, not fragments nested inside them.
                it.childFragmentManager.registerFragmentLifecycleCallbacks(PlaceholderLifecycleListener(second as PlaceholderFragment, it), false)
            }
            // The String in first is the filter given to the members list, while the space id and
            // presence filter come from the plan fragment held in second.
            3 -> (second as InternalPlanAboutFragment).let { fragment ->
                FragmentNavigator.showFragment(
                    GeneralMembersListFragment.forBundleMembersFiltered(first as String, fragment.space.id, MemberQueryOptions.create(fragment.presenceFilterID))
                )
            }
            // Second must be non-null: the `!!` throws NullPointerException before any result is
            // built or handed to the consumer.
            4 -> DeepLinkResult.endpointError((second as CommandError?)!!).let { MNCallback.safeInvoke(first as MNConsumer<DeepLinkResult>, it) }
            // First is called as a function of DeepLinkResult, and its return value is discarded.
            5 -> (first as (DeepLinkResult) -> Any?).invoke(second as DeepLinkResult)
            // The card's transition state is cleared before the complete view copies its content
            // from that card.
            6 -> (first as SmallIndividualPromptCard).let { it.clearTransitionState(false); (second as SmallCompletePromptView).populateFromPrompt(it) }
            // The position is read from the holder when the action runs, not when it was created,
            // so it reflects any moves made in between.
            7 -> (first as ComponentAdapter).notifyItemRemoved((second as ComponentViewHolder<*>).adapterPosition)
            8 -> (first as LegacyComponentAdapter).notifyItemRemoved((second as ComponentViewHolder<*>).adapterPosition)
            9 -> (first as UserActivityEvent).let { event ->
                val data = second as FeedUpdateData
                // Publishing runs in the event's own coroutine scope, so this branch returns
                // before the data has been published.
                event.scope.launch { event.publish(data) }
            }
            10 -> (first as LargeLocationPromptCard).let { card ->
                val action = second as MNAction
                // The submission runs in the lifecycleScope of the navigator's subscription
                // handler, so it is cancelled if that owner's lifecycle is destroyed first.
                FragmentNavigator.subscriptionHandler.lifecycleScope.launch { card.submitLocation(action) }
            }
            11 -> (first as ProfileEditFragmentModel).let {
                // Replaces the whole user state with a Success built from the current user and new
                // callback objects. The scroll target is read from the MutableState at this
                // moment, so later changes to it are not carried over.
                it.userState = UserState.Success(User.current(), FetchAboutMeQuestionsReference(it, 15), FetchAboutMeQuestionsReference(it, 16), ProfileEditCallback(it, 16), ProfileEditCallback(it, 17), (second as MutableState<ScrollTargetState>).value,
                    GeneratedAboutMeState.Default(FetchAboutMeQuestionsReference(it, 14)))
            }
            // The element is read when the action runs, so the consumer gets whatever value was
            // last assigned to the Ref, even after this action was built.
            12 -> (second as Ref.ObjectRef<*>).element.let { (first as MNConsumer<Any?>).accept(it) }
            13 -> (first as QuizFragment).run {
                // The busy mark is set synchronously, so the component shows it before the
                // launched submission starts.
                actionComponent.model.markBusy()
                val viewModel = second as QuizViewModel
                lifecycleScope.launch { submitQuiz(viewModel) }
            }
            14 -> (first as (SnapshotStateList<AvatarStackItem>)).let { stateList ->
                val existing = stateList.clear().let { (second as AvatarStackModel).avatarItems }
                // Each item becomes a copy flagged as overflow; for example, a model with three
                // items leaves the list holding exactly three overflow copies.
                val copies = existing.map { it.copy(isOverflow = true) }
                stateList.addAll(copies)
            }
            15 -> run {
                Timber.d("Delete Single Event Selected")
                (first as EventCard).run {
                    // For creatorOnlyRsvp events the callback runs directly; every other event
                    // goes through the delete popup built from this card.
                    if (event.creatorOnlyRsvp)
                        (second as CallbackAction).run()
                    else
                        EventMessageAllPopup.createForDelete(this, true).show()
                }
            }
            16 -> (second as PostCardComposite).let {
                (first as ProgressBarModel).currentProgress = getEstimatedVideoProgressInPercent(it.postCard.post.createdAt, it.postCard.post.predictedCompletionTime).toInt()
            }
            17 -> (first as ContainerComponent).removeChild(second as ProgressBarComponent)
            18 -> (first as TagComponent).run { model.signalTagClick(second as Tag) }
            19 -> (first as ComposerBarComponent).let {
                (it.mediaAttachmentComponent.model as MediaAttachmentModel).run {
                    // The draft's converted attachment replaces the current one, and markDirty
                    // follows so the component picks up the change.
                    attachment = (second as BaseDraft).toAttachment()
                    markDirty()
                }
            }
            20 -> {
                Timber.d("Asset Uploaded!")
                val draft = (first as ComposerBarModel).draft
                (second as ComposerBarComponent).let {
                    // Has a video and an uploaded image: the new asset becomes the thumbnail of
                    // the uploaded video if one exists, otherwise of the existing video. Has only
                    // an uploaded video: the caption setting is copied and a toast is shown. Any
                    // other case skips straight to the UI reset.
                    if (draft.hasAnyVideo && draft.hasUploadedImageAsset)
                        if (draft.hasUploadedVideoAsset) {
                            draft.attachedVideoAsset.run {
                                // newAsset() is called separately for the URL and for the id.
                                thumbnailUrl = draft.newAsset().assetUrl
                                thumbnailId = draft.newAsset().id
                            }
                            draft.notifyAssetChange()
                        }
                        else {
                            draft.existingVideo.run {
                                thumbnailUrl = draft.newAsset().assetUrl
                                thumbnailId = draft.newAsset().id
                            }
                            draft.notifyAssetChange()
                        }
                    else if (draft.hasUploadedVideoAsset) {
                        draft.captionsEnabled = draft.attachedVideoAsset.isCaptionsEnabled
                        ToastUtil.showDefault(it.resolveString(R.string.media_link_video_to_post))
                        draft.notifyAssetChange()
                    }

                    // This reset runs after every path above. Note that the video check reads the
                    // component's own model draft, not the draft taken from first.
                    it.showUploadProgress(false)
                    if (!it.model.draft.hasAnyVideo)
                        it.showVideoOptions(false)
                    it.updateState()
                }
            }
            // Same order as selector 0: report 100, then run the follow-up action.
            21 -> (first as ComposerBarModel).progressConsumer.accept(100).also { (second as MNAction).run() }
            22 -> (first as PromoCardComponent).let {
                // The component is prepared before the prompt action runs; it is marked dirty and
                // notified only after the action returns.
                it.prepareForAction()
                (second as PromptAction).let { action ->
                    action.run()
                    it.model.markDirty()
                    it.onActionCompleted(action)
                }
            }
            23 -> (second as Event).let {
                // The dark loading dialog is shown before the export request is made.
                LoadingDialog.showDark()
                NetworkPresenter.getEventExportData(first as SubscriptionHandler, it.id, CallbackDispatcher(it, 10), ResultConsumer(24))
            }
            // Each run decrements a shared counter. Starting from 3, the third run reaches 0 and
            // invokes the action; any further run gives a negative count and invokes it again.
            24 -> (first as AtomicInteger).decrementAndGet().let {
                if (it <= 0) {
                    Timber.d("All pending data fetched.")
                    MNCallback.safeInvoke(second as MNAction)
                }
            }
            25 -> (first as DraftQuickPost).let {
                // Captions are copied only when an uploaded video asset exists; the action runs in
                // either case.
                if (it.hasUploadedVideoAsset)
                    it.captionsEnabled = it.attachedVideoAsset.isCaptionsEnabled

                (second as MNAction).run()
            }
            26 -> {
                Timber.d("Pending Asset Uploaded!")
                (first as PendingUploadAction).run()
                RemoteAsset.preloadImage((second as DraftQuickPost).newAsset().assetUrl)
            }
            // The click is logged to analytics, with the event id and its space tag id, before the
            // event pass fetch starts. The same action is shared by both handlers passed to
            // fetchEventPass.
            27 -> (first as EventInfoComposite).let {
                Analytics.logEvent(EventLogBody(
                    "clicked event link fetch event pass",
                    Action.CLICK.action,
                    ObjectType.POST.type,
                    it.event.id.toString(),
                    spaceId = it.event.spaceTag.id
                ))
                (second as MNAction).also { action ->
                    it.event.fetchEventPass(it, BadgeClickHandler(it, action, 2), MiniEventClickHandler(16, action))
                }
            }
            else -> (first as PollComposite).onVoteSubmitted(second as ChoiceBodyData)
        }
    }
}
