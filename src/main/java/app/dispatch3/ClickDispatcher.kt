/*
 * Turns one click into one of many app actions, chosen by an integer kind that is fixed when the
 * listener is built. Each branch casts the stored target to the type that kind expects and then
 * reaches into it: a search result, a list item, a dialog or a media3 player control. So the kind
 * and the target type must always be paired, or the cast throws ClassCastException at click time.
 * Most branches hand off to navigation helpers, deep-link handling or a model's signal method. The
 * last few branches drive PlayerControlView internals through the privateField and callPrivate
 * helpers.
 */
package app.dispatch3

import android.view.View

import androidx.lifecycle.lifecycleScope
import android.widget.PopupWindow
import androidx.media3.common.C
import androidx.recyclerview.widget.RecyclerView
import androidx.media3.common.Player
import androidx.media3.common.TrackSelectionParameters
import androidx.media3.common.util.Assertions
import androidx.media3.common.util.Util
import androidx.media3.ui.PlayerControlView
import androidx.media3.ui.R
import androidx.navigation.NavDirections
import androidx.navigation.Navigation

import com.google.android.material.sidesheet.SideSheetDialog
import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.component.button.toggle.ToggleableButtonComponent
import com.syrino.android.app.managers.App
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.commands.NavigateToProfile
import com.syrino.android.app.navigation.commands.NavigateToSpace
import com.syrino.android.app.navigation.deeplink.DeepLinkManager
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.models.Tag
import com.syrino.android.extensions.empty
import com.syrino.android.features.carousel.adapters.DiscoveryMembersAdapter
import com.syrino.android.features.carousel.data.BaseDiscovery
import com.syrino.android.features.carousel.views.DiscoveryBottomView
import com.syrino.android.features.chat.component.detail.ChatAttributionComponent
import com.syrino.android.features.chat.component.detail.message.ChatLinkComponent
import com.syrino.android.features.content.posts.ContentController
import com.syrino.android.features.detail.components.ActionCardComponent
import com.syrino.android.features.events.components.eventlistcard.EventListCardComponent
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.feed.navigation.PostNavigationBuilder
import com.syrino.android.features.hashtags.components.HashtagListItemComponent
import com.syrino.android.features.invite.components.AmbassadorCardComponent
import com.syrino.android.features.invite.components.ClipboardFieldComponent
import com.syrino.android.features.invite.screens.InviteFragment
import com.syrino.android.features.onboarding.external.screens.selectnetwork.ExternalNetworkListItemComponent
import com.syrino.android.features.search.components.SearchResultAppLinkComponent
import com.syrino.android.features.search.components.SearchResultArticleComponent
import com.syrino.android.features.search.components.SearchResultCommentComponent
import com.syrino.android.features.search.components.SearchResultEventComponent
import com.syrino.android.features.search.components.SearchResultEventPageComponent
import com.syrino.android.features.search.components.SearchResultFlexSpaceComponent
import com.syrino.android.features.search.components.SearchResultMemberComponent
import com.syrino.android.features.search.components.SearchResultPollComponent
import com.syrino.android.features.search.components.SearchResultSimplePostComponent
import com.syrino.android.features.search.components.SearchResultSpacePageComponent
import com.syrino.android.features.welcomechecklist.components.WelcomeDetailComponent
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.utils.sendNavigationCommand

import app.dispatch.callPrivate
import app.dispatch.privateField
import app.dispatch2.ActionConsumer
import app.midetec.pusher.PusherCallbackConsumer

import kotlinx.coroutines.launch

import timber.log.Timber

/**
 * Click listener shared by many views; [kind] selects the action performed on [target].
 */
class ClickDispatcher(val target: Any?, val kind: Int) : View.OnClickListener {
    /**
     * Each click reads target and kind afresh and runs one branch.
     */
    override fun onClick(view: View?) {
        // Copying target into a local val lets the first cast in a branch smart-cast the later
        // uses of t, as kind 2 does with t.model.
        val t = target
        when (kind) {
            0 -> DeepLinkManager.handleLink((t as SearchResultAppLinkComponent).model.appLinkData.link)
            // Kinds 1, 7 and 8 follow the same path: wrap the model's post or poll data in a
            // PostCard and open it with a spinner.
            1 -> ContentController
                .selectCard(PostCard.create((t as SearchResultArticleComponent).model.postData))
                .withSpinner(true).go()
            // The builder is cast back to PostNavigationBuilder before withErrorHandler is called,
            // so that failures go to ActionConsumer(4). The post opens scrolled to the tapped
            // comment's id.
            2 -> (ContentController
                .selectPostId((t as SearchResultCommentComponent).model.commentData.postId)
                .withScrollToCommentId(t.model.commentData.id)
                .withSpinner(true) as PostNavigationBuilder
                ).withErrorHandler(ActionConsumer(4)).go()
            // Opens the event's post at its instanceIndex, so the tapped occurrence is shown, not
            // just the post.
            3 -> ContentController
                .selectPostId((t as SearchResultEventComponent).model.event.id)
                .withInstanceIndex((t as SearchResultEventComponent).model.event.instanceIndex)
                .withSpinner(true).go()
            // Kinds 4 and 9 run in the component's lifecycleScope. The coroutine is tied to that
            // component's lifecycle and does not outlive it.
            4 -> (t as SearchResultEventPageComponent).lifecycleScope.launch {
                val pageData = t.model.pageData
                val departmentIds = pageData.getDepartmentIds()
                // With no department ids, the model is signalled to go to the page itself.
                // ContentController is only used when at least one id is present.
                if (departmentIds.isEmpty()) {
                    t.model.signalGoToPage()
                    return@launch
                }
                ContentController.selectEventPage(t.model.pageData.id).go()
            }
            // Kind 23 builds the same NavigateToSpace command with five nulls and true. Kind 5
            // sends it on navigationBus in MBApplication.scope, while kind 23 goes through
            // sendNavigationCommand.
            5 -> MBApplication.navigationBus.send(
                NavigateToSpace((t as SearchResultFlexSpaceComponent).model.flexSpace.id, null, null, null, null, null, true),
                MBApplication.scope
            )
            // The member id is logged, then used to open that profile.
            6 -> {
                Timber.d("Launching Member Profile ${(t as SearchResultMemberComponent).model.memberData.id}")
                sendNavigationCommand(NavigateToProfile((t as SearchResultMemberComponent).model.memberData.id))
            }
            7 -> ContentController.selectCard(PostCard.create((t as SearchResultPollComponent).model.pollData)).withSpinner(true).go()
            8 -> ContentController.selectCard(PostCard.create((t as SearchResultSimplePostComponent).model.postData)).withSpinner(true).go()
            9 -> (t as SearchResultSpacePageComponent).lifecycleScope.launch {
                val pageData = t.model.pageData
                val departmentIds = pageData.getDepartmentIds()
                if (departmentIds.isEmpty()) {
                    t.model.signalGoToPage()
                    return@launch
                }
                ContentController.selectSpacePage(t.model.pageData.id).go()
            }
            // The handler is optional, so nothing happens when it is null. The text is given a
            // leading "#", for example "kotlin" becomes "#kotlin".
            10 -> {
                val tag = t as HashtagListItemComponent
                tag.model.onHashtagListItemClickedHandler?.let { it.accept("${"#"}${tag.model.hashtagText}") }
            }
            // A disabled card ignores the click.
            11 -> {
                val action = t as ActionCardComponent
                if (action.model.isEnabled)
                    action.model.signalClick()
            }
            12 -> DeepLinkManager.handleLink((t as DiscoveryMembersAdapter).discovery.moreLink)
            13 -> (t as ToggleableButtonComponent).buttonModel.signalToggle()
            // Only switches when the saved network has an id. The component is passed along with
            // the PusherCallbackConsumer(26) callback.
            14 -> {
                val comp = t as ExternalNetworkListItemComponent
                Timber.d("Switching to saved network %s", comp.model.name)
                comp.model.networkId?.let {
                    App.switchToNetwork(comp, it, PusherCallbackConsumer(26))
                }
            }
            15 -> {
                Timber.d("More Clicked")
                DeepLinkManager.handleLink((t as BaseDiscovery).moreLink)
            }
            // Forwards the click to the view's own listener, but passes targetView rather than the
            // view that was tapped.
            16 -> {
                val view = t as DiscoveryBottomView
                if (view.clickListener != null)
                    view.clickListener!!.onClick(view.targetView)
            }
            // Steps run in this order: the invite callback, then an analytics event tagged with
            // the current network id, then the invite fragment is shown.
            17 -> with(t as AmbassadorCardComponent) {
                MNCallback.safeInvoke(onInviteClick, this)
                LegacyAnalytics.sendEvent(
                    "clicked invite button on member card",
                    "click",
                    "button",
                    "member_card_invite_button",
                    Network.current().id
                )
                InviteFragment().show()
            }
            18 -> {
                val text = t as ClipboardFieldComponent
                // onAfterCopied runs once the text is on the clipboard and the toast is shown.
                AppUtil.setClipboardText(text.model.textToCopy, String.empty(), false)
                ToastUtil.showSuccess(text.model.componentStyle.successMessage)
                text.model.onAfterCopied.run()
            }
            // The target here is a plain Kotlin function, and it is simply run.
            19 -> (t as () -> Unit).invoke()
            20 -> {
                val comp = t as ChatAttributionComponent
                comp.model.onUserProfileClickHandler?.let { it.accept(comp.model.member.id) }
            }
            21 -> UrlUtil.handleUrl((t as ChatLinkComponent).model.message.link)
            22 -> (t as WelcomeDetailComponent).model.signalOnCloseButtonClick()
            23 -> sendNavigationCommand(NavigateToSpace((t as Tag).id, null, null, null, null, null, true))
            24 -> (t as EventListCardComponent).model.signalMoreMenuClick()
            // Needs a non-null view, because the nav controller is looked up from the clicked
            // view.
            25 -> Navigation.findNavController(view!!).navigate((t as NavDirections))
            26 -> {
                val dialog = t as SideSheetDialog
                // Cancels a showing sheet on an outside touch.
                if (dialog.isShowing) dialog.cancel()
            }
            // Passes the tapped view to the control view's fullscreen handler.
            27 -> (t as PlayerControlView).callPrivate("onFullscreenButtonClicked", view!!)
            // The owning PlayerControlView is read from the list's outer-instance field.
            28 -> {
                // t is the control view's audio track list; its row "auto" was tapped.
                val controlView = t!!.privateField("this\$0") as PlayerControlView
                val player = controlView.player
                // Nothing changes when there is no player or it cannot take new track selection
                // parameters. In that case the menu stays open.
                if (player != null && player.isCommandAvailable(Player.COMMAND_SET_TRACK_SELECTION_PARAMETERS)) {
                    val trackSelectionParameters: TrackSelectionParameters = player.trackSelectionParameters
                    // Clearing audio overrides and enabling the audio type hands audio track
                    // choice back to automatic selection.
                    player.trackSelectionParameters =
                        trackSelectionParameters
                            .buildUpon()
                            .clearOverridesOfType(C.TRACK_TYPE_AUDIO)
                            .setTrackTypeDisabled(C.TRACK_TYPE_AUDIO, false)
                            .build()
                    (controlView.privateField("settingsAdapter")!!.privateField("subTexts") as Array<String>)[1] =
                        controlView.resources.getString(R.string.exo_track_selection_auto)
                    (controlView.privateField("settingsWindow") as PopupWindow).dismiss()
                }
            }
            else -> {
                // t is a row of the control view's settings menu: speed, audio track, or another.
                val holder = t as RecyclerView.ViewHolder
                (holder.privateField("this\$0") as PlayerControlView).callPrivate("onSettingViewClicked", holder.bindingAdapterPosition)
            }
        }
    }
}
