/*
 * A single serializable MNAction that runs one of many fixed behaviours picked by an integer
 * selector, mostly passing control to a wrapped action after side effects such as logging,
 * notification updates, feed invalidation or a dialog. Both fields are plain values, so an
 * instance can be stored or passed wherever a Serializable is required. Selector 23 wraps the same
 * action in a new instance with selector 20 and gives it to a confirmation dialog instead of
 * running it.
 */
package app.actions

import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.contexts.MBApplication
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.features.notifications.NotificationManager
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.ui.utils.DialogUtil
import tasks.LaunchAction
import kotlinx.coroutines.launch
import timber.log.Timber
import java.io.Serializable

/**
 * Serializable action whose behaviour is chosen by [selector].
 */

final class SwitchedAction(
    @JvmField val selector: Int,
    @JvmField val action: MNAction?,
) : MNAction, Serializable {
    /**
     * Branches using action!!.run() need a non-null action and throw NullPointerException without
     * one, branches using action?.run() skip a null action, and the rest pass it to
     * MNCallback.safeInvoke.
     */
    override fun runThrows() {
        when (selector) {
            0 -> {
                Timber.d("Successfully Marked All Notifications as Read")
                // The unread count is set to zero, the reads counter is incremented and each
                // stored item is replaced through MarkReadOperator before the caller is notified.
                NotificationManager.updateUnreadCount(0)
                NotificationManager.reads++
                NotificationManager.items.replaceAll(MarkReadOperator())
                MNCallback.safeInvoke(action)
            }
            1 -> {
                Timber.d("Un-Cheer Success")
                MNCallback.safeInvoke(action)
            }
            2 -> action!!.run()
            3 -> action!!.run()
            4 -> action!!.run()
            5 -> action!!.run()
            6 -> action!!.run()
            7 -> {
                action!!.run()
            }
            8 -> {
                // The launched work is not awaited, so the wrapped action may finish before it
                // does.
                MBApplication.scope.launch(block = LaunchAction(2, null))
                action?.run()
            }
            9 -> action!!.run()
            10 -> action!!.run()
            11 -> {
                Timber.d("Network and User Refresh Complete. Starting Payment Onboarding...")
                AppUtil.closeGlobalLoadingDialogs()
                MNCallback.safeInvoke(action)
                // Loading dialogs close and the callback runs before membership status navigation
                // begins.
                ExternalOnboarding.navigator.beginMembershipStatus()
            }
            12 -> {
                Timber.d("Successfully requested network list email.")
                MNCallback.safeInvoke(action)
            }
            13 -> {
                Timber.d("User is now fully restored!")
                MNCallback.safeInvoke(action)
            }
            14 -> action!!.run()
            15 -> action!!.run()
            16 -> action!!.run()
            17 -> action!!.run()
            18 -> action!!.run()
            19 -> {
                Feed.markAllStale()
                action?.run()
            }
            20 -> MNCallback.safeInvoke(action)
            21 -> {
                Timber.d("Edit Comment Selected...")
                MNCallback.safeInvoke(action)
            }
            22 -> {
                Timber.d("Reply to Comment Selected...")
                MNCallback.safeInvoke(action)
            }
            23 -> {
                Timber.d("Delete Comment Selected...")
                LegacyAnalytics.sendGAEvent("user_gesture_interaction", "button_pressed", "comment_delete")
                // The action is not run here; selector 20 forwards it only when the dialog invokes
                // the wrapper.
                DialogUtil.showCommentDeleteConfirm(SwitchedAction(20, action))
            }
            24 -> action?.run()
            25 -> {
                Timber.d("Delete Selected")
                MNCallback.safeInvoke(action)
            }
            26 -> MNCallback.safeInvoke(action)
            27 -> action!!.run()
            28 -> MNCallback.safeInvoke(action)
            else -> {
                // Selectors outside 0 to 28 land here and need a non-null action.
                action!!.run()
            }
        }
    }
}
