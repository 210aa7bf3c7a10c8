package app.compose.interaction

import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag
import com.syrino.android.R
import com.syrino.android.app.analytics.video.ViewVideoAnalyticsEventModel
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.commands.NavigateToProfile
import com.syrino.android.app.navigation.deeplink.DeepLinkResult
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.constants.FontWeights
import com.syrino.android.data.contracts.PageLoadResult
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.data.models.User
import com.syrino.android.data.models.VideoSource
import com.syrino.android.features.badges.dialogs.BadgeDetailPopup
import com.syrino.android.features.chat.component.start.ChatSelectableMemberModel
import com.syrino.android.features.customfields.models.CustomField
import com.syrino.android.features.feed.screens.GlobalFeedFragment
import com.syrino.android.features.live.context.LiveBroadcastActivity
import com.syrino.android.features.media.data.LinkInfo
import com.syrino.android.features.profile.constants.ProfileEditScrollTarget
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.ui.components.subcomponent.title.IconGutterModel
import com.syrino.android.ui.compose.components.badgebar.BadgeBarItemModel
import com.syrino.android.ui.dialogs.SmallDialogBuilder
import com.syrino.android.utils.sendNavigationCommand
import invite.handlers.NavigationAction
import timber.log.Timber
import java.lang.ref.WeakReference

/**
 * Picks one behaviour per caseIndex. Each branch casts p1 to its own type, so an argument of
 * another type throws ClassCastException. Any index outside 0..28, negatives included, reaches the
 * badge popup branch.
 */
class ChatLambdaDispatcher(private val caseIndex: Int) : Function1<Any, Any> {
    override operator fun invoke(p1: Any): Any =
        when (caseIndex) {
            0 -> {
                (p1 as Int)
            }
            // Negates the value, so 5 gives -5. Int.MIN_VALUE has no positive counterpart and
            // comes back unchanged.
            1 -> {
                (p1 as Int).unaryMinus()
            }
            2 -> {
                val p1 = p1 as SemanticsPropertyReceiver
                
                p1.testTag = "Conversation List Item"
            }
            3 -> {
                val p1 = p1 as SemanticsPropertyReceiver
                
                p1.testTag = "Conversation List Item Subtitle"
            }
            4 -> {
                val p1 = p1 as SemanticsPropertyReceiver
                
                p1.testTag = "Conversation List Item Title"
            }
            5 -> {
                val p1 = p1 as GraphicsLayerScope
                
                // Offscreen draws the layer into its own buffer first, so alpha and blend modes
                // apply to the layer's content as a whole.
                p1.compositingStrategy = CompositingStrategy.Offscreen
            }
            6 -> {
                val p1 = p1 as SemanticsPropertyReceiver
                
                p1.testTag = "Conversation List Item Activity Indicator"
            }
            7 -> {
                val result = p1 as DeepLinkResult
                
            }
            8 -> {
                val info = p1 as LinkInfo
                
            }
            9 -> {
                val info = p1 as LinkInfo
                
            }
            10 -> {
                // True when the member is the current user
                (p1 as ChatSelectableMemberModel).memberData.id == User.current().id
            }
            11 -> {
                val font = p1 as FontWeights
                
                "\n        @font-face {\n            font-family: Mulish-${font.name};\n            src: url(file:///android_asset/fonts/${font.name}.ttf);\n        }\n        ".trimIndent()
            }
            12 -> {
                // True when the reference has been cleared
                ((p1 as WeakReference<*>).get() == null)
            }
            13 -> {
                val builder = p1 as SmallDialogBuilder
                
                builder.withTitle(MNString.fromStringRes(R.string.live_broadcast_alert_title))
                builder.withSubtitle(
                    MNString.fromStringRes(R.string.live_broadcast_alert_body)
                )
                // Gutters are listed close first and stay live second. Only stay live has an
                // action, which navigates to the global feed.
                builder.withGutters(
                    ActionWithTitle(
                        title = MNString.fromStringRes(R.string.live_broadcast_alert_close)
                            .withUpperCase()
                    ),
                    ActionWithTitle(
                        title = MNString.fromStringRes(R.string.live_broadcast_alert_stay_live)
                            .withUpperCase(),
                        action = com.syrino.android.app.callbacks.MNAction { GlobalFeedFragment.newInstance().show() }
                    ),
                )
                // The builder calls are made for their effects, so the branch yields Unit.
                Unit
            }
            14 -> {
                val source = p1 as VideoSource
                
                ViewVideoAnalyticsEventModel(source).logEvent()
                Unit
            }
            15 -> {
                (p1 as Long)
                
                // The bare cast above smart-casts p1 to Long here and throws first if it is not
                // one.
                sendNavigationCommand(NavigateToProfile(p1))
                Unit
            }
            16 -> {
                (p1 as String)
                
                // The bare cast above smart-casts p1 to String here.
                UrlUtil.handleUrl(p1)
                Unit
            }
            17 -> {
                // The whole CommandError is written through its toString, and nothing is rethrown.
                Timber.e("Error fetching conversation starter: ${p1 as CommandError}")
            }
            18 -> {
                val page = p1 as PageLoadResult
                
            }
            19 -> {
                val page = p1 as PageLoadResult
                
            }
            20 -> {
                val page = p1 as PageLoadResult
                
            }
            21 -> {
                val page = p1 as PageLoadResult
                
            }
            22 -> {
                val it = p1 as IconGutterModel
                
                // The gutter model is not read, so every tap starts a caster broadcast on the
                // current network.
                LiveBroadcastActivity.startForCaster(Network.current())
                Unit
            }
            23 -> {
                (p1 as String)
                
            }
            24 -> {
                val it = p1 as ProfileEditScrollTarget
                
            }
            25 -> {
                val it = p1 as ProfileEditScrollTarget
                
            }
            26 -> {
                val it = p1 as ProfileEditScrollTarget
                
            }
            27 -> {
                val instance = p1 as CustomField
                
            }
            28 -> {
                val defaultValue = p1 as CustomField
                
            }
            else -> {
                // Opens the popup for the tapped badge's id.
                BadgeDetailPopup.create((p1 as BadgeBarItemModel).badgeId).show()
                Unit
            }
        }
}
