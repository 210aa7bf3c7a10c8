/*
 * Selects one of many unrelated one-argument behaviours by an integer fixed at construction. The
 * behaviours are: showing a badge popup, doubling a number, unwrapping or redacting values,
 * testing views and spaces, fetching configuration, building a Pusher realtime client, drawing a
 * split square, and setting Compose test tags or offscreen compositing. Almost every branch casts
 * the untyped argument to the type it expects, so each kind must be paired with the right argument
 * type or it throws ClassCastException. Results come back as Any?, with Unit for branches that
 * only have side effects, so callers cast the result themselves.
 */
package com.syrino.android.features.profile.screens

import android.graphics.drawable.Drawable
import android.view.View

import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag

import com.syrino.android.SensitiveFields
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.Config
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.features.api.Feature
import com.syrino.android.app.navigation.SpaceContext
import com.syrino.android.app.network.CommandExecutor
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.realtime.Realtime
import com.syrino.android.app.realtime.RealtimeAuthorizer
import com.syrino.android.app.theme.StaticColors
import com.syrino.android.data.json.AppTokenData
import com.syrino.android.data.json.LocationData
import com.syrino.android.data.models.Tag
import com.syrino.android.extensions.redact
import com.syrino.android.features.badges.dialogs.BadgeDetailPopup
import com.syrino.android.features.content.posts.global.data.SelectableFeature
import com.syrino.android.ui.compose.components.badgebar.BadgeBarItemModel
import com.syrino.android.ui.fragments.MBFragment
import com.pusher.client.Pusher
import com.pusher.client.PusherOptions
import com.pusher.client.util.HttpChannelAuthorizer

import io.intercom.android.sdk.imageloader.WallpaperLoader

import realtime.RealtimeMessage

/**
 * Shared handler for several small single-argument callbacks; [kind] selects which one runs.
 */
class ProfileActionHandler(val kind: Int) : (Any?) -> Any? {

    /**
     * Because kind never changes, an instance always takes the same branch. Negative kinds and
     * kinds above 28 fall through to the else branch.
     */
    override fun invoke(value: Any?): Any? {
        return when (kind) {
            // Used by badge bar taps, this branch builds a detail popup for the tapped badge's id
            // and shows it at once.
            0 -> {
                val model = value as BadgeBarItemModel
                BadgeDetailPopup.create(model.badgeId).show()
                Unit
            }
            // Doubles an Int; for example, 21 gives 42. Int arithmetic wraps, so inputs above
            // Int.MAX_VALUE / 2 come back negative.
            1 -> (value as Int) * 2
            // Kinds 2, 5 and 15 each unwrap one property of their argument and return it
            // unchanged.
            2 -> {
                val locationData = value as LocationData
                locationData.location
            }
            // Kinds 3 and 4 behave identically: the full matched text is passed through redact and
            // the result is returned.
            3 -> {
                val match = value as MatchResult
                match.value.redact()
            }
            4 -> {
                val match = value as MatchResult
                match.value.redact()
            }
            5 -> {
                val fields = value as SensitiveFields
                fields.value
            }
            // Compares the view's tag with the string background using equals, so a null or
            // differently typed tag gives false.
            6 -> {
                val view = value as View
                view.tag == "background"
            }
            // True only when the fragment's primary space is a Network and its secondary space
            // reports isNotValid.
            7 -> {
                val fragment = value as MBFragment
                val primarySpace = SpaceContext.getPrimarySpace(fragment)
                val secondarySpace = SpaceContext.getSecondarySpace(fragment)
                primarySpace is Network && secondarySpace.isNotValid
            }
            8 -> WallpaperLoader.a(value as Drawable)
            9 -> WallpaperLoader.c(value as Drawable)
            // Kinds 10, 13, 17, 18 and 19 only cast their argument and return Unit, so their one
            // observable effect is throwing on a wrong type.
            10 -> {
                value as MBFragment
                Unit
            }
            11 -> {
                val feature = value as Feature
                feature.toOwnableSpaceFeature()
            }
            // A null argument throws NullPointerException instead of producing a string.
            12 -> value!!.toString()
            13 -> {
                value as Boolean
                Unit
            }
            14 -> {
                // The token is stored first, and only then are the configuration params read and
                // the configuration call made, so that call is built after the new token is in
                // place.
                val tokenData = value as AppTokenData
                AppConfig.setupToken(tokenData.tokenString)
                CommandExecutor.commandService.getConfiguration(NetworkPresenter.getConfigurationParams())
            }
            15 -> {
                val message = value as RealtimeMessage
                message.value
            }
            // A blank authorization, meaning empty or whitespace only, gives a client with no
            // channel authorizer. Otherwise, private channels are authorized against the server
            // with headers derived from the authorization.
            16 -> {
                val pusher: Pusher
                val authorization = value as String
                if (authorization.isBlank()) {
                    pusher = Pusher("YOUR_PUSHER_APP_KEY", Realtime.options())
                } else {
                    // pusher/auth is appended to the server URL with no separator added, so the
                    // result depends on how that URL ends.
                    val channelAuthorizer = HttpChannelAuthorizer("${Config.getServerUrl()}pusher/auth")
                    channelAuthorizer.setHeaders(Realtime.getHeaders(authorization))
                    val realtimeAuthorizer = RealtimeAuthorizer(channelAuthorizer)
                    pusher = Pusher("YOUR_PUSHER_APP_KEY", Realtime.options().setChannelAuthorizer(realtimeAuthorizer))
                }
                pusher
            }
            17 -> {
                value as SelectableFeature
                Unit
            }
            18 -> {
                value as Tag
                Unit
            }
            19 -> {
                value as Tag
                Unit
            }
            20 -> {
                // Splits the area diagonally: black upper-left triangle, white lower-right triangle
                val scope = value as DrawScope
                // A new Path starts at (0,0), so no moveTo is needed. For a 100x50 area this
                // traces (0,0) to (100,0) to (0,50) and back to (0,0).
                val upperPath = Path()
                upperPath.lineTo(scope.size.width, 0.0F)
                upperPath.lineTo(0.0F, scope.size.height)
                upperPath.lineTo(0.0F, 0.0F)
                scope.drawPath(upperPath, StaticColors.black)
                val lowerPath = Path()
                // Shares the diagonal with the upper triangle. For 100x50 it traces (100,0) to
                // (100,50) to (0,50) and back to (100,0), so the two triangles together cover the
                // whole area.
                lowerPath.moveTo(scope.size.width, 0.0F)
                lowerPath.lineTo(scope.size.width, scope.size.height)
                lowerPath.lineTo(0.0F, scope.size.height)
                lowerPath.lineTo(scope.size.width, 0.0F)
                scope.drawPath(lowerPath, StaticColors.white)
                Unit
            }
            21 -> {
                // Kinds 21, 25, 26 and 28 set fixed semantics test tags, one for each avatar
                // variant, so tests can locate that node.
                val receiver = value as SemanticsPropertyReceiver
                receiver.testTag = "BiAvatar"
                Unit
            }
            22 -> {
                // Kinds 22, 23, 24 and 27 all force offscreen compositing, which renders the layer
                // into a separate buffer before drawing it onto the destination.
                val layerScope = value as GraphicsLayerScope
                layerScope.compositingStrategy = CompositingStrategy.Offscreen
                Unit
            }
            23 -> {
                val layerScope = value as GraphicsLayerScope
                layerScope.compositingStrategy = CompositingStrategy.Offscreen
                Unit
            }
            24 -> {
                val layerScope = value as GraphicsLayerScope
                layerScope.compositingStrategy = CompositingStrategy.Offscreen
                Unit
            }
            25 -> {
                val receiver = value as SemanticsPropertyReceiver
                receiver.testTag = "Avatar"
                Unit
            }
            26 -> {
                val receiver = value as SemanticsPropertyReceiver
                receiver.testTag = "Mini Avatar"
                Unit
            }
            27 -> {
                val layerScope = value as GraphicsLayerScope
                layerScope.compositingStrategy = CompositingStrategy.Offscreen
                Unit
            }
            28 -> {
                val receiver = value as SemanticsPropertyReceiver
                receiver.testTag = "TriAvatar"
                Unit
            }
            else -> {
                // Every kind without its own branch lands here, so an unexpected kind throws
                // ClassCastException unless it is given a GraphicsLayerScope.
                val layerScope = value as GraphicsLayerScope
                layerScope.compositingStrategy = CompositingStrategy.Offscreen
                Unit
            }
        }
    }
}
