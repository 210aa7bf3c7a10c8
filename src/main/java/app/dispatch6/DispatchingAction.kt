/*
 * Maps an integer code to one concrete behaviour on an untyped target. runThrows casts target to
 * the class that code expects and then calls into it, so only the pairing of type and target
 * chosen at construction keeps the casts valid. A mismatched target throws ClassCastException when
 * the action runs, not when it is built. Codes 0 through 28 each have their own branch, and every
 * other value, negatives included, falls to the draft quick post branch. Because target is a
 * non-transient field of a Serializable class, serializing the action fails if target is non-null
 * and not serializable.
 */
package app.dispatch6

import actionbar.ActionBarCallback
import app.actions5.SwitchAction
import androidx.lifecycle.lifecycleScope
import callbacks.CallbackAction
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.TransitionalFeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.network.body.ProgressRequestBody
import com.syrino.android.app.utils.IntercomUtil
import com.syrino.android.app.utils.RemoteAsset
import com.syrino.android.data.json.EventPassData
import com.syrino.android.data.json.PromptData
import com.syrino.android.data.models.Tag
import com.syrino.android.data.models.User
import com.syrino.android.data.models.VideoSource
import com.syrino.android.data.models.VideoStatus
import com.syrino.android.features.content.posts.moving.fragments.MovePostFragmentModel
import com.syrino.android.features.content.shared.data.DraftComment
import com.syrino.android.features.content.shared.data.DraftQuickPost
import com.syrino.android.features.feed.cards.prompt.profile.bio.SmallBioPromptCard
import com.syrino.android.features.feed.cards.prompt.profile.introduction.LargeIntroPromptCard
import com.syrino.android.features.feed.cards.prompt.profile.introduction.SmallIntroPromptCard
import com.syrino.android.features.feed.cards.prompt.profile.notification.LargeNotificationPromptCard
import com.syrino.android.features.feed.cards.prompt.profile.notification.SmallNotificationPromptCard
import com.syrino.android.features.feed.cards.prompt.profile.segment.SmallSegmentPromptCard
import com.syrino.android.features.feed.components.articles.ArticleComposite
import com.syrino.android.features.live.context.LiveBroadcastActivity
import com.syrino.android.features.media.attachments.link.poll.PollLinkAttachmentDefaultComponent
import com.syrino.android.features.media.attachments.link.poll.PollLinkAttachmentModel
import com.syrino.android.features.media.attachments.link.poll.PollLinkAttachmentSmallComponent
import com.syrino.android.features.media.attachments.link.space.SpaceLinkAttachmentDefaultComponent
import com.syrino.android.features.media.attachments.link.space.SpaceLinkAttachmentModel
import com.syrino.android.features.media.attachments.link.space.SpaceLinkAttachmentSmallComponent
import com.syrino.android.features.media.attachments.video.VideoAttachmentModel
import com.syrino.android.features.media.video.VideoManager
import com.syrino.android.features.profile.constants.ProfileEditScrollTarget
import com.syrino.android.features.profile.models.SupplementalDataState
import com.syrino.android.features.profile.screens.AddIntroFragment
import com.syrino.android.features.profile.screens.AddMiniBioFragment
import com.syrino.android.features.profile.screens.ProfileEditFragment
import com.syrino.android.features.profile.screens.ProfileScreenAction
import com.syrino.android.features.profile.screens.SearchSegmentFragment
import com.syrino.android.features.profile.viewmodels.ProfileFragmentModel
import com.syrino.android.features.quiz.screens.QuizFragment
import com.syrino.android.models.configs.SharedPrefsConfig
import com.syrino.android.models.utils.SharedPrefUtil
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.presenters.utils.JsonConverter
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.dialogs.LoadingDialog
import events.EventAction
import java.io.Serializable
import kotlinx.coroutines.launch
import quizactions.QuizAction
import timber.log.Timber
import users.PopulateUserAction

/**
 * Serializable action that runs one of several fixed behaviours on [target], chosen by [type].
 */
class DispatchingAction(@JvmField val target: Any?, @JvmField val type: Int) : MNAction, Serializable {
    override fun runThrows() {
        when(type) {
// A model with its own click handler takes the click. Only otherwise is the read event for the
// embedded link sent, and it is sent before the URL is handed to UrlUtil.
0-> ((target as PollLinkAttachmentDefaultComponent).model as PollLinkAttachmentModel).let {
                if (it.hasClickHandler()) {
                    it.signalClick()
                } else {
                    it.getPollLinkAttachment().sendReadEventForEmbeddedLink()
                    UrlUtil.handleUrl(it.getPollLinkAttachment().getUrl())
                }
            }
// Same handling as code 0, for the small poll component; both components expose the same
// PollLinkAttachmentModel type.
1-> ((target as PollLinkAttachmentSmallComponent).model as PollLinkAttachmentModel).let {
                if (it.hasClickHandler()) {
                    it.signalClick()
                } else {
                    it.getPollLinkAttachment().sendReadEventForEmbeddedLink()
                    UrlUtil.handleUrl(it.getPollLinkAttachment().getUrl())
                }
            }
// Only clears the sink's counting flag; nothing else about the sink or its request body is touched
// here.
2-> run { (target as ProgressRequestBody.CountingSink).counting = false }
3-> run { (target as PromptData).let {
                // A fresh fragment is built on each run, and saving on the server and the prompt
                // are both set before show, so they are in place when it is displayed.
                with (AddMiniBioFragment()) {
                    setSaveOnServer(true)
                    prompt = it
                    show()
                }
            } }
// Unlike code 3, the new fragment is passed unconfigured to the card's own launcher.
4-> run { (target as SmallBioPromptCard).launchPromptFragment(AddMiniBioFragment()) }
// Mirrors the poll branches: the click handler wins, otherwise the read event is sent first and
// then the space link URL is opened.
5-> ((target as SpaceLinkAttachmentDefaultComponent).model as SpaceLinkAttachmentModel).let {
                if (it.hasClickHandler()) {
                    it.signalClick()
                } else {
                    it.getSpaceLinkAttachment().sendReadEventForEmbeddedLink()
                    UrlUtil.handleUrl(it.getSpaceLinkAttachment().getUrl())
                }
            }
// Same handling as code 5, for the small space link component.
6-> ((target as SpaceLinkAttachmentSmallComponent).model as SpaceLinkAttachmentModel).let {
                if (it.hasClickHandler()) {
                    it.signalClick()
                } else {
                    it.getSpaceLinkAttachment().sendReadEventForEmbeddedLink()
                    UrlUtil.handleUrl(it.getSpaceLinkAttachment().getUrl())
                }
            }
7-> run { (target as LargeIntroPromptCard).launchPromptFragment(AddIntroFragment()) }
8-> run { (target as SmallIntroPromptCard).launchPromptFragment(AddIntroFragment()) }
// If onRemoveAttachment is null, this branch does nothing.
9-> run { (target as VideoAttachmentModel).onRemoveAttachment?.run() }
// The tag's id is used to look up the space the broadcast is started for.
10-> run { LiveBroadcastActivity.startForCaster(OwnableSpace.get((target as Tag).id)) }
11-> run { (target as LargeNotificationPromptCard).goToTransitionState() }
12-> run { (target as SmallNotificationPromptCard).goToTransitionState() }
13-> run { (target as PopulateUserAction).invoke() }
14-> run { (target as ProfileFragmentModel).supplementalDataState = SupplementalDataState.Success }
// The flag is checked on every run. When it is on, the profile editor opens scrolled to the
// primary custom field, fetched through a second Network.current() call; when it is off, the card
// launches the segment search instead.
15-> run { with (target as SmallSegmentPromptCard) { if (Network.current().isFeatureFlagEnabled(TransitionalFeatureFlag.SHOW_PRIMARY_CUSTOM_FIELD)) ProfileEditFragment.create(ProfileEditScrollTarget.CustomField(Network.current().getPrimaryCustomField().id)).show() else this.launchPromptFragment(SearchSegmentFragment()) } }
// Both the source and the URI resolved from it go into the intent, so the URI is resolved before
// the activity starts.
16-> run { (target as VideoSource).let { AppUtil.startActivity(VideoManager.getIntentForSource(it, VideoManager.resolveVideoUri(it))) } }
17-> run { (target as MovePostFragmentModel).moveToSpacesInQueue.clear() }
18-> run { (target as VideoStatus).markComplete() }
19-> run {
                // Register the user with Intercom first; otherwise open Intercom, or fall back to the report link
                if (!User.current().usedIntercom) {
                    LoadingDialog.showDark()
                    // target is cast to a nullable SubscriptionHandler, so null is accepted here,
                    // and the loading dialog is shown before registration begins.
                    IntercomUtil.registerUser(true, CallbackAction(target as SubscriptionHandler?, 26), ProfileScreenAction(29))
                } else if (IntercomUtil.initialized) {
                    IntercomUtil.client.present()
                } else {
                    UrlUtil.handleUrl(AppConfig.getReportProblemLink())
                }
            }
20-> run { AppUtil.launchBrowser((target as EventPassData).externalEventLink) }
21-> run { (target as QuizAction).run() }
// Wraps another DispatchingAction; the inner action's own type decides what actually runs.
22-> run { (target as DispatchingAction).run() }
23-> run { (target as QuizFragment).let {
            Timber.d("Quiz Finished!")
            // The submit button is marked busy synchronously, before the coroutine starts. The
            // coroutine runs in the fragment's lifecycleScope and is cancelled when that lifecycle
            // is destroyed.
            it.submitButton.model.markBusy()
            it.lifecycleScope.launch { it.displayQuizResults() }
        } }
24-> run { (target as ActionBarCallback).invoke() }
25-> run { (target as SwitchAction).run() }
26-> run { (target as ArticleComposite).model.onWebViewWindowLoaded?.run() }
27-> run { (target as EventAction).run() }
28-> run { (target as DraftComment).let {
            Timber.d("Pending Asset Uploaded!")
            // The URL preloaded comes from the asset returned by newAsset() on the draft.
            RemoteAsset.preloadImage(it.newAsset().assetUrl)
        } }
else->run { (target as DraftQuickPost).let {
            // Any type outside 0..28 lands here. The draft is serialized to JSON and stored under
            // a key chosen by whether postTarget is non-empty; for example, an empty postTarget
            // gives getDraftPostKey(false).
            SharedPrefUtil.putString(SharedPrefsConfig.getDraftPostKey(it.postTarget.isNotEmpty()), JsonConverter.serializeDraftQuickPost(it))
        } }
        }
    }
}
