/*
 * Implements one function object that stands in for many different single-argument callbacks. Each
 * instance holds a case number and two captured values, and invoke casts the call's argument and
 * both captured values to the types that case expects before running that case's body. The cases
 * cover search badge titles, space header avatars, lazy list rows, debouncing, pulse drawing,
 * indicator state updates, page-load and login results, a leave dialog, keyboard visibility,
 * activity indicator layout, badge colouring, HTML block splitting, composer counts and preview
 * text. A caseId that does not match the runtime types of target, argument or it fails with
 * ClassCastException at the first cast.
 */
package app.dispatch3

import android.text.Editable
import android.view.View
import android.widget.FrameLayout
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import app.livebroadcast.actions.LiveBroadcastAction
import com.facebook.login.LoginResult
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNDebouncer
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.data.contracts.PageLoadResult
import com.syrino.android.data.json.PostData
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.data.models.Event
import com.syrino.android.data.models.Person
import com.syrino.android.extensions.ColorPainter
import com.syrino.android.extensions.empty
import com.syrino.android.extensions.toggleShowGone
import com.syrino.android.features.content.composer.component.ComposerComponent
import com.syrino.android.features.content.shared.ComposerBarModel
import com.syrino.android.features.content.shared.ItemPreviewCardComponent
import com.syrino.android.features.content.shared.ItemPreviewCardModel
import com.syrino.android.features.feed.components.spaceheader.SpaceHeaderComponent
import com.syrino.android.features.gamification.screens.GiftsItemContent
import com.syrino.android.features.indicators.api.Indicators
import com.syrino.android.features.indicators.data.IndicatorData
import com.syrino.android.features.live.views.fragments.LiveBroadcastFragment
import com.syrino.android.features.onboarding.external.data.ExternalUserCredentials
import com.syrino.android.features.search.components.SearchResultArticleComponent
import com.syrino.android.features.search.components.SearchResultEventComponent
import com.syrino.android.features.search.components.SearchResultPollComponent
import com.syrino.android.features.search.components.SearchResultSimplePostComponent
import com.syrino.android.features.search.components.SearchResultSpacePageComponent
import com.syrino.android.ui.components.HtmlBlocksComponent
import com.syrino.android.ui.components.drilldownselection.DrilldownRendererData
import com.syrino.android.ui.components.drilldownselection.DrilldownSelectionModel
import com.syrino.android.ui.compose.components.pulsar.PulsarState
import com.syrino.android.ui.compose.components.pulsar.PulsarStyle
import com.syrino.android.ui.dialogs.SmallDialogBuilder
import com.syrino.android.ui.utils.KeyboardHandler
import com.syrino.android.ui.views.AvatarView
import com.syrino.android.ui.views.BadgeView
import com.syrino.android.ui.views.CustomEditText
import com.syrino.android.ui.views.CustomTextView
import com.syrino.android.ui.views.DualStackedAvatarView
import com.syrino.android.ui.views.IndicatorView
import com.pusher.client.Pusher
import io.intercom.android.sdk.models.OverlayState
import io.intercom.android.sdk.overlay.OverlayPresenter
import io.intercom.android.sdk.store.Store
import org.jsoup.nodes.Element
import org.jsoup.nodes.Node
import timber.log.Timber

// Single-argument callback whose behaviour is selected by caseId, using target and argument as captured values.
class LambdaDispatcher2(
    val target: Any?,
    val argument: Any?,
    val caseId: Int,
) : (Any?) -> Any? {
    /**
     * Side-effect cases return Unit, while cases 9 and 10 return a new Indicators value and case
     * 19 returns its call's result. Casts to generic types such as List<String> are unchecked, so
     * a wrong element type only fails later, when an element is read.
     */
    override fun invoke(it: Any?): Any? {
        return when (caseId) {
            // Cases 0 to 4 do the same thing for different search result components: the badge
            // title is the space tag's name resolved against the component passed as argument.
            // Case 1 reads the tag from an Event, and the others read it from PostData.
            0 -> {
                (it as BadgeView).setTitle((target as PostData).spaceTag.name.get(argument as SearchResultArticleComponent))
                Unit
            }
            1 -> {
                (it as BadgeView).setTitle((target as Event).spaceTag.name.get(argument as SearchResultEventComponent))
                Unit
            }
            2 -> {
                (it as BadgeView).setTitle((target as PostData).spaceTag.name.get(argument as SearchResultPollComponent))
                Unit
            }
            3 -> {
                (it as BadgeView).setTitle((target as PostData).spaceTag.name.get(argument as SearchResultSimplePostComponent))
                Unit
            }
            4 -> {
                (it as BadgeView).setTitle((target as PostData).spaceTag.name.get(argument as SearchResultSpacePageComponent))
                Unit
            }
            // The left image is the current network's avatar only when the left avatar is visible,
            // and not when avatarUrl is empty for a Network space. The right image is the space's
            // own avatar only when avatarUrl is empty. Example: avatarUrl empty and space is a
            // Network gives an empty left image and the space avatar on the right. A non-empty
            // avatarUrl with a visible left avatar gives the network avatar on the left and an
            // empty right image.
            5 -> {
                val view = it as DualStackedAvatarView
                val component = target as SpaceHeaderComponent
                val avatarUrl = argument as String
                view.setLeftImageUrl(
                    if (component.model.isLeftAvatarVisible) {
                        if (avatarUrl.isEmpty() && component.model.space is Network)
                            String.empty()
                        else
                            Network.current().darkAvatarUrl.takeIf { Network.current().isFeatureFlagEnabled(FeatureFlag.DARK_MODE_BRAND_ASSETS) } ?: Network.current().lightAvatarUrl
                    } else String.empty()
                )
                view.setRightImageUrl(
                    if (avatarUrl.isEmpty())
                        component.model.space.darkAvatarUrl.takeIf { Network.current().isFeatureFlagEnabled(FeatureFlag.DARK_MODE_BRAND_ASSETS) } ?: component.model.space.lightAvatarUrl
                    else String.empty()
                )
                Unit
            }
            6 -> {
                val person = target as Person
                // One row per gift definition id, in the key order of giftCountByDefinitionId. The
                // same argument list and person are passed to every row.
                val giftTypeIds = person.gamificationSummary.giftCountByDefinitionId.keys.toList()
                (it as LazyListScope).items(giftTypeIds) { definitionId ->
                    GiftsItemContent(definitionId, argument as List<*>, person)
                }
                Unit
            }
            7 -> {
                val debouncer = target as MNDebouncer
                // isExecuted is set before the wrapped call, so a re-entrant call made from inside
                // it is dropped. reset() runs only after the wrapped function returns normally.
                if (!debouncer.isExecuted) {
                    debouncer.isExecuted = true
                    (argument as (Any?) -> Any?).invoke(it)
                    debouncer.reset()
                }
                Unit
            }
            8 -> {
                // Each PulsarState is destructured into radius and alpha, and the radius is
                // converted to pixels through the scope's density. All circles share the style
                // colour and drawCircle's default centre, which is the centre of the draw area.
                with(it as DrawScope) {
                    (target as ArrayList<PulsarState>).forEach { (radius, alpha) ->
                        drawCircle(
                            color = (argument as PulsarStyle).pulsarColor,
                            radius = radius.toPx(),
                            alpha = alpha
                        )
                    }
                }
                Unit
            }
            9 -> {
                // copy keeps every Indicators field not named here. The feed ids, event,
                // coursework and unread values come from the IndicatorData, while topFeedIds comes
                // from the captured list.
                val indicators = it as Indicators
                val data = target as IndicatorData
                indicators.copy(
                    lastSeenFeedIds = data.lastSeenFeedIds,
                    topFeedIds = argument as List<String>,
                    hasNewEvents = data.hasNewEvents,
                    hasNewCoursework = data.hasNewCoursework,
                    unreadMessageCount = data.unreadMessageCount
                )
            }
            10 -> {
                // A null list keeps the existing value, so only a non-null value replaces a field.
                // Example: target [a] and argument null give lastSeenFeedIds [a] and leave
                // topFeedIds unchanged.
                val indicators = it as Indicators
                indicators.copy(
                    lastSeenFeedIds = (target as List<String>?) ?: indicators.lastSeenFeedIds,
                    topFeedIds = (argument as List<String>?) ?: indicators.topFeedIds
                )
            }
            11 -> {
                val result = it as PageLoadResult
                val action = target as MNAction
                // NoOp and Success both run the same action; only Error is routed to the consumer,
                // which receives its CommandError.
                when (result) {
                    PageLoadResult.NoOp -> action.run()
                    is PageLoadResult.Error -> (argument as MNConsumer<CommandError>).accept(result.error)
                    is PageLoadResult.Success -> action.run()
                }
                Unit
            }
            12 -> {
                val result = it as LoginResult
                Timber.d("Facebook Authorization Successful")
                (target as ExternalUserCredentials).apply {
                    clearEmail()
                    clearPassword()
                    clearExternalCredentials()
                    setFacebookCredential(result.accessToken.token)
                }
                MNCallback.safeInvoke(argument as MNAction)
                Unit
            }
            13 -> {
                val builder = it as SmallDialogBuilder
                builder.withAutoDismissOnOutsideClick(false)
                // The title is formatted with the captured string, and auto-dismiss is turned off
                // so that tapping outside does not close the dialog.
                builder.withTitle(MNString.fromStringRes(R.string.ok_to_leave, target as String))
                val fragment = argument as LiveBroadcastFragment
                // takeIf yields null when the live space is not recording, so the elvis picks the
                // non-recording message. Both messages are formatted with the privacy policy link.
                builder.withSubtitle(fragment.viewModel.liveSpace.isRecording.takeIf { it }?.let { MNString.fromStringRes(R.string.salsa_recording_closing_message, AppConfig.getPrivacyPolicyLink()) }
                                 ?:MNString.fromStringRes(R.string.salsa_non_recording_closing_message, AppConfig.getPrivacyPolicyLink()))
                // Leave and cancel are both bound to the same fragment and differ only in the
                // number passed to LiveBroadcastAction.
                builder.withGutters(ActionWithTitle(R.string.leave, LiveBroadcastAction(fragment, 4)), ActionWithTitle(R.string.cancel, LiveBroadcastAction(fragment, 5)))
                Unit
            }
            14 -> {
                // getRootWindowInsets gives null for a view without insets, and then nothing
                // happens. The consumer fires only when the IME visibility differs from the shared
                // KeyboardHandler.isKeyboardShown. That flag is updated first, so repeated insets
                // with the same state are ignored.
                val isKeyboardVisible = ViewCompat.getRootWindowInsets(target as View)?.isVisible(WindowInsetsCompat.Type.ime())
                if (isKeyboardVisible != null && isKeyboardVisible != KeyboardHandler.isKeyboardShown) {
                    KeyboardHandler.isKeyboardShown = isKeyboardVisible
                    (argument as MNConsumer<Boolean>).accept(isKeyboardVisible)
                }
                Unit
            }
            15 -> {
                val set = it as ConstraintSet
                val avatarView = argument as AvatarView
                (target as IndicatorView).apply {
                    // Visibility is applied through the given ConstraintSet, driven by
                    // showActivityIndicator. A zero indicator gets count 0, style 0 and size 3,
                    // and any other indicator gets style 1, its count and size 0.
                    toggleShowGone(avatarView.avatarModel.showActivityIndicator, set)
                    if (avatarView.avatarModel.isActivityIndicatorZero) {
                        setCount(0)
                        style = 0
                        size = 3
                    } else {
                        style = 1
                        setCount(avatarView.avatarModel.activityIndicatorCount)
                        size = 0
                    }
                }
                Unit
            }
            16 -> {
                // The same colour is stored on the badge and painted as the background of the
                // FrameLayout.
                val color = argument as MNColor
                (target as BadgeView).badgeColor = color
                ColorPainter.paintBackground(it as FrameLayout, color)
                Unit
            }
            17 -> {
                val node = it as Node
                val builder = target as StringBuilder
                val component = argument as HtmlBlocksComponent
                // Inline nodes are added to the builder as their outer HTML. An image first
                // flushes any pending text as a text block and clears the builder, so text and
                // images stay in document order. Example: "Hi <b>x</b>" then an img gives a text
                // block "Hi <b>x</b>" followed by an image block. Other node names are skipped,
                // and text after the last image stays in the builder because this case never
                // flushes it.
                when (node.nodeName()) {
                    "#text", "b", "strong", "i", "em", "strike", "br" -> {
                        Timber.v("Applying Paragraph Block Content. Type: ${node.nodeName()}, '${node.outerHtml()}'")
                        builder.append(node.outerHtml())
                    }
                    "img" -> {
                        Timber.v("Adding Image")
                        builder.toString().takeIf { it.isNotEmpty() }?.let {
                            component.addHtmlTextBlock(it, TextStyle.HTML_TEXT)
                        }
                        builder.clear()
                        component.addImageBlock(node as Element)
                    }
                    "a" -> {
                        when {
                            // Only the anchor's first child is checked. An anchor whose first
                            // child is an img is treated as an image, and the anchor element
                            // itself is passed to addImageBlock.
                            node.childNodeSize() > 0 && node.childNode(0).nodeName() == "img" -> {
                                Timber.v("Adding Anchor-Wrapped Image")
                                builder.toString().takeIf { it.isNotEmpty() }?.let {
                                    component.addHtmlTextBlock(it, TextStyle.HTML_TEXT)
                                }
                                builder.clear()
                                component.addImageBlock(node as Element)
                            }
                            else -> {
                                Timber.v("Adding Anchor : '${node.outerHtml()}'")
                                builder.append(node.outerHtml())
                            }
                        }
                    }
                }
                Unit
            }
            18 -> {
                (it as CustomEditText).setText((target as ComposerComponent).model.inputLimit.minus((argument as Editable).length).toString())
                Unit
            }
            // Passes the presenter, store and overlay state to OverlayPresenter.c in that order
            // and returns its result.
            19 -> OverlayPresenter.c((target as OverlayPresenter), (argument as Store), it as OverlayState)
            20 -> {
                val renderer = argument as @Composable (DrilldownRendererData) -> Unit
                // Adds one lazy item per selected item, in selectedItems order, each drawn by the
                // captured composable renderer.
                for (data in (target as DrilldownSelectionModel).selectedItems) {
                    (it as LazyListScope).item {
                        renderer(data)
                    }
                }
                Unit
            }
            21 -> {
                (target as (Pusher, Boolean) -> Unit).invoke((argument as Pusher), (it as Boolean))
                Unit
            }
            22 -> {
                (target as MNConsumer<ComposerBarModel>).accept(argument as ComposerBarModel)
                Unit
            }
            else -> {
                // Handles caseId 23 and every other value not matched above, including negative
                // ones. HTML content wins over plain text and also attaches the click listener to
                // the content text view. When neither kind of text is present, the text is left
                // unchanged, but strikethrough and alpha are applied on every path.
                val view = it as CustomTextView
                (target as ItemPreviewCardModel).let { model ->
                    when {
                        model.hasContentHtmlText() -> {
                            val component = argument as ItemPreviewCardComponent
                            component.attachViewClickListener(component.binding.contentTextview)
                            view.setTextAsHtml(model.contentHtmlText)
                        }
                        model.hasContentText() -> {
                            view.text = model.contentText
                        }
                    }
                    view.toggleStrikethrough(model.shouldStrikethrough)
                    view.alpha = model.alphaFactor
                }
                Unit
            }
        }
    }
}
