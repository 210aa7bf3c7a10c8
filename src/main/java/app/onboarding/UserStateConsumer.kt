/*
 * Each kind casts the result, may change the current user's flags or roles or the stored sessions,
 * and then forwards a result to callback. Kind 1 forwards a wrapped session result rather than the
 * error itself.
 */
package app.onboarding

import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.managers.AppSessionResult
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.CommentData
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.UserData
import com.syrino.android.data.models.User
import com.syrino.android.features.midetec.data.FlexSpaceMicroWithRoleData
import java.io.Serializable
import timber.log.Timber

// Updates the current user's state for a result, then passes it on to [callback].
class UserStateConsumer(
    @JvmField val userId: Long,
    @JvmField val callback: MNConsumer<Any?>,
    @JvmField val kind: Int
) : MNConsumer<Any?>, Serializable {
    override fun acceptThrows(result: Any?) {
        when (kind) {
            0 -> {
                val error = result as CommandError
                Timber.e("Failed to cancel Internal Membership Status for bundleId: $userId")
                callback.accept(error)
            }
            1 -> {
                val error = result as CommandError
                // Status 498 or 404 is treated as the session already being gone, so it is removed
                // locally and success is reported; any other status is reported as a general
                // failure carrying the error.
                if (error.isAnyOfStatus(498, 404)) {
                    Timber.d("Session Already Terminated!")
                    AppSession.removeSession(userId)
                    MNCallback.safeInvoke(callback, AppSessionResult.success())
                } else {
                    Timber.d("Session Termination Failure: ${error.message}")
                    MNCallback.safeInvoke(callback, AppSessionResult.generalFailure(error))
                }
            }
            2 -> {
                val previews = result as ListData<*>
                // Roles are applied only when the list belongs to the current user, yet the
                // callback receives the list either way. The item cast is unchecked, so elements
                // of another type fail only inside the loop.
                if (User.current().id == userId) {
                    for (preview in previews.items as List<FlexSpaceMicroWithRoleData>) {
                        User.current().toggleFlexSpaceRole(preview.id, preview.role)
                    }
                }
                callback.accept(previews)
            }
            3 -> {
                val data = result as CommentData
                User.current().toggleCommentedOnPost(userId, true)
                callback.accept(data)
            }
            4 -> {
                val data = result as CommentData
                User.current().toggleRepliedToComment(userId, true)
                callback.accept(data)
            }
            else -> {
                val data = result as UserData
                // Any kind above 4 expects UserData and sets the role for userId from its
                // membership before forwarding the data.
                User.current().toggleFlexSpaceRole(userId, data.membership.role)
                callback.accept(data)
            }
        }
    }
}
