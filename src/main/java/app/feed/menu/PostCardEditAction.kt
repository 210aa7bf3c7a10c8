/*
 * Handles two post card more-menu actions: finishing a mute or unmute with a toast, and opening
 * the editor that fits the card type. The two constructors take the same arguments in a different
 * order, and that order alone sets branch. Results go back through callback as MoreMenuResult
 * values, but not on every path.
 */
package app.feed.menu

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.models.User
import com.syrino.android.features.feed.models.ArticleCard
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.features.feed.models.PollCard
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.feed.models.QuickPostCard
import com.syrino.android.features.webui.WebUiNavigator
import com.syrino.android.models.utils.MoreMenuResult
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogUtil
import timber.log.Timber
import java.io.Serializable

/**
 * Post card more-menu action. Branch 0 closes the loading dialog and reports
 * the result with a toast; branch 1 handles the Edit menu item.
 */
class PostCardEditAction private constructor(
    val branch: Int,
    val post: PostCard,
    val isNewReorderFlow: Boolean,
    val callback: MNConsumer<Any?>
) : MNAction, Serializable {

    /**
     * Post first, then the flag: builds the Edit action (branch 1). Swapping the first two
     * arguments silently builds the other action.
     */
    constructor(post: PostCard, isNewReorderFlow: Boolean, callback: MNConsumer<Any?>) : this(
        1,
        post,
        isNewReorderFlow,
        callback
    )

    /**
     * Flag first, then the post: builds the mute or unmute result action (branch 0).
     */
    constructor(isNewReorderFlow: Boolean, post: PostCard, callback: MNConsumer<Any?>) : this(
        0,
        post,
        isNewReorderFlow,
        callback
    )

    override fun runThrows() {
        when (branch) {
            0 -> {
                LoadingDialog.close()
                // Here isNewReorderFlow picks muted (true) or unmuted (false); only the muted path
                // marks the user's first mute and calls callback, while the unmuted path just
                // shows a neutral toast.
                if (isNewReorderFlow) {
                    User.current().markFirstMute()
                    ToastUtil.showDefault(
                        MNString.fromStringRes(
                            R.string.post_muted_x, post.postTypeFriendly
                        )
                    )
                    MNCallback.safeInvoke(callback, MoreMenuResult.create(4))
                } else {
                    ToastUtil.showNeutral(
                        MNString.fromStringRes(
                            R.string.post_unmuted_x, post.postTypeFriendly
                        )
                    )
                }
            }
            else -> {
                Timber.d("Edit Selected")
                // Card type is matched in order, so an EventCard never reaches later arms; the
                // event and article arms open screens and do not call callback.
                when (post) {
                    is EventCard -> {
                        if (isNewReorderFlow) {
                            // With the flag set, the user picks single or all instances in a
                            // dialog, each choice backed by its own InstanceChoiceAction.
                            DialogUtil.showSingleVsAllInstanceDialog(
                                4,
                                true,
                                InstanceChoiceAction(post, 8),
                                InstanceChoiceAction(post, 9)
                            )
                        } else {
                            WebUiNavigator.inNetwork().editEvent(post).show()
                        }
                    }
                    is ArticleCard -> {
                        WebUiNavigator.inNetwork().editArticle(post).show()
                    }
                    is QuickPostCard, is PollCard -> {
                        // Quick posts and polls are not edited here; the choice is handed back
                        // through callback.
                        MNCallback.safeInvoke(callback, MoreMenuResult.create(6))
                    }
                    else -> {
                        Timber.d(
                            "Got a non-valid PostCard type for Edit more menu action! '"
                                + post.id + "'"
                        )
                        // Unknown card types still produce one callback call, with an empty
                        // MoreMenuResult, after logging the card id.
                        MNCallback.safeInvoke(callback, MoreMenuResult())
                    }
                }
            }
        }
    }
}
