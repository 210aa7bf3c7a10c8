/*
 * Packs many small callbacks into one Function1<Any, Any> type, with each instance fixed to one
 * behaviour by the index passed at construction. A call to invoke then takes that branch and no
 * other. Some branches set Compose semantics test tags or a graphics layer strategy. Others fill
 * in a dialog builder, log an analytics event or an error, navigate to a profile, open a URL,
 * start a broadcast or show a badge popup. Several compute a value, such as a flag, a negated
 * number or a CSS font rule.
 */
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
 * Picks one behaviour per caseIndex. Each branch casts argument to its own type, so an argument of
 * another type throws ClassCastException. Any index outside 0..28, negatives included, reaches the
 * badge popup branch.
 */
class ChatLambdaDispatcher(private val caseIndex: Int) : Function1<Any, Any> {
    /**
     * The branch is chosen by caseIndex, never by the argument's runtime type, so a caller must
     * pass the type that matches the index it built the instance with. The result is whatever the
     * branch's last expression yields, such as an Int, a Boolean, a String or Unit.
     */
    override operator fun invoke(argument: Any): Any =
        when (caseIndex) {
            // Returns the Int unchanged, so 5 gives 5.
            0 -> {
                (argument as Int)
            }
            // Negates the value, so 5 gives -5. Int.MIN_VALUE stays Int.MIN_VALUE because its
            // negation overflows.
            1 -> {
                (argument as Int).unaryMinus()
            }
            2 -> {
                val semantics = argument as SemanticsPropertyReceiver
                
                // Tests that look up the conversation row by tag must match this exact string, and
                // the same holds for the title, subtitle and activity indicator tags below.
                semantics.testTag = "Conversation List Item"
            }
            3 -> {
                val semantics = argument as SemanticsPropertyReceiver
                
                semantics.testTag = "Conversation List Item Subtitle"
            }
            4 -> {
                val semantics = argument as SemanticsPropertyReceiver
                
                semantics.testTag = "Conversation List Item Title"
            }
            5 -> {
                val graphicsLayer = argument as GraphicsLayerScope
                
                // Offscreen compositing draws the layer's content into its own buffer first, so
                // blend modes used inside the layer act only on that content and not on what lies
                // behind it.
                graphicsLayer.compositingStrategy = CompositingStrategy.Offscreen
            }
            6 -> {
                val semantics = argument as SemanticsPropertyReceiver
                
                semantics.testTag = "Conversation List Item Activity Indicator"
            }
            7 -> {
                val result = argument as DeepLinkResult
                
            }
            8 -> {
                val info = argument as LinkInfo
                
            }
            9 -> {
                val info = argument as LinkInfo
                
            }
            10 -> {
                // True when the member is the current user
                (argument as ChatSelectableMemberModel).memberData.id == User.current().id
            }
            11 -> {
                // Builds an @font-face rule that uses font.name both as the family suffix and as
                // the asset file name. trimIndent drops the blank first and last lines and the
                // shared indentation. A name of Bold gives family Mulish-Bold loaded from
                // fonts/Bold.ttf.
                val font = argument as FontWeights
                
                "\n        @font-face {\n            font-family: Mulish-${font.name};\n            src: url(file:///android_asset/fonts/${font.name}.ttf);\n        }\n        ".trimIndent()
            }
            12 -> {
                // True when the reference has been cleared
                ((argument as WeakReference<*>).get() == null)
            }
            13 -> {
                // Configures the live broadcast alert in place: a title, a body and two gutter
                // actions with upper-cased titles.
                val builder = argument as SmallDialogBuilder
                
                builder.withTitle(MNString.fromStringRes(R.string.live_broadcast_alert_title))
                builder.withSubtitle(
                    MNString.fromStringRes(R.string.live_broadcast_alert_body)
                )
                // No action is given for close. Stay live shows a fresh global feed fragment when
                // chosen.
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
                // The builder was changed in place, so the branch only needs to yield Unit.
                Unit
            }
            14 -> {
                val source = argument as VideoSource
                
                // Each call builds a new event model and logs one view event for the given source.
                ViewVideoAnalyticsEventModel(source).logEvent()
                Unit
            }
            15 -> {
                (argument as Long)
                
                // The bare cast above smart-casts argument to Long here and throws first if it is
                // not one.
                sendNavigationCommand(NavigateToProfile(argument))
                Unit
            }
            16 -> {
                (argument as String)
                
                // The bare cast above smart-casts argument to String here.
                UrlUtil.handleUrl(argument)
                Unit
            }
            17 -> {
                // Logs the error's string form at error level, with nothing retried or shown to
                // the user.
                Timber.e("Error fetching conversation starter: ${argument as CommandError}")
            }
            18 -> {
                val page = argument as PageLoadResult
                
            }
            19 -> {
                val page = argument as PageLoadResult
                
            }
            20 -> {
                val page = argument as PageLoadResult
                
            }
            21 -> {
                val page = argument as PageLoadResult
                
            }
            22 -> {
                val it = argument as IconGutterModel
                
                // The gutter model's contents are not read. The broadcast always starts for the
                // current network.
                LiveBroadcastActivity.startForCaster(Network.current())
                Unit
            }
            23 -> {
                (argument as String)
                
            }
            24 -> {
                val it = argument as ProfileEditScrollTarget
                
            }
            25 -> {
                val it = argument as ProfileEditScrollTarget
                
            }
            26 -> {
                val it = argument as ProfileEditScrollTarget
                
            }
            27 -> {
                val instance = argument as CustomField
                
            }
            28 -> {
                val defaultValue = argument as CustomField
                
            }
            else -> {
                // The popup is built from the badge id alone, and a new one is created and shown
                // on each call.
                BadgeDetailPopup.create((argument as BadgeBarItemModel).badgeId).show()
                Unit
            }
        }
}
