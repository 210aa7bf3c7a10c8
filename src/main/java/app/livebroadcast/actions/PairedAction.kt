/*
 * Implements a Serializable MNAction that carries two untyped objects, target and payload, plus an
 * actionId that picks what runThrows does with them. Each branch casts both objects to the types
 * its id expects and connects them. The results include updating fragments, dialogs, adapters or
 * component models, or running a follow-up MNAction passed in as target. The two public
 * constructors take their arguments in different orders. The LiveBroadcastFragment one stores the
 * fragment as target and the serializable as payload, while the generic one stores its first
 * argument as payload and its second as target. Nothing checks the types in advance, so a
 * mismatched pair fails with ClassCastException only when the action runs.
 */
package app.livebroadcast.actions

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import app.actions.SwitchedAction
import app.callbacks3.SwitchConsumer
import app.components.callbacks.ExpandCallback
import app.runnables.IndexedRunnable
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.searchbar.SearchBarModel
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.api.LiveSpace
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.spaces.features.BaseFeedImpl
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.bottom.MainFragment
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.PersonThinData
import com.syrino.android.data.json.PersonTinyData
import com.syrino.android.extensions.withSpaceId
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.chat.fragments.BaseConversationDetailFragment
import com.syrino.android.features.chat.fragments.ConversationListFragment
import com.syrino.android.features.chat.fragments.ConversationMemberFragment
import com.syrino.android.features.chat.fragments.LegacyBaseConversationDetailFragment
import com.syrino.android.features.content.composer.component.ComposerComponentModel
import com.syrino.android.features.content.shared.data.Comment
import com.syrino.android.features.detail.comments.components.CommentComponent
import com.syrino.android.features.detail.comments.components.CommentModel
import com.syrino.android.features.detail.comments.components.CommentPagerComponent
import com.syrino.android.features.detail.comments.components.CommentPagerModel
import com.syrino.android.features.events.api.RsvpResponse
import com.syrino.android.features.events.screens.EventMessageAllPopup
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.features.feed.screens.BaseFeedFragment
import com.syrino.android.features.feed.screens.BaseSpaceFeedFragment
import com.syrino.android.features.feed.screens.FeedAdapter
import com.syrino.android.features.feed.screens.MemberFeedFragment
import com.syrino.android.features.feed.screens.PostDetailFragment
import com.syrino.android.features.feed.screens.PostFragment
import com.syrino.android.features.feed.shared.FeedModel
import com.syrino.android.features.live.components.LiveBroadcastLoadingModel
import com.syrino.android.features.live.data.ChimeMeetingData
import com.syrino.android.features.live.views.fragments.LiveBroadcastFragment
import com.syrino.android.features.live.views.fragments.LiveSpaceParticipantsFragment
import com.syrino.android.features.onboarding.internal.screens.user.questions.InternalScreeningQuestionsFragmentModel
import com.syrino.android.legacy.BroadcastUtil
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.ui.components.AccordionHostComponent
import com.syrino.android.ui.components.AvatarBarModel
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel
import com.syrino.android.ui.dialogs.BaseContainerDialog
import com.syrino.android.ui.dialogs.MBDialog
import com.syrino.android.ui.dialogs.SmallDialog
import com.syrino.android.ui.fragments.MBFragment
import com.syrino.android.ui.utils.AnimationHelper
import com.syrino.android.ui.utils.ViewHelper
import timber.log.Timber
import java.io.Serializable
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

/**
 * The private primary constructor takes the id first; only the two secondary constructors below
 * are callable from outside.
 */
class PairedAction private constructor(
    val actionId: Int,
    val target: Any?,
    val payload: Any?
) : MNAction, Serializable {

    constructor(fragment: LiveBroadcastFragment, serializable: Serializable, actionId: Int)
            : this(actionId, fragment, serializable)

    /**
     * The arguments are swapped on storage. PairedAction(feedFragment, nextAction, 13) gives
     * payload = feedFragment and target = nextAction, which is what branch 13 casts them to.
     */
    constructor(o1: Any?, o2: Any?, actionId: Int)
            : this(actionId, o2, o1)

    @Suppress("UNCHECKED_CAST")
    override fun runThrows() {
        when (actionId) {
            // The loading model and fragment are posted to the UI thread through IndexedRunnable
            // with index 3 rather than handled inline.
            0 -> AppUtil.runOnUiThread(
                IndexedRunnable(payload as LiveBroadcastLoadingModel, target as LiveBroadcastFragment, 3)
            )
            // The container's children are cleared before the payload action runs, so that action
            // starts from an empty container.
            1 -> run {
                (target as LiveBroadcastFragment).containerComponent.clearChildren()
                (payload as MNAction).run()
            }
            // The call is left before the URL in payload is handled.
            2 -> run {
                (target as LiveBroadcastFragment).leaveCallAction.run()
                UrlUtil.handleUrl(payload as String)
            }
            // Unlike LiveBroadcastAction id 2, this path always disables orientation changes and
            // starts the meeting directly from the payload's meeting data.
            3 -> run {
                val fragment = target as LiveBroadcastFragment
                fragment.onSetupTitle()
                fragment.clientSession.addOnPropertyChangedCallback(fragment.sessionPropertyChangedCallback)
                fragment.clientSession.initializeCamera()
                fragment.disableOrientationChanges(true)
                fragment.startMeeting(payload as ChimeMeetingData, true)
            }
            4 ->
                run {
                    (payload as LiveSpaceParticipantsFragment).liveBroadcast.liveSpace.participantPresence
                        .searchTerm = (target as SearchBarModel).searchTerm
                }
            // The shared AtomicBoolean is set and the dialog's return intent carries the extra
            // "save" = true.
            5 -> run {
                (payload as AtomicBoolean).set(true)
                (target as SmallDialog).returnIntent = Intent().putExtra("save", true)
            }
            // The member's id comes from the PersonThinData payload. Success and failure are
            // routed through SwitchedAction and SwitchConsumer id 19, which wrap the target action
            // and the same data.
            6 -> run {
                val data: PersonTinyData = payload as PersonThinData
                NetworkPresenter.unBlacklistMember(
                    FragmentNavigator.subscriptionHandler,
                    data.id,
                    SwitchedAction(19, target as MNAction),
                    SwitchConsumer(data, 19)
                )
            }
            // The single RSVP response in target is wrapped in a one-element list for the popup.
            7 -> run {
                Timber.d("Send Message Selected")
                EventMessageAllPopup.create(
                    payload as EventCard,
                    rsvpResponses = arrayListOf(target as RsvpResponse)
                ).show()
            }
            8 -> run {
                val fragment = payload as BaseConversationDetailFragment
                val conversation = target as Conversation
                // The update runs in the fragment's lifecycleScope, so it is cancelled if that
                // lifecycle is destroyed first.
                fragment.lifecycleScope.launch {
                    fragment.updateConversation(conversation)
                }
            }
            // The log records the mute state before the toggle. The toggle is launched in the
            // TitleComponent's lifecycleScope, not the fragment's.
            9 -> run {
                val fragment = payload as BaseConversationDetailFragment
                if (fragment.conversation.isMuted) {
                    Timber.d("Conversation ${fragment.viewModel.conversationId} is muted...")
                } else {
                    Timber.d("Conversation ${fragment.viewModel.conversationId} is not muted...")
                }
                (target as TitleComponent).lifecycleScope.launch {
                    fragment.toggleMute()
                }
            }
            // Same pattern as id 9, but the conversation itself is the payload and the toggle runs
            // in the list fragment's scope.
            10 -> run {
                val conversation = payload as Conversation
                if (conversation.isMuted) {
                    Timber.d("Conversation ${conversation.id} is muted...")
                } else {
                    Timber.d("Conversation ${conversation.id} is not muted...")
                }
                val fragment = target as ConversationListFragment
                fragment.lifecycleScope.launch {
                    fragment.toggleMute(conversation)
                }
            }
            // The search term is copied into the member list. toggleGone(true) is then called on
            // the selected members' model, whose cast fails if it is not an AvatarBarModel.
            11 -> run {
                val fragment = payload as ConversationMemberFragment
                fragment.chatStartMembers.searchTerm = (target as SearchBarModel).searchTerm
                (fragment.selectedChannelMembersComponent.model as AvatarBarModel).toggleGone(true)
            }
            // The adapter is refreshed first and then the list scrolls to its first data item. The
            // pixel offset is read from the IntRef at run time, so changes made to it after
            // construction take effect.
            12 -> run {
                val fragment = payload as LegacyBaseConversationDetailFragment
                fragment.adapter.notifyDataSetChanged()
                fragment.layoutManager.scrollToPositionWithOffset(
                    fragment.adapter.firstDataItemIndex,
                    (target as Ref.IntRef).element
                )
            }
            // Ids 13, 14 and 15 each update the feed fragment first and only then run the
            // follow-up action in target.
            13 -> run {
                (payload as BaseFeedFragment)
                    .onRefreshComplete()
                (target as MNAction).run()
            }
            // The title, space header and feed models are re-themed from primarySpaceContext and
            // marked dirty before the follow-up runs.
            14 -> run {
                val fragment = payload as BaseSpaceFeedFragment
                (fragment.titleComponent
                    .model
                    .setThemeContext(fragment.primarySpaceContext)
                        as BaseComponentModel)
                    .markDirty()
                fragment.spaceHeaderComponent
                    .model
                    .setColorFromThemeHeader(fragment.primarySpaceContext.theme)
                    .markDirty()
                fragment.feedComponent
                    .model
                    .markDirty()
                (target as MNAction).run()
            }
            // The empty-state component and its alignment are replaced before refreshEmptyState,
            // so the refresh uses the new values.
            15 -> run {
                (payload as MemberFeedFragment)
                    .run {
                        (feedComponent
                            .model as FeedModel)
                            .setEmptyStateComponent(onCreateEmptyFeedComponent())
                        feedComponent
                            .model
                            .setEmptyStateAlignment(emptySpaceAlignment)
                        feedComponent.refreshEmptyState()
                    }
                (target as MNAction).run()
            }
            // Comments are reloaded first; safeInvoke is then used on the target action.
            16 -> run {
                (payload as PostDetailFragment).reloadComments()
                MNCallback.safeInvoke(target as MNAction)
            }
            17 -> (payload as PostDetailFragment).onCommentAdded(target as Comment)
            // The pager model is marked idle before the adapter is told to redraw.
            18 -> run {
                ((payload as CommentPagerComponent)
                    .model as CommentPagerModel)
                    .markIdle()
                (target as FeedAdapter).notifyDataSetChanged()
            }
            // The comment's action-bar clicks are routed to the adapter's fragment touch handler,
            // and the model is marked dirty so the change is rendered.
            19 -> run {
                val adapter = payload as FeedAdapter
                val model: CommentModel = (target as CommentComponent).model
                model.onActionBarClickHandler = adapter.fragment.touchHandler
                model.markDirty()
            }
            // The toast appears only when the draft already has an uploaded video; the model is
            // marked dirty in either case.
            20 -> run {
                val composerModel = payload as ComposerComponentModel
                with(composerModel) {
                    if (draftPost.hasUploadedVideoAsset) {
                        ToastUtil.showDefault(
                            (target as PostFragment)
                                .resolveString(R.string.fixme_comment_images_interaction_disallowed)
                        )
                    }
                    markDirty()
                }
            }
            21 -> BaseContainerDialog.performAction(payload as BaseContainerDialog, target as MNAction)
            22 -> run {
                (payload as MBDialog)
                    .popToFragment((target as MBFragment).parentTag)
            }
            23 -> run {
                (payload as MBFragment)
                    .onUpdateFragmentView(target as Intent)
            }
            // The generic type arguments are erased at run time, so only the target's cast to
            // LiveSpace is checked here; ids 24 and 25 differ only in that type.
            24 -> (payload as MNConsumer<LiveSpace>).accept(target as LiveSpace)
            25 -> (payload as MNConsumer<OwnableSpace>).accept(target as OwnableSpace)
            // The keyboard is hidden and the payload action runs before the questions model moves
            // forward.
            26 -> run {
                AppUtil.hideKeyboard()
                (payload as MNAction).run()
                (target as InternalScreeningQuestionsFragmentModel).goForward()
            }
            // The remote last-seen state is updated from the list first. Then a local broadcast
            // "event:data:feed_update" is sent, tagged with the feed's parent id.
            27 -> run {
                val list = target as List<*>
                val impl = payload as BaseFeedImpl
                impl.updateRemoteLastSeen(list)
                val parentId = impl.parentId
                BroadcastUtil.sendLocalBroadcast(
                    "event:data:feed_update",
                    Bundle().withSpaceId(parentId)
                )
            }
            // The host is rendered and populated before its state is read. States 1 and 3 expand
            // with an animation, and every other state shows the children at once and invokes the
            // callback directly.
            28 -> run {
                val accordionHostComponent = payload as AccordionHostComponent
                accordionHostComponent.renderAndPopulate()
                val state = accordionHostComponent.state
                val callback = target as ExpandCallback
                if (state != 1 && state != 3) {
                    ViewHelper.showViews(accordionHostComponent.childContainer)
                    MNCallback.safeInvoke(callback)
                } else {
                    AnimationHelper.expandView(
                        accordionHostComponent.childContainer,
                        callback
                    )
                }
            }
            else -> run {
                (payload as Network).run {
                    // Progress is fetched only when the welcome checklist is empty, so a filled
                    // checklist is not reloaded.
                    if (welcomeChecklist.isEmpty())
                        welcomeChecklist.fetchProgress(target as MainFragment)
                }
            }
        }
    }
}
