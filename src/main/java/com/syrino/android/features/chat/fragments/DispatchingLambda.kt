/*
 * Routes one Function1 implementation to one of many unrelated callbacks, chosen by the integer
 * index fixed at construction. Each case casts the stored target and the incoming argument to the
 * types that case expects. The cases handle private-chat events for conversation, member and
 * explorer screens, ConstraintSet changes for several layout components, binding of badge and
 * thumbnail views, realtime channel subscription, avatar clipping while drawing, and scroll
 * consumption for a collapsing toolbar. No state is kept here beyond the target, which each case
 * changes or calls into, so the index and the target must be chosen to match.
 */
package com.syrino.android.features.chat.fragments

import app.actions5.SwitchAction
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.clipPath
import androidx.constraintlayout.widget.ConstraintSet
import callbacks.ImageClickCallback
import com.google.android.material.imageview.ShapeableImageView
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.models.spaces.api.FlexSpace
import com.syrino.android.app.models.spaces.features.NetworkEventImpl
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.bottom.MainFragment
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.realtime.RealtimeChannel
import com.syrino.android.app.realtime.constants.PusherSubscriptionType
import com.syrino.android.data.constants.ColumnWidth
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.extensions.matchHeight
import com.syrino.android.features.chat.api.events.PrivateChatEvent
import com.syrino.android.features.chat.api.events.ToggleMemberPrivateChatEvent
import com.syrino.android.features.chat.component.ComposerBarDisabledModel
import com.syrino.android.features.content.shared.AttributionModel
import com.syrino.android.features.content.shared.ComposerBarModel
import com.syrino.android.features.content.shared.MemberListComponent
import com.syrino.android.features.feed.cards.prompt.faceexplorer.FaceExplorerCard
import com.syrino.android.features.feed.cards.prompt.faceexplorer.FaceExplorerComponent
import com.syrino.android.features.feed.components.PostCardComposite
import com.syrino.android.features.feed.screens.BaseSpaceFeedFragment
import com.syrino.android.features.feed.screens.MoreMenuCallback
import com.syrino.android.features.feed.screens.PostDetailFragment
import com.syrino.android.features.media.attachments.image.ImageAttachmentComponent
import com.syrino.android.features.media.views.ThumbnailView
import com.syrino.android.features.members.screens.SpaceMembersFragment
import com.syrino.android.features.profile.constants.ProfileEditScrollTarget
import com.syrino.android.features.profile.screens.ProfileEditFragment
import com.syrino.android.features.profile.viewmodels.ProfileFragmentModel
import com.syrino.android.features.quiz.screens.QuizFragment
import com.syrino.android.ui.components.AvatarBarModel
import com.syrino.android.ui.components.CollapsibleContainerComponent
import com.syrino.android.ui.components.CollapsibleContainerModel
import com.syrino.android.ui.components.GifPickerItemComponent
import com.syrino.android.ui.components.LinkComponent
import com.syrino.android.ui.components.ProgressButtonComponent
import com.syrino.android.ui.components.containers.HorizontalSplitContainerComponent
import com.syrino.android.ui.components.containers.VerticalSplitContainerComponent
import com.syrino.android.ui.components.drilldownselection.DrilldownRendererData
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.components.subcomponent.title.IconGutterModel
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarShape
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarStyle
import com.syrino.android.ui.compose.components.collapsingtoolbar.CollapsingToolbarState
import com.syrino.android.ui.dialogs.SmallDialogBuilder
import com.syrino.android.ui.utils.DialogUtil
import com.syrino.android.ui.views.CustomTextView
import com.syrino.android.ui.views.StickyToastView
import com.pusher.client.Pusher
import io.intercom.android.sdk.blocks.messengercard.CardWebView
import io.intercom.android.sdk.identity.AppConfig
import io.intercom.android.sdk.imageloader.WallpaperLoader
import io.intercom.android.sdk.m5.data.IntercomEvent
import io.intercom.android.sdk.overlay.OverlayPresenter
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import timber.log.Timber

/**
 * Shared callback whose behaviour is selected by [_caseIndex], acting on [target].
 */
class DispatchingLambda(
    val target: Any?,
    val _caseIndex: Int,
) : Function1<Any, Any> {
    /**
     * Picks the case by index and returns its result. Most cases return Unit. Cases 15 to 17 pass
     * on whatever their call returns, case 19 returns a Boolean, and the fallback returns the
     * Float it consumed. Any index outside 0 to 27, including a negative one, reaches the toolbar
     * branch. If the argument or target has the wrong type, the cast throws ClassCastException
     * before any work is done.
     */
    override fun invoke(p1: Any): Any = when (_caseIndex) {
        0 -> {
            // Any PrivateChatEvent is accepted. Only the toggle subtype carries a user and flag to
            // store, but every event ends in a refresh.
            val event = p1 as PrivateChatEvent
            // The stored flag is updated before the refresh so that the refresh reads the new
            // value.
            if (event is ToggleMemberPrivateChatEvent)
                (target as PairConversationDetailFragment).conversation.updatePrivateChatUserFlag(
                    event.userId,
                    event.memberPrivateChatEnabled
                )
            (target as PairConversationDetailFragment).refreshPrivateChatState()
            Unit
        }
        1 -> {
            // Same flow as case 0, but for the thread screen. After the flag update, the disabled
            // bar and the composer are both driven by the same root-level flag, so they switch
            // together.
            val event = p1 as PrivateChatEvent
            if (event is ToggleMemberPrivateChatEvent)
                (target as ThreadConversationDetailFragment).conversation.updatePrivateChatUserFlag(
                    event.userId,
                    event.memberPrivateChatEnabled
                )
            ((target as ThreadConversationDetailFragment).composerDisabledBar.model as ComposerBarDisabledModel)
                .toggleVisible((target as ThreadConversationDetailFragment).conversation.isPrivateChatDisabledInRoot)
            ((target as ThreadConversationDetailFragment).composer.model as ComposerBarModel)
                .toggleGone((target as ThreadConversationDetailFragment).conversation.isPrivateChatDisabledInRoot)
            Unit
        }
        2 -> {
            // The avatar bar model is only type-checked; its contents do not change what happens.
            p1 as AvatarBarModel
            (target as BaseSpaceFeedFragment).onSeeMoreClicked()
            Unit
        }
        3 -> {
            p1 as IconGutterModel
            // Opens the root post's menu with the fragment's view context and host context. The
            // callback is built from the same fragment.
            DialogUtil.showRootMoreMenu(
                (target as PostDetailFragment).viewContext,
                target.rootPost(),
                target.hostContext,
                MoreMenuCallback(target, 2),
            )
            Unit
        }
        4 -> {
            val event = p1 as PrivateChatEvent
            // The card's user list is read once. An empty list skips all work, including the
            // rebind below.
            val users = ((target as FaceExplorerComponent).model.cardModel as FaceExplorerCard).users
            if (users.isNotEmpty()) {
                // The selected avatar view's tag holds the member shown there. It may be null when
                // no avatar is selected or the tag is unset.
                var member: MemberData? =
                    target.selectedAvatarView?.tag as MemberData?

                if (event is ToggleMemberPrivateChatEvent) {
                    // Only the first user with a matching id is changed. A missing id changes
                    // nothing in the list.
                    users.firstOrNull { it.id == event.userId }?.enabledFeatures?.privateChat =
                        event.memberPrivateChatEnabled

                    // The selected member is updated separately, because the tag object is not
                    // known to be the same instance as the list entry. It is only changed when its
                    // id matches the event.
                    if (member != null && member.id == event.userId) member.enabledFeatures.privateChat =
                        event.memberPrivateChatEnabled
                }

                // Rebinding happens only when both a member and its avatar view exist, so a
                // selection reflects the latest flag even when the event was for another user.
                member?.let { m ->
                    target.selectedAvatarView?.let { avatar ->
                        target.bindAvatar(
                            m,
                            avatar
                        )
                    }
                }
            }
            Unit
        }
        5 -> {
            p1 as FlexSpace
            // Spaces other than the target's parent have their new-event state cleared. The parent
            // space itself is left as it is.
            if (p1.id != (target as NetworkEventImpl).parentId) {
                p1.eventFeature.clearNewEvents(false)
            }
            Unit
        }
        6 -> {
            p1 as ConstraintSet
            // Locks the thumbnail's width-to-height ratio to the string form of the component's
            // aspect ratio.
            p1.setDimensionRatio(
                (target as ImageAttachmentComponent).binding().thumbnailView.id,
                target.aspectRatio().toString()
            )
            Unit
        }
        7 -> {
            p1 as ShapeableImageView
            // Attaches a click listener that forwards to the target as an ImageClickCallback. The
            // second argument is passed through as given.
            p1.setOnClickListener(
                androidx.media3.ui.ImageClickListener(target as ImageClickCallback, 20)
            )
            Unit
        }
        8 -> {
            p1 as CustomTextView
            // Shows the collapsible container's summary text in the given text view.
            p1.text =
                ((target as CollapsibleContainerComponent).model as CollapsibleContainerModel).contentSummary
            Unit
        }
        9 -> {
            p1 as ConstraintSet
            // Builds the ratio as "width:height" from the preview size. For example, a preview of
            // 320 by 240 gives "320:240" for the GIF view.
            p1.setDimensionRatio(
                (target as GifPickerItemComponent).binding().gifView.id,
                "${target.model.previewWidth}:${target.model.previewHeight}"
            )
            Unit
        }
        10 -> {
            p1 as ConstraintSet
            // The guide always spans from the link icon's left edge to the nav icon's right edge,
            // with its height set by constraints. The subtitle branches below then adjust it.
            p1.matchHeight(
                R.id.link_component_guide, ConstraintSet.MATCH_CONSTRAINT
            )
            p1.connect(
                R.id.link_component_guide, ConstraintSet.LEFT, R.id.link_icon, ConstraintSet.LEFT
            )
            p1.connect(
                R.id.link_component_guide,
                ConstraintSet.RIGHT, R.id.link_nav_icon, ConstraintSet.RIGHT
            )
            // Without a subtitle, only the guide constraints above apply and the text container
            // keeps its existing layout.
            if ((target as LinkComponent).model.hasSubtitle()) {
                if (target.model.subtitleAlignment == 1) {
                    // With alignment 1, the guide loses its right anchor. The text container is
                    // placed to the right of the guide with spacing_base, and at the parent's top
                    // with a small_text_size margin.
                    p1.clear(R.id.link_component_guide, ConstraintSet.RIGHT)

                    p1.connect(
                        R.id.link_text_container,
                        ConstraintSet.LEFT,
                        R.id.link_component_guide,
                        ConstraintSet.RIGHT,
                        target.resolveDimen(R.dimen.spacing_base)
                    )

                    p1.connect(
                        R.id.link_text_container,
                        ConstraintSet.TOP,
                        ConstraintSet.PARENT_ID,
                        ConstraintSet.TOP,
                        target.resolveDimen(R.dimen.small_text_size)
                    )
                } else {
                    p1.connect(
                        R.id.link_component_guide,
                        ConstraintSet.RIGHT,
                        R.id.link_nav_icon,
                        ConstraintSet.RIGHT
                    )
                    // In every other alignment, the guide's bottom is cleared and the text
                    // container is stacked under it, sharing its left edge.
                    p1.clear(R.id.link_component_guide, ConstraintSet.BOTTOM)
                    p1.connect(
                        R.id.link_text_container,
                        ConstraintSet.LEFT,
                        R.id.link_component_guide,
                        ConstraintSet.LEFT
                    )
                    p1.connect(
                        R.id.link_text_container,
                        ConstraintSet.TOP,
                        R.id.link_component_guide,
                        ConstraintSet.BOTTOM
                    )
                }
            }
            Unit
        }
        11 -> {
            p1 as MNAction
            // A fresh dialog builder is filled with every unlock action in order, shown, and only
            // then is the incoming action run.
            val smallDialogBuilder: SmallDialogBuilder = SmallDialogBuilder()
            ((target as ProgressButtonComponent).unlockActions as List<ActionWithTitle>)
                .forEach { action ->
                    smallDialogBuilder.addAction(action)
                }
            smallDialogBuilder.show()
            p1.run()
            Unit
        }
        12 -> {
            // Any private-chat event triggers the main fragment's refresh. The event's contents
            // are not read.
            p1 as PrivateChatEvent
            (target as MainFragment).refreshPrivateChat(false)
            Unit
        }
        13 -> {
            p1 as ConstraintSet
            (target as HorizontalSplitContainerComponent).applyColumnWeight(
                p1,
                target.binding().leftComponentContainer,
                ColumnWidth.getLeftWeight(target.model.weight)
            )
            target.applyColumnWeight(
                p1,
                target.binding().centerComponentContainer,
                ColumnWidth.getCenterWeight(target.model.weight)
            )
            target.applyColumnWeight(
                p1,
                target.binding().rightComponentContainer,
                ColumnWidth.getRightWeight(target.model.weight)
            )
            Unit
        }
        14 -> {
            p1 as ThumbnailView
            // Loads the split container's background image URL into the thumbnail view.
            p1.loadThumbnail((target as VerticalSplitContainerComponent).model.backgroundImageUrl)
            Unit
        }
        // The result of each of these three calls is returned as is, not replaced with Unit.
        15 -> CardWebView.a(target as CardWebView, p1 as IntercomEvent)
        16 -> WallpaperLoader.b(target as ImageView, p1 as Drawable)
        17 -> OverlayPresenter.b(target as OverlayPresenter, p1 as AppConfig)
        18 -> {
            p1 as SpaceMembersFragment
            // When the target is null, no tab switch happens. Otherwise the fragment switches to
            // that member list type.
            if ((target as SpaceMembersFragment.MemberListType?) != null) {
                p1.switchToTab(target as SpaceMembersFragment.MemberListType)
            }
            Unit
        }
        // Acts as a match test: two renderer data entries count as equal when their keys are
        // equal.
        19 -> (p1 as DrilldownRendererData).key == (target as DrilldownRendererData).key
        20 -> {
            p1 as StickyToastView
            // Copies the badge style, title, icon and spinner flag from the recycler model onto
            // the toast view. The title is resolved with the view's own context.
            p1.setStyle(((target as RecyclerComponent).model as RecyclerModel).floatingBadgeStyle)
            p1.setTitle((target.model as RecyclerModel).floatingBadgeText
                .get(p1.context))
            val floatingBadgeIconRes = (target.model as RecyclerModel).floatingBadgeIconRes
            // A null icon resource clears the right icon, so an icon from an earlier bind does not
            // stay.
            if (floatingBadgeIconRes != null) {
                p1.setRightIcon(floatingBadgeIconRes)
            } else {
                p1.clearRightIcon()
            }
            p1.toggleSpinner((target.model as RecyclerModel).showFloatingBadgeSpinner)
            Unit
        }
        21 -> {
            p1 as Pusher
            try {
                // Private and presence channels subscribe through different Pusher calls. Each
                // passes the channel as its own listener along with all of its event names.
                when ((target as RealtimeChannel<*>).subscriptionType) {
                    PusherSubscriptionType.PRIVATE -> {
                        val channelName = (target as RealtimeChannel<*>).channelName
                        Timber.d("Registering PRIVATE Channel: $channelName")
                        (p1 as Pusher).subscribePrivate(
                            (target as RealtimeChannel<*>).channelName,
                            (target as RealtimeChannel<*>),
                            *(target as RealtimeChannel<*>).eventNames
                        )!!.also {
                            (target as RealtimeChannel<*>).attachChannelInstance(it)
                        }
                    }
                    PusherSubscriptionType.PRESENCE -> {
                        val channelName = (target as RealtimeChannel<*>).channelName
                        Timber.d("Registering PRESENCE Channel: $channelName")
                        (p1 as Pusher).subscribePresence(
                            (target as RealtimeChannel<*>).channelName,
                            (target as RealtimeChannel<*>),
                            *(target as RealtimeChannel<*>).eventNames
                        )!!.also {
                            (target as RealtimeChannel<*>).attachChannelInstance(it)
                        }
                    }
                }
            } catch (e: IllegalArgumentException) {
                // Only IllegalArgumentException is caught and logged with the channel name. Any
                // other exception from subscribing propagates to the caller.
                Timber.e(e, "Registering Failed! Channel: " + (target as RealtimeChannel<*>).channelName)
            }
            Unit
        }
        22 -> {
            p1 as ProfileEditScrollTarget
            (target as ProfileFragmentModel).profileEditResult =
                FragmentNavigator.showFragmentForResult(ProfileEditFragment.create(p1 as ProfileEditScrollTarget, false))
            Unit
        }
        23 -> {
            val drawScope = p1 as ContentDrawScope
            val style = target as SingleAvatarStyle
            // The clip square is twice the indicator diameter, in pixels. For example, a 12dp
            // diameter at density 2 gives 24px, so the square runs from 0 to 48.
            val size = with(drawScope) { style.size.indicatorDiameter.toPx() } * 2

            val clipPath = Path()
            val clipRect = Rect(Offset.Zero, Offset(size, size))
            val shape = style.shape
            // A circle style clips to the oval inside the square. A square style clips to a
            // rounded rectangle using the shape's own corner radius, converted to pixels.
            when (shape) {
                SingleAvatarShape.CIRCLE -> clipPath.addOval(clipRect)
                SingleAvatarShape.SQUARE -> {
                    val cornerRadius = with(drawScope) { shape.cornerRadius.toPx() }
                    clipPath.addRoundRect(
                        RoundRect(clipRect, CornerRadius(cornerRadius, cornerRadius))
                    )
                }
            }

            // Intersect keeps only the content that falls inside the path, so the avatar is drawn
            // in the chosen shape.
            drawScope.clipPath(clipPath, ClipOp.Intersect) {
                drawScope.drawContent()
            }
            Unit
        }
        24 -> {
            ((target as QuizFragment).actionButton.model as ButtonModel).markEnabled(p1 as Boolean)
            Unit
        }
        25 -> {
            p1 as AttributionModel
            (target as PostCardComposite).onCardClicked()
            Unit
        }
        26 -> {
            p1 as PrivateChatEvent
            val memberData: MemberData = (target as MemberListComponent).model.member
            if (p1 is ToggleMemberPrivateChatEvent) {
                // Only the member whose id matches has its flag set, but the component refreshes
                // for every private-chat event.
                if ((p1 as ToggleMemberPrivateChatEvent).userId == memberData.id) {
                    memberData.enabledFeatures.privateChat = p1.memberPrivateChatEnabled
                }
            }
            target.refreshPrivateChatState()
            Unit
        }
        27 -> {
            p1 as CommandError
            (target as SwitchAction).run()
            Unit
        }
        else -> {
            val scrollDelta = p1 as Float
            // Scrolling up is limited by the room left before minHeight, and scrolling down by the
            // room left before maxHeight. For example, with min 56, max 200 and height 100, a
            // delta of -60 becomes max(-44, -60) = -44, and a delta of 150 becomes min(100, 150) =
            // 100.
            val boundedDelta = if (scrollDelta < 0f) {
                max(
                    (target as CollapsingToolbarState).minHeight
                        .toFloat() - (target as CollapsingToolbarState).height,
                    scrollDelta
                )
            } else {
                min(
                    (target as CollapsingToolbarState).maxHeight
                        .toFloat() - (target as CollapsingToolbarState).height,
                    scrollDelta
                )
            }
            // The sub-pixel remainder from earlier calls is added in. With a remainder of 0.3 and
            // a delta of -44, correctedY is -43.7 and toInt truncates it to -43.
            val correctedY = (target as CollapsingToolbarState).fractionalOffset + boundedDelta
            val correctedSizeInt = correctedY.toInt()
            val actualDelta = abs(correctedY) > 0f
            // A corrected value of zero changes nothing. Otherwise the height moves by the whole
            // part (100 becomes 57) and the fraction (-0.7) is carried over to the next call.
            if (actualDelta) {
                val oldValue = (target as CollapsingToolbarState).height
                (target as CollapsingToolbarState).heightState.intValue = oldValue + correctedSizeInt
                (target as CollapsingToolbarState).fractionalOffset = correctedY - correctedSizeInt
            }
            // Returns the clamped delta, not the integer applied, so the caller sees how much
            // scroll was consumed.
            boundedDelta
        }
    }

}
