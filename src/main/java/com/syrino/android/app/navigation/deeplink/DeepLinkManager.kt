package com.syrino.android.app.navigation.deeplink

import android.net.Uri
import android.os.SystemClock
import app.callbacks5.CallbackDispatcher
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.features.api.MemberList
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.bottom.containers.MainContainerFragment
import com.syrino.android.app.navigation.commands.NavigateToFlexSpaceCollection
import com.syrino.android.app.navigation.commands.NavigateToProfile
import com.syrino.android.app.navigation.commands.NavigateToSpace
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.contexts.MBApplication
import com.syrino.android.features.content.posts.ContentController
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.ui.dialogs.LoadingDialog
import deeplink.DeepLinkFetchCallback
import deeplink.openConversationAtMessage
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Follows the app's links: a space (with a feature, or a chat message), a member, a collection,
 * a post, a space's referral link. Any other link is one the server may know (a page of the community's
 * site); one it doesn't know opens in the browser when asked.
 */
object DeepLinkManager {

    private const val COOL_DOWN_MILLIS = 3_000L

    private var handling = false
    private var lastHandledAt = 0L

    /** A link is being followed; no other one (nor a greeting) should start now. */
    fun isBlocked() = handling

    /** A link was followed very recently. */
    fun isCoolDownActive() = lastHandledAt != 0L && SystemClock.elapsedRealtime() - lastHandledAt < COOL_DOWN_MILLIS

    fun handleLink(
        link: String,
        showLoading: Boolean = false,
        callback: MNConsumer<in DeepLinkResult>? = null,
        openBrowser: Boolean = true,
    ) = handle(link, showLoading, false, openBrowser, false, callback)

    /**
     * With [resetToMain] the pushed screens are closed first. With [deferUntilReady] a link that
     * comes before the app's landing destination is shown waits for LaunchManager, which reports its outcome in place of [callback].
     */
    fun handleLink(link: String, showLoading: Boolean, resetToMain: Boolean, openBrowser: Boolean, deferUntilReady: Boolean = false, callback: MNConsumer<in DeepLinkResult>? = null) =
        handle(link, showLoading, resetToMain, openBrowser, deferUntilReady, callback)

    private fun handle(
        link: String,
        showLoading: Boolean,
        resetToMain: Boolean,
        openBrowser: Boolean,
        deferUntilReady: Boolean,
        callback: MNConsumer<in DeepLinkResult>?,
    ) {
        if (deferUntilReady && (LaunchManager.currentState != LaunchManager.State.READY || FragmentNavigator.mainFragment == null)) {
            Timber.d("Deferring deep link until launch is ready: %s", link)
            LaunchManager.deferLink(link)
            return
        }
        val resolved = UrlUtil.applyScheme(link)
        if (!UrlUtil.isDeepLink(resolved)) {
            // a web link (of the community's site, say): the server tells which app link it is, if any
            val onResult: (DeepLinkResult) -> Unit = { callback?.accept(it) }
            NetworkPresenter.getDeepLink(FragmentNavigator.subscriptionHandler, resolved, DeepLinkFetchCallback(onResult, openBrowser, link), DeepLinkFetchCallback(openBrowser, onResult, link))
            return
        }
        Timber.d("Handling deep link: %s", resolved)
        handling = true
        if (showLoading) LoadingDialog.showDark()
        if (resetToMain) FragmentNavigator.popToMain()
        val context = DeepLinkContext(Uri.parse(resolved)) { result ->
            handling = false
            lastHandledAt = SystemClock.elapsedRealtime()
            if (showLoading) LoadingDialog.close()
            if (!result.isSuccess && result.errorCode == DeepLinkResult.UNRESOLVED && openBrowser) {
                AppUtil.launchBrowserExclusive(link)
                callback?.accept(DeepLinkResult.success())
            } else {
                callback?.accept(result)
            }
        }
        route(context)
    }

    private fun route(context: DeepLinkContext) {
        val segments = context.uri.pathSegments
        val onError = MNConsumer<CommandError> { context.signalError(it) }
        val memberId = context.idAfter("members") ?: context.idAfter("profile")
        val collectionId = context.idAfter("collections")
        val postId = context.idAfter("posts")
        when {
            memberId != null -> FragmentNavigator.execute(NavigateToProfile(memberId)).also { context.signalSuccess() }

            postId != null -> ContentController.selectPostId(postId).go().also { context.signalSuccess() }

            collectionId != null -> FragmentNavigator.execute(NavigateToFlexSpaceCollection(collectionId)).also { context.signalSuccess() }

            context.spaceId == 0L -> context.signalUnresolved()

            "referral" in segments -> NetworkPresenter.getReferralLink(
                FragmentNavigator.subscriptionHandler,
                context.spaceId,
                CallbackDispatcher(FragmentNavigator.subscriptionHandler, context),
                onError
            )

            "chat" in segments && context.messageIdParam != null -> MBApplication.scope.launch {
                openConversationAtMessage(context, true)
            }

            else -> {
                // a link names the members feature "members", its key is "member_list"
                val feature = segments.getOrNull(segments.indexOf("spaces") + 2)?.let { if (it == "members") MemberList.KEY else it }
                val main = FragmentNavigator.mainFragment
                if (feature != null && context.spaceId == Network.current().id && main != null) {
                    FragmentNavigator.popToMain()
                    MainContainerFragment.navigateToFeature(main.selectMainTab(), feature) { context.signalSuccess() }
                } else {
                    FragmentNavigator.execute(NavigateToSpace(context.spaceId, onSuccess = { context.signalSuccess() }, onError = onError, origin = feature.orEmpty()))
                }
            }
        }
    }
}
