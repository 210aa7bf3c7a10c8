/*
 * Runs one of 29 numbered single-argument bodies, or a fallback, chosen by the index fixed at
 * construction, so one class can serve as many different lambdas. Each body casts its argument and
 * then returns a value, fills a Compose LazyListScope, sets a semantics test tag, or opens UI.
 * Branch 4 builds an ActionDispatcher(5) and passes it as the key selector for the notification
 * list. No state is shared between calls apart from the index field.
 */
package app.actions

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.semantics.testTag
import app.animation.AnimationState
import com.google.devtools.ksp.validate
import com.syrino.android.features.notifications.NotificationManager
import com.syrino.android.features.notifications.screens.NotificationEmptyItem
import com.syrino.android.features.notifications.screens.NotificationItemsContent
import com.syrino.android.features.notifications.screens.NotificationItemsContentType
import com.syrino.android.features.notifications.screens.NotificationItemsIndex
import com.syrino.android.features.notifications.screens.NotificationItemsKey
import com.syrino.android.features.settings.screens.PrivateResponsesItem
import com.syrino.android.ui.compose.components.infiniteloading.InfiniteLoadingFooter

// Single-argument callbacks; [index] selects which one runs.
class ActionDispatcher(@JvmField val index: Int) : (Any?) -> Any? {
    /**
     * Each index casts argument to the type that branch expects, so a wrong argument type throws
     * ClassCastException. Branches with nothing to return give Unit so every branch fits the Any?
     * result.
     */
    override fun invoke(argument: Any?): Any? {
        // Indexes 0 to 28 each have their own branch. Any other value, negative ones included,
        // goes to else, which casts the argument to AnimationState and returns a Boolean that is
        // true only for AnimationState.Chooser.
        return when (index) {
            0 -> {
                // This branch, like 1, 3, 8, 9, 11 and 13, only casts its argument and returns
                // Unit, so its one effect is the exception thrown on a wrong type.
                val pageLoadResult = argument as com.syrino.android.data.contracts.PageLoadResult
                kotlin.Unit
            }
            1 -> {
                val searchResultCommentComponent = argument as com.syrino.android.ui.views.BadgeView
                kotlin.Unit
            }
            2 -> {
                val searchResultEventComponent = argument as com.syrino.android.ui.views.BadgeView
                // Replaces the cast view's badge model with one built by createLiveBadge from
                // fixed arguments.
                searchResultEventComponent.setBadgeModel(
                    com.syrino.android.models.view.BadgeModel.createLiveBadge(
                        1,
                        true,
                        true
                    )
                )
                kotlin.Unit
            }
            3 -> {
                val view = argument as android.view.View
                kotlin.Unit
            }
            4 -> {
                val lazyListScope = argument as androidx.compose.foundation.lazy.LazyListScope
                // On an empty list the placeholder item is added, and the items call below then
                // registers zero entries, so the placeholder is the only thing shown.
                if (NotificationManager.items.isEmpty()) {
                    lazyListScope.item(content = NotificationEmptyItem)
                }
                // The key, content-type and content adapters all get the same list reference read
                // here, so the count passed to items matches what they index into.
                val notificationItems = NotificationManager.items
                // Items keyed by notification id (callback 5)
                lazyListScope.items(
                    notificationItems.size,
                    NotificationItemsKey(ActionDispatcher(5), notificationItems),
                    NotificationItemsContentType(NotificationItemsIndex, notificationItems),
                    NotificationItemsContent(notificationItems) as @Composable LazyItemScope.(Int) -> Unit
                )

                kotlin.Unit
            }
            5 -> {
                val notificationData = argument as com.syrino.android.data.json.NotificationData
                // Stable keys let the lazy list keep each row's state when notifications are
                // inserted or reordered.
                notificationData.id
            }
            6 -> {
                val segment = argument as com.syrino.android.app.models.spaces.api.Segment
                segment.title
            }
            7 -> {
                val cheerData = argument as com.syrino.android.data.json.CheerData
                // Boxes the flag so the Any? result holds a java.lang.Boolean.
                java.lang.Boolean.valueOf(cheerData.isCurrentUserCheer)
            }
            8 -> {
                val deepLinkResult = argument as com.syrino.android.app.navigation.deeplink.DeepLinkResult
                kotlin.Unit
            }
            9 -> {
                val deepLinkResult = argument as com.syrino.android.app.navigation.deeplink.DeepLinkResult
                kotlin.Unit
            }
            10 -> {
                val logcatEntry = argument as com.syrino.android.data.models.LogcatEntry
                logcatEntry.message
            }
            11 -> {
                val customField = argument as com.syrino.android.features.customfields.models.CustomField
                kotlin.Unit
            }
            12 -> {
                val lazyListScope = argument as androidx.compose.foundation.lazy.LazyListScope
                // Adds exactly one list item whose content is PrivateResponsesItem.
                lazyListScope.item(content = PrivateResponsesItem)
                kotlin.Unit
            }
            13 -> {
                val profileEditScrollTarget = argument as com.syrino.android.features.profile.constants.ProfileEditScrollTarget
                kotlin.Unit
            }
            14 -> {
                val videoSource = argument as com.syrino.android.data.models.VideoSource
                // Plays the source through VideoManager, using the activity from
                // MBApplication.getMainActivity.
                com.syrino.android.features.media.video.VideoManager.launch(
                    com.syrino.android.contexts.MBApplication.getMainActivity(),
                    videoSource
                )
                kotlin.Unit
            }
            15 -> {
                val badgeId = argument as Long
                // Shows the badge detail popup for badgeId.
                com.syrino.android.features.badges.dialogs.BadgeDetailPopup.create(badgeId).show()
                kotlin.Unit
            }
            16 -> {
                val value = argument as Long
                value.toLong()
                kotlin.Unit
            }
            17 -> {
                val floatingActionButtonModel = argument as com.syrino.android.app.component.floatingactionbutton.FloatingActionButtonModel
                // The model argument is only cast. Every call builds a new GlobalCreationFragment
                // and shows it.
                com.syrino.android.features.content.posts.global.fragments.GlobalCreationFragment().show()
                kotlin.Unit
            }
            18 -> {
                val lazyListScope = argument as androidx.compose.foundation.lazy.LazyListScope
                // Branches 18 and 20 each add one footer item without its button, and 19 and 21
                // each add one with the button. All four pass an empty trailing lambda.
                lazyListScope.item { InfiniteLoadingFooter(showButton = false) {} }
                kotlin.Unit
            }
            19 -> {
                val lazyListScope = argument as androidx.compose.foundation.lazy.LazyListScope
                lazyListScope.item { InfiniteLoadingFooter(showButton = true) {} }
                kotlin.Unit
            }
            20 -> {
                val lazyListScope = argument as androidx.compose.foundation.lazy.LazyListScope
                lazyListScope.item { InfiniteLoadingFooter(showButton = false) {} }
                kotlin.Unit
            }
            21 -> {
                val lazyListScope = argument as androidx.compose.foundation.lazy.LazyListScope
                lazyListScope.item { InfiniteLoadingFooter(showButton = true) {} }
                kotlin.Unit
            }
            // Returns the Boolean from KSP's validate for the annotated node. Branch 23 returns
            // the value argument's string form.
            22 -> (argument as com.google.devtools.ksp.symbol.KSAnnotated).validate()
            23 -> (argument as com.google.devtools.ksp.symbol.KSValueArgument).toString()
            24 -> {
                val pulsatorLayout = argument as pl.bclogic.pulsator4droid.library.PulsatorLayout
                pulsatorLayout.start()
                kotlin.Unit
            }
            25 -> {
                val semanticsPropertyReceiver = argument as androidx.compose.ui.semantics.SemanticsPropertyReceiver
                // Compose UI tests can find this node by the tag string. Branches 25 to 28 differ
                // only in that text.
                semanticsPropertyReceiver.testTag = "Embedded Link Attachment"
                kotlin.Unit
            }
            26 -> {
                val semanticsPropertyReceiver = argument as androidx.compose.ui.semantics.SemanticsPropertyReceiver
                semanticsPropertyReceiver.testTag = "Media Attachment"
                kotlin.Unit
            }
            27 -> {
                val semanticsPropertyReceiver = argument as androidx.compose.ui.semantics.SemanticsPropertyReceiver
                semanticsPropertyReceiver.testTag = "Image Attachment"
                kotlin.Unit
            }
            28 -> {
                val semanticsPropertyReceiver = argument as androidx.compose.ui.semantics.SemanticsPropertyReceiver
                semanticsPropertyReceiver.testTag = "File Attachment"
                kotlin.Unit
            }
            else -> argument as AnimationState == AnimationState.Chooser
        }
    }
}
