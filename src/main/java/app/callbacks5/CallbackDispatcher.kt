/*
 * Routes one delivered value to one of many fixed handlers, picked by the integer kind given at
 * construction. Each branch casts the two captured objects and the value to the types it expects,
 * then calls into fragments, models, drafts, deferreds or follow-up callbacks. Several branches
 * build more callbacks with their own kind numbers, such as ActionDispatcher, RefreshSpaceAction
 * and RecyclerRefreshCallback, so one screen flow can pass through several handlers. Nothing is
 * kept between calls beyond the three constructor values, and every change lands on the objects
 * that were captured. Some kinds come in success and failure pairs for one request: 10 and 11 for
 * invites, 21 and 22 for uploads, 26 and 27 for draft assets.
 */
package app.callbacks5

import app.actions.RefreshSpaceAction
import app.buttons.ButtonCallback
import app.actions4.ActionDispatcher
import app.feed.menu.CourseDataCallback
import app.navigation.AboutNavigationAction
import app.navigation.AboutNavigationCallback
import app.recycler.RecyclerRefreshCallback
import app.recycler.RecyclerRefreshErrorCallback
import app.uploads.UploadResultConsumer
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.managers.Config
import com.syrino.android.app.models.spaces.api.FlexSpace
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.bottom.containers.MainContainerFragment
import com.syrino.android.app.navigation.builders.SpaceAboutNavigationBuilder
import com.syrino.android.app.navigation.deeplink.DeepLinkContext
import com.syrino.android.app.network.CommandError
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.constants.ButtonStyle
import com.syrino.android.data.contracts.PageLoadResult
import com.syrino.android.data.json.AssetData
import com.syrino.android.data.json.EmbeddedLinkData
import com.syrino.android.data.json.InviteData
import com.syrino.android.data.json.KalturaUploadData
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.json.PostData
import com.syrino.android.data.json.ReferralLinkData
import com.syrino.android.data.json.TagData
import com.syrino.android.data.json.VideoAssetData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.data.json.space.GeneratedSegmentData
import com.syrino.android.data.models.Tag
import com.syrino.android.data.models.User
import com.syrino.android.data.models.VideoSource
import com.syrino.android.data.models.shared.Avatar
import com.syrino.android.databinding.ComponentAvatarDetailBinding
import com.syrino.android.extensions.gone
import com.syrino.android.extensions.visible
import com.syrino.android.features.content.polls.views.fragments.lists.PublicAnswerersFragment
import com.syrino.android.features.content.polls.views.fragments.lists.PublicAnswerersList
import com.syrino.android.features.content.posts.ContentController
import com.syrino.android.features.content.posts.global.data.GlobalCreationSpacesPageableModel
import com.syrino.android.features.content.posts.moving.fragments.MovePostFragment
import com.syrino.android.features.content.posts.moving.fragments.MovePostFragmentModel
import com.syrino.android.features.content.shared.data.BaseDraft
import com.syrino.android.features.content.shared.data.DraftPoll
import com.syrino.android.data.models.generic.ListIndexablePageableModel
import com.syrino.android.features.feed.models.PollCard
import com.syrino.android.features.media.UploadCompleteAction
import com.syrino.android.features.media.data.FileInfo
import com.syrino.android.features.payments.components.PriceBreakdownComposite
import com.syrino.android.features.payments.screens.BaseAboutPlanFragment
import com.syrino.android.features.payments.screens.ExternalPlanAboutFragment
import com.syrino.android.features.payments.screens.InternalPlanAboutFragment
import com.syrino.android.features.peopleexplorer.components.AvatarDetailComponent
import com.syrino.android.features.peopleexplorer.models.PeopleExplorerLoader
import com.syrino.android.features.peopleexplorer.views.fragments.PeopleExplorerListFragment
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.components.TooltipComponent
import com.syrino.android.ui.components.TooltipModel
import com.syrino.android.ui.components.containers.HorizontalSplitContainerComponent
import com.syrino.android.ui.components.recycler.ComponentAdapter
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.dialogs.LoadingDialog
import kotlinx.coroutines.CompletableDeferred
import timber.log.Timber
import kotlin.jvm.internal.Ref
import java.io.Serializable

/**
 * Shared consumer whose behaviour is chosen by [kind]; [context] and [target] hold the captured values.
 */
class CallbackDispatcher(
    val context: Any?,
    val target: Any?,
    val kind: Int
) : MNConsumer<Any?>, Serializable {

    /**
     * The handler comes first here but is stored as target, and the deep link context is stored as
     * context, which is the order branch 12 casts them in.
     */
    constructor(handler: SubscriptionHandler, deepLinkContext: DeepLinkContext) : this(deepLinkContext, handler, 12)

    /**
     * The casts to generic types such as ListData<Any?> or CompletableDeferred<PageLoadResult>
     * cannot check their type arguments at run time, so a wrong element type only fails later,
     * where the elements are used.
     */
    @Suppress("UNCHECKED_CAST")
    override fun acceptThrows(t: Any?) {
        // Each kind casts context, target and t to fixed types, so a dispatcher built with a
        // mismatched kind fails with ClassCastException only when it is invoked. Kinds 0 to 28
        // have their own branch and any other value falls through to the Boolean branch.
        when (kind) {
            // Ignores t and checks the greeting again on the container fragment, passing the
            // captured handler, false and a RefreshSpaceAction of kind 6.
            0 -> {
                (context as MainContainerFragment).checkGreeting(target as SubscriptionHandler, false, RefreshSpaceAction(6))
            }
            // Ignores t; the user is marked as having opened the greeting before the callback
            // receives false.
            1 -> {
                (context as User).markGreetingOpened()
                (target as BooleanResultCallback).accept(false)
            }
            // t is the chosen plan. Nothing happens while shouldDisableBuy returns true, and a
            // token-gated plan shows a warning instead of starting a purchase.
            2 -> {
                val selectedPlan = t as PlanData
                val fragment = context as BaseAboutPlanFragment
                if (!fragment.shouldDisableBuy()) {
                    if (selectedPlan.isTokenGated()) {
                        ToastUtil.showWarning(MNString.fromStringRes(R.string.plan_token_gated_warning))
                    } else {
                        fragment.onBuyButtonClicked((target as PriceBreakdownComposite).model, selectedPlan)
                    }
                }
            }
            3 -> {
                val split = t as HorizontalSplitContainerComponent
                // target is a mutable holder that is read when the call runs, so a tooltip stored
                // after this dispatcher was built is still found; while the holder is empty the
                // branch does nothing.
                val tooltip = (target as Ref.ObjectRef<TooltipComponent?>).element
                if (tooltip != null) {
                    // Center the tooltip over the right component, or over the screen when there is none
                    val xCenterOnScreen = split.rightComponent?.xCenterOnScreen
                        ?: Config.getScreenHorizontalCenter((context as BaseAboutPlanFragment).viewContext)
                    (tooltip.model as TooltipModel).setXPosition(xCenterOnScreen - split.xOnScreen).show().markDirty()
                    // The x position is relative to the split's left edge: a right-component
                    // center of 540 with the split at x 40 gives 500. Rendering happens after the
                    // model is marked dirty.
                    tooltip.renderAndPopulate()
                }
            }
            // Ignores t and acts only for multi-product bundles, opening the About popup for the
            // captured network with the plan page skipped and bundled mode on. Other bundles get
            // no action.
            4 -> {
                if ((context as ExternalPlanAboutFragment).bundle.isMultiProductBundle()) {
                    Timber.d("Showing Space About UI (Bundled Product Mode)...")
                    ContentController.selectSpaceForAboutPopup(target as Network).withForceSkipPlanAboutPage(true)
                        .withBundledProductMode(true).go()
                }
            }
            // The captured consumer always receives the items, even an empty list, but the
            // secondary button is set up only when at least one item arrived.
            5 -> {
                val bundleList = t as ListData<Any?>
                (context as MNConsumer<Any?>).accept(bundleList.items)
                if (bundleList.items.isNotEmpty()) {
                    val fragment = target as InternalPlanAboutFragment
                    // An already purchased plan gets a disabled button; otherwise the button
                    // offers more information and enables the bundle button.
                    if (fragment.isAlreadyPurchased()) {
                        fragment.setSecondaryButton(R.string.already_purchased, ButtonStyle.DISABLED)
                    } else {
                        fragment.setSecondaryButton(R.string.plan_more_info)
                        fragment.isBundleButtonEnabled = true
                    }
                }
            }
            // Ignores t; the button is marked busy before a kind 20 ActionDispatcher runs with a
            // kind 2 ButtonCallback wrapped around the same button.
            6 -> {
                val button = context as LegacyButtonComponent
                button.model.markBusy()
                ActionDispatcher(ButtonCallback(button, 2), 20).run()
            }
            // t is the loaded space. It is stored on the builder first, so the
            // AboutNavigationCallback that shares the builder sees it.
            7 -> {
                val resultData = t as Space
                val builder = context as SpaceAboutNavigationBuilder
                builder.space = resultData
                // The safe cast sends any space that is not a FlexSpace to the else path instead
                // of failing.
                val flexSpace = resultData as? FlexSpace
                val action: MNAction = target as AboutNavigationAction
                // Course spaces fetch supplemental course data before navigating, with the action
                // held by a kind 8 CourseDataCallback. All other spaces run the action at once.
                if (flexSpace != null && flexSpace.hasCourse) {
                    (builder.space as FlexSpace).courseFeature.fetchSupplementalCourseData(
                        MBApplication.mainActivity,
                        CourseDataCallback(8, action),
                        AboutNavigationCallback(builder, 1)
                    )
                } else {
                    action.run()
                }
            }
            // t is the similarity text. It is stored on the avatar model and shown in the
            // description, and then the spinner is hidden.
            8 -> {
                val similarities = t as String
                (context as AvatarDetailComponent).model.avatar.setSimilarities(similarities)
                val binding = target as ComponentAvatarDetailBinding
                val avatarDescription = binding.avatarDescription
                avatarDescription.text = similarities
                avatarDescription.visible()
                binding.spinnerView.gone()
            }
            // Passes the loader, the deferred and the loaded page to the loader's static handler,
            // which completes the deferred.
            9 -> {
                PeopleExplorerLoader.handleLoadedPage(
                    context as PeopleExplorerLoader,
                    target as CompletableDeferred<PageLoadResult>,
                    t as ListData<MemberData>
                )
            }
            // The invite data is stored before the action is invoked, so the action can already
            // read it.
            10 -> {
                (context as DeepLinkContext).inviteData = t as InviteData
                MNCallback.safeInvoke(target as MNAction)
            }
            // The invite token is cleared before the error is passed on to the consumer.
            11 -> {
                val error = t as CommandError
                (context as DeepLinkContext).clearInviteToken()
                MNCallback.safeInvoke(target as MNConsumer<CommandError>, error)
            }
            // Built by the secondary constructor. Success is signalled only after launchShareCard
            // returns, so an exception there leaves the context unsignalled.
            12 -> {
                val link = t as ReferralLinkData
                AppUtil.launchShareCard((target as SubscriptionHandler).viewContext, link.referralLink)
                (context as DeepLinkContext).signalSuccess()
            }
            13 -> {
                // Replaces the items on the same ListData before passing it on. A null target
                // means a minimum of 0 and keeps every segment; with target 3, member counts 2, 3
                // and 5 keep the last two.
                val data = t as ListData<GeneratedSegmentData>
                // Keep only segments with at least the requested number of members
                data.items = data.items.filter { it.members.size >= ((target as Int?) ?: 0) }
                (context as MNConsumer<Any?>).accept(data)
            }
            // The loading dialog is closed first. Then one tab is registered per poll choice,
            // keyed by choice id, labelled with its short display string and holding that choice's
            // answerer list.
            14 -> {
                LoadingDialog.close()
                val fragment = context as PublicAnswerersFragment
                for (choice in (fragment.pollCardLazy.value as PollCard).choices.rawDataList) {
                    val pollCard = fragment.pollCardLazy
                    fragment.registerTab(
                        choice.id,
                        (pollCard.value as PollCard).choices.getShortDisplayString(choice.id),
                        PublicAnswerersList.create(pollCard.value as PollCard, choice)
                    )
                }
                // The action runs only after every tab has been registered.
                MNCallback.safeInvoke(target as MNAction)
            }
            // The answerer flag is set before the same list is forwarded, so the consumer sees the
            // updated flag.
            15 -> {
                val list = t as List<Any?>
                (context as PublicAnswerersList).hasAnswerers = list.isNotEmpty()
                (target as MNConsumer<Any?>).accept(list)
            }
            // Choosing a new member refreshes the row of the previous selection and then the new
            // row. Choosing the current member again refreshes only that row, once.
            16 -> {
                val answerersList = context as PublicAnswerersList
                val member = target as MemberData
                if (answerersList.selectedMember != member) {
                    answerersList.notifyItemChanged(answerersList.selectedMember)
                }
                answerersList.selectedMember = member
                answerersList.notifyItemChanged(member)
            }
            // The refresh indicator is switched on only if it is not already showing. The adapter
            // then refreshes with success and error callbacks of kinds 1 and 2, both holding the
            // recycler.
            17 -> {
                val recycler = context as RecyclerComponent
                if (!recycler.isRecyclerRefreshing()) {
                    recycler.toggleRecyclerRefreshing(true)
                }
                ((target as PeopleExplorerListFragment).adapterLazy.value as ComponentAdapter)
                    .forceRefresh(RecyclerRefreshCallback(recycler, 1), RecyclerRefreshErrorCallback(recycler, 2))
            }
            // The page counter goes up for every response, including an empty one, while tags are
            // appended only when some arrived.
            18 -> {
                val data = t as ListData<TagData>
                val model = context as GlobalCreationSpacesPageableModel
                model.page = model.page + 1
                if (data.isNotEmpty()) {
                    val spaces = model.spaces
                    spaces.addAll(data.items.map { Tag.create(it) })
                }
                (target as CompletableDeferred<PageLoadResult>)
                    .complete(PageLoadResult.Success(data.size(), data.isNotEmpty()))
            }
            // Turns each member into a person avatar, appends them and completes with the item
            // count and false. Unlike kind 18, no page counter changes here.
            19 -> {
                val data = t as ListData<MemberData>
                val items = (context as ListIndexablePageableModel<Avatar>).items
                items.addAll(data.items.map { Avatar.createForPerson(it) })
                (target as CompletableDeferred<PageLoadResult>)
                    .complete(PageLoadResult.Success(data.items.size, false))
            }
            // Does the same work as kind 19.
            20 -> {
                val data = t as ListData<MemberData>
                val items = (context as ListIndexablePageableModel<Avatar>).items
                items.addAll(data.items.map { Avatar.createForPerson(it) })
                (target as CompletableDeferred<PageLoadResult>)
                    .complete(PageLoadResult.Success(data.items.size, false))
            }
            // The upload completion action runs before the result reaches the consumer.
            21 -> {
                val fileUploadResponse = t as KalturaUploadData
                Timber.d("File Upload Success!")
                (context as UploadCompleteAction).run()
                (target as UploadResultConsumer).accept(fileUploadResponse)
            }
            // The completion action also runs on failure, before the error is forwarded, so kinds
            // 21 and 22 both run it.
            22 -> {
                val error = t as CommandError
                Timber.w("File Upload Failure: %s", error.message)
                (context as UploadCompleteAction).run()
                MNCallback.safeInvoke(target as MNConsumer<CommandError>, error)
            }
            // Ignores t and passes the click on the captured tag to the fragment's model, along
            // with a RefreshSpaceAction of kind 25.
            23 -> {
                val fragment = context as MovePostFragment
                fragment.getFragmentModel().signalSpaceClicked(fragment, target as Tag, RefreshSpaceAction(25))
            }
            // Passes the search results holder, the consumer and the result list to the static
            // handler.
            24 -> {
                MovePostFragmentModel.SearchResults.handleSearchResults(
                    context as MovePostFragmentModel.SearchResults,
                    target as MNConsumer<Any?>,
                    t as ListData<Any?>
                )
            }
            // Passes the video source, the error consumer and the error to the static fetch-error
            // handler.
            25 -> {
                VideoSource.handleFetchError(context as VideoSource, target as MNConsumer<CommandError>, t as CommandError)
            }
            26 -> {
                val asset = t as AssetData
                val draft = context as BaseDraft
                // The flag is read before the draft is reset, so the choice between videoAsset and
                // asset uses its value from before the reset.
                val hasPendingVideoAsset = draft.hasPendingVideoAsset
                draft.pendingFile = FileInfo.empty
                draft.isUploading = false
                draft.embeddedLink = EmbeddedLinkData()
                if (hasPendingVideoAsset) {
                    // For a pending video, the asset must be a VideoAssetData, or this cast
                    // throws.
                    draft.videoAsset = asset as VideoAssetData
                } else {
                    draft.asset = asset
                }
                MNCallback.safeInvoke(target as MNAction)
                // The dirty flow is updated after the action runs, so it also reflects any change
                // the action made to the draft.
                draft._isDirtyFlow.value = draft.isDirty()
            }
            // A failed upload shows an error toast only for a pending video. The pending file and
            // uploading flag are reset either way, but the assets and embedded link are left
            // alone.
            27 -> {
                val error = t as CommandError
                val draft = context as BaseDraft
                if (draft.hasPendingVideoAsset) {
                    ToastUtil.showError(MNString.fromStringRes(R.string.video_upload_failed))
                }
                draft.pendingFile = FileInfo.empty
                draft.isUploading = false
                MNCallback.safeInvoke(target as MNConsumer<CommandError>, error)
            }
            // The original post is updated only when it is not empty, and the consumer receives
            // the created post in both cases.
            28 -> {
                val post = t as PostData
                Timber.d("Poll creation was successful!")
                val poll = context as DraftPoll
                if (poll.originalPost.isNotEmpty()) {
                    poll.originalPost.updateFromPostData(post)
                }
                (target as MNConsumer<PostData>).accept(post)
            }
            else -> {
                // t must be a non-null Boolean here: true runs context and false runs target, so
                // exactly one of the two actions runs.
                if (t as Boolean) {
                    (context as MNAction).run()
                } else {
                    (target as MNAction).run()
                }
            }
        }
    }
}
