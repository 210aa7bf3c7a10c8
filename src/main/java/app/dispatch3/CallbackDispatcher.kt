/*
 * Runs one of thirty behaviours behind a single (Any?)->Any function: idx, fixed at construction,
 * picks a branch of invoke, and target is the object that branch captured. Each branch casts
 * target and the call argument p1 to the types it expects, so a mismatch between idx and what is
 * passed throws ClassCastException only when the function is called. Most branches configure a
 * view, builder, drawing or placement scope and return Unit, while others return a Boolean for use
 * as a match or filter test. Nothing is kept between calls except target and idx.
 */
package app.dispatch3

import android.graphics.drawable.ColorDrawable
import android.net.Uri
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.text.font.FontWeight
import androidx.lifecycle.LifecycleOwner
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.syrino.android.R
import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.managers.Config
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.bottom.BottomNavigationTab
import com.syrino.android.data.constants.ImageScale
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.json.PersonTinyData
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.load
import com.syrino.android.features.carousel.screens.DiscoveryFragment
import com.syrino.android.features.content.posts.ContentController
import com.syrino.android.features.debug.bugreporter.screens.LogsFragment
import com.syrino.android.features.drawer.components.collections.FlexSpaceItemState
import com.syrino.android.features.feed.components.spaceheader.SpaceHeaderComponent
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.features.midetec.fragments.FlexSpaceFragment
import com.syrino.android.features.live.context.LiveBroadcastActivity
import com.syrino.android.features.live.views.fragments.LiveBroadcastFragment
import com.syrino.android.features.live.views.ui.LiveVideoAvatarView
import com.syrino.android.features.onboarding.external.models.ExternalRequestAccess
import com.syrino.android.features.onboarding.external.screens.ExternalNetworkListSendingFragment
import com.syrino.android.features.onboarding.internal.component.MembershipStatusAtAGlanceComponent
import com.syrino.android.features.onboarding.internal.models.InternalRequestAccess
import com.syrino.android.features.search.components.SearchResultArticleComponent
import com.syrino.android.features.search.components.SearchResultMemberComponent
import com.syrino.android.features.search.components.SearchResultSpacePageComponent
import com.syrino.android.features.settings.fragments.SettingsChatFragment
import com.syrino.android.features.settings.fragments.SettingsRootFragment
import com.syrino.android.features.web3.connection.walletconnect.session.WcSession
import com.syrino.android.features.welcomechecklist.components.checklistitem.PostChecklistModel
import com.syrino.android.features.welcomechecklist.components.checklistitem.SuggestionChecklistModel
import com.syrino.android.models.utils.HtmlUtil
import com.syrino.android.models.utils.images.ImgUtil
import com.syrino.android.ui.components.semantics.setSemanticFontWeight
import com.syrino.android.ui.components.semantics.setSemanticPosition
import com.syrino.android.ui.compose.components.pulsar.PulsarStyle
import com.syrino.android.ui.dialogs.SmallDialogBuilder
import com.syrino.android.ui.fragments.MBFragment
import com.syrino.android.ui.utils.AutoClearedValue
import com.syrino.android.ui.utils.AutoClearedValueObserver
import com.syrino.android.ui.views.AvatarView
import com.syrino.android.ui.views.BadgeView
import com.syrino.android.ui.views.CustomTextView
import com.syrino.android.ui.views.IndicatorView
import app.actions.SwitchedAction
import app.ui.actions.ViewActionTask
import app.delegates.DelayedRunnable
import app.livebroadcast.actions.LiveBroadcastAction
import java.lang.ref.WeakReference
import org.walletconnect.Session
import org.walletconnect.nullOnThrow

// Runs one of several callbacks, chosen by idx, against the captured target.
class CallbackDispatcher(@JvmField val target: Any?, @JvmField val idx: Int): (Any?)->Any {
    /**
     * Returns Any so that Unit-returning setup branches and Boolean predicate branches share one
     * signature, and the caller must know which kind its idx produces.
     */
    override fun invoke(p1: Any?): Any {
        return when(idx) {
            0 -> {
                // Shows the name of the article result's tag type on the badge passed in.
                val view = p1 as BadgeView
                view.setTitle((target as SearchResultArticleComponent).model.tagTypeData.name)
                Unit
            }
            1 -> {
                val view = p1 as CustomTextView
                // Strips HTML markup from the member's location before display, so raw tags in
                // that field are not shown as text.
                view.text = HtmlUtil.stripHtml((target as MemberData).location)
                Unit
            }
            2 -> {
                val view = p1 as BadgeView
                // Works like branch 0 but reads the tag type from a space-page search result.
                view.setTitle((target as SearchResultSpacePageComponent).model.tagTypeData.name)
                Unit
            }
            3 -> {
                val fragment = p1 as MBFragment
                // True when the class held in target is the fragment's runtime class or a subtype
                // of it; for example, a fragment of class A matches a target of A or of any
                // subclass of A.
                fragment.javaClass.isAssignableFrom(target as Class<*>)
            }
            4 -> {
                val scope = p1 as Placeable.PlacementScope
                // Places the captured Placeable at the layout origin, and place can only be called
                // inside the PlacementScope, hence the with block.
                with(scope) { (target as Placeable).place(0, 0) }
                Unit
            }
            5 -> {
                val view = p1 as LiveVideoAvatarView
                val component = target as SpaceHeaderComponent
                // The aspect ratio is set first because the portrait height below divides by it.
                view.aspectRatio = component.model.onlineLiveSpace.aspectRatio
                // In portrait the base height is divided by the aspect ratio and truncated, so a
                // base of 160 with ratio 0.5 gives 320, while in landscape the base height is used
                // unchanged.
                view.setFixedHeight(
                    if (component.model.onlineLiveSpace.isPortrait)
                        (component.resolveDimen(R.dimen.live_video_avatar_base_height) / view.aspectRatio).toInt()
                    else component.resolveDimen(R.dimen.live_video_avatar_base_height)
                )
                // The preview is set to low definition, and it is also muted once the player
                // starts.
                view.setShouldUseLowDefinition(true)
                view.setSurfaceBackgroundColor(ifDarkLight(MNColor.grey_3, MNColor.semantic_placeholder))
                view.setBorderColor(component.model.space.overrideTheme.headerColor)
                view.setFallbackAvatar(component.model.onlineLiveSpace.parentTag.avatarUrl)
                view.mediaUri = Uri.parse(component.model.onlineLiveSpace.url)
                view.setLivespaceId(component.model.onlineLiveSpace.id)
                val uri = Uri.parse(component.model.onlineLiveSpace.url)
                // The player is initialised from the same live space URL that was just assigned to
                // mediaUri.
                view.initializePlayer(uri)
                view.setMute(true)
                // The layout refresh comes last, after size, ratio, colours and media are all set.
                view.updateLayout()
                Unit
            }
            6 -> {
                val entry = p1 as Map.Entry<*, *>;
                // Keeps only entries whose key has no answer yet: if answers holds key A, an entry
                // keyed A gives false and one keyed B gives true.
                !(target as ExternalRequestAccess).answers.containsKey(entry.key)
            }
            7 -> {
                val fragment = target as FlexSpaceFragment
                // Loads the primary space background cropped to screen width and the configured
                // height, and the solid placeholder colour comes from ifDarkLight choosing between
                // the dark background and white.
                val backgroundImageView = fragment.binding.backgroundImageView
                backgroundImageView.load(
                    ImgUtil.generateImagePath(
                        fragment.primarySpaceContext.backgroundImageUrl,
                        Config.getScreenWidthDeprecated(),
                        fragment.resolveDimen(R.dimen.flex_space_background_image_height),
                        ImageScale.CROP
                    ),
                    ColorDrawable(fragment.resolveColor(ifDarkLight(R.color.dark_background, R.color.white)))
                )
                Unit
            }
            8 -> {
                // Nothing is scheduled unless p1 is true. The runnable built with 0 is given a
                // delay of 2000 and the one built with 1 a delay of 4000, so the first is due
                // before the second.
                if (p1 as Boolean) {
                    val fragment = target as ExternalNetworkListSendingFragment
                    fragment.runWithDelay(DelayedRunnable(fragment, 0), 2000L)
                    fragment.runWithDelay(DelayedRunnable(fragment, 1), 4000L)
                }
                Unit
            }
            9 -> {
                // Ignores p1 and goes back if either chat flag is off for the current network, so
                // the screen stays open only when both are on.
                if (!Network.current().isFeatureFlagEnabled(FeatureFlag.PRIVATE_CHAT)
                    || !Network.current().isFeatureFlagEnabled(FeatureFlag.INDIVIDUAL_PRIVATE_CHAT_CONTROL)) {
                    FragmentNavigator.handleBackPressed()
                }
                Unit
            }
            10 -> {
                (target as SettingsRootFragment).updateView()
                Unit
            }
            11 -> {
                // Replaces the adapter's whole log list, and notifyDataSetChanged then rebinds
                // every row because it carries no change range.
                val adapter = target as LogsFragment.LogsAdapter
                @Suppress("UNCHECKED_CAST")
                adapter.logs = p1 as List<Nothing>
                adapter.notifyDataSetChanged()
                Unit
            }
            12 -> {
                val view = p1 as IndicatorView
                // The inner colour style, outer colour style and size are set on every call,
                // whatever the tab's indicator style is.
                view.setInnerColorStyle(8)
                view.setOuterColorStyle(1)
                view.setSize(1)
                // A bullet uses style 1 and shows a bullet, a count uses its own style and number,
                // and NONE keeps only the settings made above.
                when (val indicatorStyle = (target as BottomNavigationTab).indicatorStyle) {
                    BottomNavigationTab.IndicatorStyle.BULLET -> {
                        view.setStyle(1)
                        view.setBullet()
                    }
                    is BottomNavigationTab.IndicatorStyle.COUNT -> {
                        view.setStyle(indicatorStyle.style)
                        view.setCount(indicatorStyle.count)
                    }
                    BottomNavigationTab.IndicatorStyle.NONE -> Unit
                }
                Unit
            }
            13 -> {
                (p1 as SemanticsPropertyReceiver).setSemanticFontWeight(target as FontWeight)
                Unit
            }
            14 -> {
                val scope = p1 as DrawScope
                val style = target as PulsarStyle
                with(scope) {
                    // Draws one fully opaque circle in the pulsar colour at the start radius,
                    // converting the radius to pixels with this scope's density via toPx.
                    drawCircle(
                        color = style.pulsarColor,
                        radius = style.pulsarStartRadius.toPx(),
                        alpha = 1.0f
                    )
                }
                Unit
            }
            15 -> {
                (p1 as SemanticsPropertyReceiver).setSemanticPosition((target as FlexSpaceItemState).position)
                Unit
            }
            16 -> {
                val session = target as WcSession
                // Handles a WalletConnect session request response by copying a map result onto
                // the session, storing it, then telling each listener the outcome.
                val response = p1 as Session.MethodCall.Response
                try {
                    @Suppress("UNCHECKED_CAST")
                    val map = response.result as? Map<String, *>
                    if (map != null) {
                        val params = session.toSessionParams(map)
                        session.peerId = params.peerData?.id
                        session.peerMeta = params.peerData?.meta
                        session.accounts = params.accounts
                        session.chainId = params.chainId
                        // The new peer, accounts and chain are stored before any callback runs.
                        session.storeSession()
                        // Every callback gets Approved or Closed from the approved flag. A
                        // throwing callback is caught and handed to nullOnThrow with a
                        // ViewActionTask, so the remaining callbacks are still notified.
                        for (callback in session.sessionCallbacks) {
                            try {
                                callback.onStatus(
                                    if (params.approved) Session.Status.Approved else Session.Status.Closed
                                )
                            } catch (e: Throwable) {
                                nullOnThrow(ViewActionTask(callback, e, 9))
                            }
                        }
                    }
                } catch (e: IllegalArgumentException) {
                    // An IllegalArgumentException raised anywhere in the block goes to the
                    // session's error handler instead of leaving invoke.
                    session.handleError(e)
                }
                Unit
            }
            17 -> {
                // Ignores p1 and starts the caster side of a broadcast for the discovery
                // fragment's broadcast space.
                LiveBroadcastActivity.startForCaster((target as DiscoveryFragment).broadcastSpace())
                Unit
            }
            18 -> {
                val data = p1 as PersonTinyData
                // Matches people by id alone, so two separate objects with equal ids count as the
                // same person.
                data.id == (target as PersonTinyData).id
            }
            19 -> {
                val view = p1 as CustomTextView
                val model = target as PostChecklistModel
                // The description is rendered as HTML, and strikethrough and alpha both come
                // straight from the model.
                view.setTextAsHtml(model.description)
                view.toggleStrikethrough(model.shouldStrikethrough)
                view.alpha = model.alphaFactor
                Unit
            }
            20 -> {
                val view = p1 as AvatarView
                val model = target as SuggestionChecklistModel
                view.alpha = model.alphaFactor
                // The avatar always gets size 64 and takes its alpha and image from the model.
                view.setSize(64)
                view.setAvatarUrl(model.imageUrl)
                Unit
            }
            21 -> {
                // The analytics event is sent before navigating to the selected event card.
                LegacyAnalytics.sendGAEvent("user_gesture_interaction", "button_pressed", "post_detail")
                ContentController.selectCard(target as EventCard).go()
                Unit
            }
            22 -> {
                val component = target as MembershipStatusAtAGlanceComponent
                // Copies the model's status text into the bound label.
                component.binding.statusLabel.text = component.model.statusText
                Unit
            }
            23 -> {
                val entry = p1 as Map.Entry<*, *>;
                // The same unanswered-key filter as branch 6, applied to internal request access
                // answers.
                !(target as InternalRequestAccess).answers.containsKey(entry.key)
            }
            24 -> {
                val space = p1 as Network
                // Matches networks by id alone.
                space.id == (target as Network).id
            }
            25 -> {
                val reference = p1 as WeakReference<*>
                // Compares with ==, so equals decides. A cleared reference gives false, unless
                // target is also null, in which case it gives true.
                reference.get() == target
            }
            26 -> {
                val builder = p1 as SmallDialogBuilder
                // Builds the stop dialog, where cancel has no action and yes runs a
                // LiveBroadcastAction built with the fragment and 15.
                builder.withTitle(R.string.stop_broadcast_title)
                builder.withGutters(
                    ActionWithTitle(R.string.cancel),
                    ActionWithTitle(R.string.yes, LiveBroadcastAction(target as LiveBroadcastFragment, 15))
                )
                Unit
            }
            27 -> {
                val builder = p1 as SmallDialogBuilder
                // Builds the end dialog, where yes wraps the captured MNAction in a SwitchedAction
                // built with 14.
                builder.withTitle(R.string.end_broadcast_title)
                builder.withGutters(
                    ActionWithTitle(R.string.cancel),
                    ActionWithTitle(R.string.yes, SwitchedAction(14, target as MNAction))
                )
                Unit
            }
            28 -> {
                val owner = p1 as LifecycleOwner?
                owner?.lifecycle?.addObserver(AutoClearedValueObserver(target as AutoClearedValue<*>))
                Unit
            }
            else -> {
                // Every idx not matched above, such as 29 or -1, ends here. The download is
                // completed only at that one status, and any other status leaves the update
                // pending.
                val info = p1 as AppUpdateInfo
                // 11: the update has finished downloading
                if (info.installStatus() == 11) {
                    (target as AppUpdateManager).completeUpdate()
                }
                Unit
            }
        }
    }
}
