/*
 * Runs one of many deferred UI, navigation and data actions, chosen by an integer id, using two
 * untyped slots whose meaning depends on that id. A task is built with its id and operands, then
 * invoked later as a no-argument function, and each branch casts value and arg to the types it
 * needs before calling into fragments, view models, dialogs or callbacks. Most branches act only
 * through side effects and return Unit. Ids 8 and 28, and the fallback for any other id, return a
 * newly built object instead.
 */
package app.ui.actions

import android.view.View

import app.actions2.ContextualAction

import app.ui.onboarding.ProfilePhotoCallback

import app.ui.webhooks.WebDialogCallback
import app.ui.webhooks.WebHookCallback

import app.ui.drawer.NavigationCallback
import app.ui.drawer.ShowCustomLinkCallback

import app.ui.weblinks.FragmentLinkCallback

import com.syrino.android.app.analytics.ObjectType
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.LiveSpace
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.features.api.Discovery
import com.syrino.android.app.models.spaces.features.api.Event
import com.syrino.android.app.models.spaces.features.api.Feed
import com.syrino.android.app.models.spaces.features.api.MemberList
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.commands.NavigateToCreateFlexSpace
import com.syrino.android.app.navigation.commands.NavigateToDiscovery
import com.syrino.android.app.navigation.commands.NavigateToEvents
import com.syrino.android.app.navigation.commands.NavigateToFeed
import com.syrino.android.app.navigation.commands.NavigateToMembersDirectory
import com.syrino.android.app.navigation.deeplink.DeepLinkManager
import com.syrino.android.data.json.chat.ChatRemovedData
import com.syrino.android.data.json.space.CustomLinkData
import com.syrino.android.data.json.user.InviteRequestUpdateData
import com.syrino.android.data.json.webui.JSConfirmDialogData
import com.syrino.android.data.json.webui.JSHeaderAttributionData
import com.syrino.android.data.json.webui.JSHeaderButtonData
import com.syrino.android.data.json.webui.JSMultiItemMenuData
import com.syrino.android.data.json.webui.JSReturnToAppData
import com.syrino.android.data.models.Person
import com.syrino.android.data.query.PagePaginator
import com.syrino.android.extensions.getIfNotBlank
import com.syrino.android.extensions.isNull
import com.syrino.android.features.badges.components.models.BadgeListItemModel
import com.syrino.android.features.chat.data.ChatMessageReplyData
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.content.shared.StackedAvatarModel
import com.syrino.android.features.drawer.components.quickcreate.QuickCreateItemType
import com.syrino.android.features.drawer.pages.NavigationDrawerViewModel
import com.syrino.android.features.drawer.pages.SideEffect
import com.syrino.android.features.midetec.api.FlexSpaceCollection
import com.syrino.android.features.midetec.fragments.FlexSpaceFragment
import com.syrino.android.features.gamification.models.GameCenterViewModel
import com.syrino.android.features.hashtags.models.HashtabModel
import com.syrino.android.features.hashtags.usecases.GetHighlightedHashtagsUseCase
import com.syrino.android.features.live.components.GlobalLiveGalleryComponent
import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComponentFragmentModel
import com.syrino.android.features.onboarding.external.screens.authentication.signup.ExternalSignUpFragmentModel
import com.syrino.android.features.onboarding.external.screens.user.profile.ExternalProfilePhotoFragmentModel
import com.syrino.android.features.onboarding.external.strategy.prime.ExternalNetworkCreationPrimeStrategy
import com.syrino.android.features.search.HighlightedHashtags
import com.syrino.android.features.web3.components.WalletsListComposite
import com.syrino.android.features.web3.models.json.body.CreateWalletBody
import com.syrino.android.features.webui.WebJSHooks
import com.syrino.android.features.webui.screens.WebFragment
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.subcomponent.title.RichGutterModel
import com.syrino.android.ui.utils.DialogUtil

import kotlinx.coroutines.flow.update

import org.walletconnect.Session

import timber.log.Timber

/**
 * value and arg must hold exactly the types the chosen id casts them to, or invoke throws
 * ClassCastException. Ids 12, 13 and 14 put the WebJSHooks in arg, while ids 10 and 11 put it in
 * value.
 */
class ViewActionTask(
    val value: Any?,
    val arg: Any?,
    val id: Int
) : () -> Any? {

    /**
     * Builds an id 16 task, so invoking it opens flex-space creation for the given options. The
     * Long parameter is not forwarded anywhere.
     */
    constructor(viewModel: NavigationDrawerViewModel, creationOptions: FlexSpaceCollection, ignoredId: Long) : this(
        viewModel,
        creationOptions as Any?,
        16
    )

    /**
     * Any id outside 0 to 28 falls into the final branch, which treats value as a Conversation and
     * arg as ChatRemovedData and returns the updated result.
     */
    override fun invoke(): Any? {
        when (id) {
            // Ids 0, 4 and 15 share one shape: value is a one-argument lambda and arg is the item
            // passed to it.
            0 -> (value as (View) -> Unit).invoke(arg as View)
            1 -> {
                val update = value as InviteRequestUpdateData
                val model = arg as BaseExternalOnboardingComponentFragmentModel
                // Only the exact strings "approved" and "rejected" reach the model. Any other
                // status is logged as a warning and nothing else happens.
                when (val status = update.status) {
                    "approved" -> {
                        Timber.d("Invite Request Realtime Update: Approved!")
                        model.onInviteRequestAccepted(update)
                    }
                    "rejected" -> {
                        Timber.d("Invite Request Realtime Update: Rejected!")
                        model.onInviteRequestRejected()
                    }
                    else -> Timber.w("Unexpected Realtime Status for Invite Request: $status")
                }
            }
            2 -> {
                (value as FlexSpaceFragment).binding.model.let {
                    it.setOnlineLiveSpace(arg as LiveSpace)
                    // The model is marked dirty only after the live space has been set.
                    it.markDirty()
                }
            }
            3 -> {
                val fragment = value as FlexSpaceFragment
                val featureKey = arg as String
                // Linear search for the first feature whose key matches, with -1 meaning not
                // found. For example, with feature keys [a, b, c] and featureKey "b", index
                // becomes 1. If tab 1 is already selected, the pager gets a reselect instead of a
                // tab change.
                var index = -1
                for ((position, f) in fragment.primarySpaceContext.features.withIndex()) {
                    if (f.toOwnableSpaceFeature().key == featureKey) {
                        index = position
                        break
                    }
                }
                if (index >= 0) {
                    if (index != fragment.fragmentIndicator.model.selectedTabIndex) {
                        Timber.d("Setting feature '$featureKey' as selected!")
                        fragment.fragmentIndicator.model.setSelectedTab(index, true)
                    } else {
                        Timber.d("Feature '$featureKey' is already selected!")
                        fragment.fragmentPager.onTabReselected(index)
                    }
                } else {
                    Timber.d("Couldn't switch to feature '$featureKey', it may not be enabled!")
                }
            }
            4 -> (value as (BadgeListItemModel) -> Unit).invoke(arg as BadgeListItemModel)
            5 -> (value as GameCenterViewModel).loadSupplementalData(arg as Person)
            6 -> {
                (value as ExternalSignUpFragmentModel).let {
                    // The alias is read through the given SubscriptionHandler before refreshForm
                    // runs, so the form is refreshed with the current text.
                    it.aliasField = it.inputAlias.inputText.get(arg as SubscriptionHandler)
                    it.refreshForm(null)
                }
            }
            7 -> {
                val composite = value as WalletsListComposite
                // The add-wallet button is marked busy before the handler is looked up. When
                // onAddWalletHandler is null, no request is sent.
                composite.addWalletButton.model.markBusy()
                val handler = composite.listModel.onAddWalletHandler
                handler?.accept(arg as CreateWalletBody, ContextualAction(composite, 19))
            }
            8 -> {
                // The page size comes from AppConfig each time the branch runs. The returned
                // paginator is scoped to the space of the HashtabModel in arg.
                val size = PagePaginator(AppConfig.getHighlightedHashtagPageSize())
                return HighlightedHashtags(size, value as GetHighlightedHashtagsUseCase).apply { spaceId = (arg as HashtabModel).space.id }
            }
            // The throwable in arg is wrapped as an error status and reported to the session
            // callback.
            9 -> (value as Session.Callback).onStatus(
                Session.Status.Error(arg as Throwable)
            )
            10 -> {
                (value as WebJSHooks).webFragment.primaryTitle.model.let {
                    // If the left title item is missing or is not a RichGutterModel, the text and
                    // avatar updates are skipped. The divider colour and markDirty still apply.
                    val leftItem = it.getLeftItem("ID:Left_Title") as? RichGutterModel
                    val args = arg as JSHeaderAttributionData
                    leftItem?.apply {
                        superTitle = MNString.fromString(args.superTitle.getIfNotBlank())
                        title = MNString.fromString(args.title.getIfNotBlank())
                        setAvatarUrl(args.avatarUrl.getIfNotBlank())
                    }
                    // The divider colour changes only when lineColor is non-null. Otherwise the
                    // existing colour stays.
                    args.lineColor?.let { lineColor ->
                        it.setCustomBottomDividerColor(MNColor.fromString(lineColor))
                    }
                    it.markDirty()
                }
            }
            11 -> {
                val hooks = value as WebJSHooks
                hooks.webFragment.primaryTitle.model.let {
                    val data = arg as JSHeaderButtonData
                    // Each update removes the current right item first, so when both a text and an
                    // icon update are present, the icon replaces the text. The text must be
                    // non-null whenever hasTextUpdate is true, because of the !! that follows.
                    if (data.hasTextUpdate()) {
                        it.removePrimaryRightItem()
                        it.setPrimaryRightTextButton(data.text!!, WebHookCallback(hooks, 5))
                    }
                    if (data.hasIconUpdate()) {
                        it.removePrimaryRightItem()
                        it.setPrimaryRightIcon(data.iconResource, WebHookCallback(hooks, 6))
                    }
                    // The model's current enabled state is reapplied to whichever right item was
                    // just installed.
                    it.togglePrimaryRightEnabled(it.isEnabled)
                    it.markDirty()
                }
            }
            12 -> {
                val hooks = arg as WebJSHooks
                val data = value as JSReturnToAppData
                // The checks run in order: empty, then link, then data. An empty directive
                // therefore exits back even if other checks would also match, and an unrecognised
                // directive falls back to a plain back exit.
                when {
                    data.isEmpty() -> {
                        Timber.d("Navigating Back...")
                        hooks.webFragment.exitBack()
                    }
                    data.isLink() -> {
                        Timber.d("Navigating Forward with Deep Link...")
                        hooks.webFragment.exitForward(data.asLink())
                    }
                    data.isData() -> {
                        Timber.d("Navigating Back with Result Payload...")
                        hooks.webFragment.exitBack(data.asDataJson())
                    }
                    else -> {
                        Timber.w("Unknown Return To App Directive. Navigating Back...")
                        hooks.webFragment.exitBack()
                    }
                }
            }
            13 -> {
                val hooks = arg as WebJSHooks
                // Both callbacks wrap the same hooks and are told apart by the ids 2 and 1.
                DialogUtil.showMultiItemMenuDialog(
                    value as JSMultiItemMenuData,
                    WebHookCallback(hooks, 2),
                    WebDialogCallback(hooks, 1)
                )
            }
            14 -> {
                val hooks = arg as WebJSHooks
                // The confirmation dialog reports through the hooks with callback id 1.
                DialogUtil.showConfirmationDialog(value as JSConfirmDialogData, WebHookCallback(hooks, 1))
            }
            15 -> (value as (QuickCreateItemType) -> Unit).invoke(arg as QuickCreateItemType)
            16 -> {
                // Ids 16, 18, 20, 21 and 22 follow one pattern: navigate with a command built from
                // arg, plus a NavigationCallback whose id (10, 11, 1, 2, 8) tells the destinations
                // apart.
                val model = value as NavigationDrawerViewModel
                model.navigate(
                    NavigateToCreateFlexSpace(
                        arg as FlexSpaceCollection,
                        NavigationCallback(model, 10)
                    )
                )
                ObjectType.MEMBER_FUNNEL
            }
            17 -> {
                (value as NavigationDrawerViewModel).also {
                    // The custom link is published as a side effect on the view model instead of a
                    // navigate command.
                    it.sideEffects.value = SideEffect.ShowCustomLink(
                        (arg as CustomLinkData).url,
                        ShowCustomLinkCallback(it, 12)
                    )
                }
                ObjectType.MEMBER_FUNNEL
            }
            18 -> {
                val model = value as NavigationDrawerViewModel
                model.navigate(
                    NavigateToDiscovery(
                        (arg as Discovery).parentId,
                        NavigationCallback(model, 11)
                    )
                )
                ObjectType.MEMBER_FUNNEL
            }
            19 -> {
                // value may be null. A null effect clears the side-effect state through update,
                // and anything else is assigned directly.
                val effect = value as SideEffect?
                (arg as NavigationDrawerViewModel).apply {
                    if (effect === null) {
                        sideEffects.update { null }
                    } else {
                        sideEffects.value = effect
                    }
                }
            }
            20 -> {
                val model = value as NavigationDrawerViewModel
                model.navigate(
                    NavigateToEvents(
                        (arg as Event).parentId,
                        callback = NavigationCallback(model, 1)
                    )
                )
                ObjectType.MEMBER_FUNNEL
            }
            21 -> {
                val model = value as NavigationDrawerViewModel
                model.navigate(
                    NavigateToFeed(
                        (arg as Feed).parentId,
                        callback = NavigationCallback(model, 2)
                    )
                )
                ObjectType.MEMBER_FUNNEL
            }
            22 -> {
                val model = value as NavigationDrawerViewModel
                model.navigate(
                    NavigateToMembersDirectory(
                        (arg as MemberList).parentId,
                        callback = NavigationCallback(model, 8)
                    )
                )
                ObjectType.MEMBER_FUNNEL
            }
            23 -> {
                val webFragment = value as WebFragment
                // A pending pleaseRun takes priority over arg and is cleared after running, so it
                // runs once. The next invoke of this branch then falls through to the MNAction in
                // arg.
                if (webFragment.pleaseRun.isNull()) {
                    MNCallback.safeInvoke(arg as MNAction?)
                } else {
                    webFragment.pleaseRun?.run()
                    webFragment.pleaseRun = null
                }
            }
            24 -> {
                // The link is handed to the deep-link manager with the web fragment wrapped as
                // callback id 1.
                DeepLinkManager.handleLink(
                    value as String,
                    true,
                    FragmentLinkCallback(arg as WebFragment, 1)
                )
            }
            25 -> {
                (value as GlobalLiveGalleryComponent).let {
                    // arg is the adapter position of the removed item. When exactly one online
                    // live space remains in Network.current() after the removal, item 0 is also
                    // refreshed.
                    it.componentAdapter.notifyItemRemoved(arg as Int)

                    if (Network.current().onlineLiveSpaces.count == 1) {
                        it.componentAdapter.notifyItemChanged(0)
                    }
                }
            }
            26 -> {
                (value as ExternalProfilePhotoFragmentModel).run {
                    // The strategy picks which optional action receives the button: buttonOptional
                    // for the network-creation prime strategy, compActionOptional otherwise.
                    if (strategy is ExternalNetworkCreationPrimeStrategy) buttonOptional else compActionOptional
                }.acceptThrows(arg as ButtonModel)
            }
            27 -> {
                (value as ExternalProfilePhotoFragmentModel).apply {
                    // The flag is true for every strategy except the network-creation prime
                    // strategy. The callback carries the avatar model from arg.
                    launchProfilePhotoCamera(
                        strategy !is ExternalNetworkCreationPrimeStrategy,
                        ProfilePhotoCallback(this, arg as StackedAvatarModel, 2)
                    )
                }
            }
            28 -> {
                // The reply data is applied to the conversation and the result is returned, not
                // Unit.
                return Conversation.applyReplyData(value as ChatMessageReplyData, arg as Conversation)
            }
            else -> return Conversation.applyChatRemoved(value as Conversation, arg as ChatRemovedData)
        }
        // Every branch that did not return early ends here, so the caller receives Unit.
        return Unit
    }
}
