/*
 * Routes one accepted value to one of many small callback bodies, picked by caseIndex, so a single
 * Serializable consumer type can stand in for many different handlers. Each case casts target to
 * the type that case expects, casts o the same way, and then acts on UI, analytics, navigation or
 * dialogs. The only state is target and caseIndex, both fixed at construction. Any index other
 * than 0 to 28 falls through to the full-screen dialog branch. A target or value of the wrong type
 * for the chosen case throws at call time, not at construction.
 */
package app.callbacks3

import com.syrino.android.R
import com.syrino.android.app.analytics.ClickEvent
import com.syrino.android.app.analytics.live.ClickGlobalLivestreamPreviewEventModel
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.viewpager.ViewPagerTabLayoutDriver
import com.syrino.android.app.models.spaces.api.LiveSpace
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.constants.ScrollDirection
import com.syrino.android.data.json.PersonThinData
import com.syrino.android.data.json.UserData
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.data.models.Tag
import com.syrino.android.data.models.User
import com.syrino.android.extensions.setLayoutParamsHeight
import com.syrino.android.extensions.toDebugString
import com.syrino.android.extensions.visible
import com.syrino.android.features.chat.fragments.ChatFlagConsumer
import com.syrino.android.features.chat.fragments.PairConversationDetailFragment
import com.syrino.android.features.content.posts.ContentController
import com.syrino.android.features.detail.comments.components.CommentPagerComponent
import com.syrino.android.features.detail.comments.components.CommentPagerModel
import com.syrino.android.features.events.screens.EventDeletePopup
import com.syrino.android.features.events.screens.EventMessageAllPopup
import com.syrino.android.features.events.screens.RsvpMembersFragment
import com.syrino.android.features.feed.cards.prompt.advertisement.AdvertisementPromptComponent
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.features.feed.screens.GlobalFeedFragment
import com.syrino.android.features.feed.screens.InviteCodeConsumer
import com.syrino.android.features.feed.screens.SavedPostsFragment
import com.syrino.android.features.live.components.GlobalLiveGalleryComponent
import com.syrino.android.features.live.components.GlobalLiveItemComponent
import com.syrino.android.features.live.components.LiveBroadcastMediaSetupComposite
import com.syrino.android.features.live.context.LiveBroadcastActivity
import com.syrino.android.features.live.models.GlobalLiveSpaces
import com.syrino.android.features.live.views.fragments.InviteSpeakerFragment
import com.syrino.android.features.live.views.fragments.LiveSpaceParticipantsFragment
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterModel
import com.syrino.android.features.onboarding.external.screens.user.questions.ExternalPaidScreeningQuestionsFragmentModel
import com.syrino.android.features.onboarding.external.screens.user.questions.ExternalScreeningQuestionsFragmentModel
import com.syrino.android.features.onboarding.internal.component.InternalOnboardingFooterComponent
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingStrategy
import com.syrino.android.features.onboarding.internal.screens.InternalNonpaidPlanBuyFragmentModel
import com.syrino.android.features.onboarding.internal.screens.InternalPlanSelectionFragmentModel
import com.syrino.android.features.welcomechecklist.views.fragments.WelcomeChecklistCompleteFragment
import com.syrino.android.legacy.BroadcastObserver
import com.syrino.android.ui.dialogs.BaseContainerDialog
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.dialogs.SmallDialog
import com.syrino.android.ui.dialogs.SmallDialogBuilder
import com.syrino.android.ui.utils.AnimationHelper
import com.syrino.android.ui.utils.DialogHelper
import com.syrino.android.ui.utils.DialogUtil
import app.actions3.TargetedAction
import app.delegates.PopupOnboardingCallback
import app.onboarding.SubmitAnswersCallback
import app.spaces.JoinSpaceCallback
import android.os.Bundle
import java.io.Serializable
import timber.log.Timber

/**
 * The caller must pair caseIndex with a target of the matching type. Serialization through
 * Serializable also writes target, so it works only when the target can be serialized.
 */
class SwitchConsumer(
    val target: Any,
    val caseIndex: Int,
) : MNConsumer<Any?>, Serializable {
    /**
     * Every cast here is unchecked until it runs. The value returned by also is discarded, so each
     * case has effect only through what it does.
     */
    override fun acceptThrows(o: Any?) {
        when (caseIndex) {
        0 -> (target as GlobalLiveGalleryComponent).also { action ->
                val model = action.model
        action.componentAdapter.notifyItemRangeChanged(0, action.componentAdapter.itemCount)
    // o is the new collapsed flag. It is applied before the height is read below, so the root view
    // takes the height for the new state.
    model.toggleCollapsed(o as Boolean)
        action.containerView.rootView.setLayoutParamsHeight(model.height.get(action.viewContext))
        }
        1 -> (target as GlobalLiveItemComponent).also { action ->
            val clickEvent = if (action.model.isCollapsed) ClickGlobalLivestreamPreviewEventModel(action.model.liveSpace.id, ClickEvent.GLOBAL_COLLAPSED_LIVESTREAM_PREVIEW_COMPONENT) else ClickGlobalLivestreamPreviewEventModel(action.model.liveSpace.id, ClickEvent.GLOBAL_EXPANDED_LIVESTREAM_PREVIEW_COMPONENT)
            clickEvent.logEvent()
            LiveBroadcastActivity.start(action.model.liveSpace)
        }
        2 -> (target as LiveBroadcastMediaSetupComposite).also { action ->
                val progress = (o as Double).toInt()
            action.progressComponent.model.currentProgress = progress
        }
        3 -> (target as LiveSpace).also { action ->
                val ownableSpace = o as OwnableSpace

        // There are three outcomes: a member who is also the creator opens as owner, any other
        // member opens normally, and a non-member gets the join dialog. Each branch closes the
        // loading dialog before showing the next screen.
        if (ownableSpace.isMember) {
            if (User.current().id == action.getCreatorId()) {
                LoadingDialog.close()
                LiveBroadcastActivity.startAsOwner(action, ownableSpace)
            } else {
                LoadingDialog.close()
                LiveBroadcastActivity.start(action, ownableSpace)
            }
        } else {
            LoadingDialog.close()
            DialogUtil.showJoinOwningSpaceDialog(ownableSpace, JoinSpaceCallback(action, ownableSpace, 2))
        }
        }
        4 -> (target as ExternalPaidScreeningQuestionsFragmentModel).also { action ->
                val footerModel = o as ExternalOnboardingFooterModel
            // The next button is marked busy before the submit starts, so the busy state shows
            // while the answers are sent.
            footerModel.markNextButtonBusy()
            val successCallback = SubmitAnswersCallback(footerModel, 1)
        action.performSubmitAnswers(successCallback)
        }
        5 -> (target as ExternalScreeningQuestionsFragmentModel).also { action ->
                val footerModel = o as ExternalOnboardingFooterModel
            footerModel.markNextButtonBusy()
            val successCallback = SubmitAnswersCallback(footerModel, 2)
        action.performSubmitAnswers(successCallback)
        }
        6 -> (target as EventDeletePopup).also { action ->
                Timber.d("Continue Selected")
            // The popup is built from the delegate's value, which must be an EventCard or the cast
            // throws.
            EventMessageAllPopup.createForDelete((action.eventCardDelegate.value as EventCard)).show()
        }
        7 -> (target as RsvpMembersFragment).also { action ->
                action.requestId = o as String
        }
        8 -> (target as GlobalLiveSpaces).also { action ->
                action.addAll(o as List<LiveSpace>)
        }
        9 -> (target as InternalOnboardingFooterComponent).also { action ->
                val shouldAnimateFooter = o as Boolean
        // true fades the whole action layout in: it sets up the fade, makes the layout visible,
        // then starts the fade. false fades out only actionButton.
        if (shouldAnimateFooter) {
            AnimationHelper.fadeInSetup(action.binding().actionButtonLayout)
            action.binding().actionButtonLayout.visible()
            AnimationHelper.fadeIn(action.binding().actionButtonLayout)
        } else {
            AnimationHelper.fadeOut(action.binding().actionButton)
        }
        }
        10 -> (target as WelcomeChecklistCompleteFragment).also { action ->
                (action.completeActionDelegate.value as MNAction).run()
        }
        11 -> (target as ViewPagerTabLayoutDriver).also { action ->
                action.refresh()
        }
        12 -> (target as BroadcastObserver).also { action ->
                Timber.d(
            """
                Received event for broadcast '${action.broadcastName}' in ${action.host.fragmentTag}: ${(o as Bundle).toDebugString()}
                """.trimIndent()
        )
        action.consumer.accept(o)
        }
        13 -> (target as PopupOnboardingCallback).also { action ->
                val userData = o as UserData
            // The new user's token and the full UserData are both passed on.
            MNCallback.safeInvoke(action, userData.newUserToken, userData)
        }
        14 -> (target as InternalNonpaidPlanBuyFragmentModel).also { action ->
                Timber.d("Refreshed Network. Redirecting user to Membership Status...")
            action.beginStrategy(InternalOnboardingStrategy.MEMBERSHIP_STATUS)
        }
        15 -> (target as InternalPlanSelectionFragmentModel)
                .strategy.goBack()
        16 -> (target as AdvertisementPromptComponent).also { action ->
                val scrollDirection = (o as Int)

        // Only horizontal scrolls turn off the host's scroll intercept. Vertical scrolls leave it
        // as it is.
        if (ScrollDirection.isHorizontal(scrollDirection)) {
            action.model.feedHost.toggleHostScrollIntercept(false)
        }
        }
        17 -> (target as LiveSpaceParticipantsFragment).also { action ->
        if (!action.liveSpace().hasViewers) { // If there aren't any more viewers to invite...
            SmallDialogBuilder().withTitle(R.string.no_verified_viewers)
                .withSubtitle(R.string.no_verified_viewers_subtitle)
                .withGutter(ActionWithTitle(R.string.ok))
                .show()
        } else if (!action.liveSpace().hasRemainingInvites) { // If there aren't any more invites left...
            SmallDialogBuilder().withTitle(R.string.invites_exhausted)
                .withSubtitle(R.string.invites_exhausted_subtitle)
                .withGutter(ActionWithTitle(R.string.ok))
                .show()
        } else {
            InviteSpeakerFragment.create(action.liveSpace()).show()
        }
        }
        18 -> (target as SmallDialog).also { action ->
                if (o as Boolean) { action.dismiss() }
        }
        19 -> (target as PersonThinData).also { action ->
                Timber.e("Failed to unblock the member ${action.id}")
        }
        20 -> (target as PairConversationDetailFragment)
            .handleValue(o as Int?)
        21 -> (target as TargetedAction).also { action ->
                Timber.d("Could not refresh the space data")
                    // The action runs even after the refresh failed.
                    action.run()
        }
        22 -> (target as GlobalFeedFragment).also { action ->
                if (action.feedComponent.canScrollVertically(-1)) {
            action.feedComponent.scrollToTop()
        } else {
            ContentController.selectSpaceForAboutPopup(action.primarySpaceContext).go()
        }
        }
        23 -> (target as CommentPagerComponent)
            .also { action ->
                val error = o as CommandError
                (action.model as CommentPagerModel).markIdle()
                DialogUtil.showError(error)
            }
        24 -> (target as Tag).also {
                // o is ignored. The dialog depends only on the tag's space type.
                DialogHelper.showSpaceOnlyQuickPostsDialog(it.toSpaceType())
        }
        25 -> (target as InviteCodeConsumer).also {
                // The value is forwarded unchanged. A null or non-String o throws first.
                it.accept(o as String)
        }
        26 -> (target as SavedPostsFragment).also { action ->
                action.feedComponent.scrollToTop()
        }
        27 -> (target as ChatFlagConsumer).also {
                // A null or non-Boolean o throws before forwarding.
                it.accept(o as Boolean)
        }
        28 -> (target as BaseContainerDialog).also { action ->
                //Handles dismiss of the dialog when the outside area is clicked
        if (!(o as Boolean) && action.dismissOnOutsideClick()) {
            action.dismiss()
            action.enableDismiss(false)
        }
        }
        else -> (target as FullScreenContainerDialog).also { action ->
        if (!(o as Boolean)) {
            // This is the fallback for every unmatched index. It dismisses on false without
            // checking any outside-click setting, and true does nothing.
            action.dismiss()
            action.enableDismiss(false)
        }
        }
        }
    }
}
