package com.syrino.android.features.feed.screens

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.events.screens.EventsList
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.models.utils.MoreMenuResult
import java.io.Serializable

/**
 * The answer of the more menu of [fragment]'s post: a deleted post (7, 8) leaves the screen, the
 * feed and the events lists, an edit (6) opens the editor, anything else reloads the comments.
 */
class MoreMenuCallback(@JvmField val fragment: PostDetailFragment, @JvmField val index: Int) : MNConsumer<MoreMenuResult>, Serializable {
    override fun acceptThrows(result: MoreMenuResult) {
        when (result.menuAction) {
            7, 8 -> {
                Feed.removeCardByPostId(fragment.postId)
                EventsList.removePost(fragment.postId)
                fragment.closeView(fragment)
            }
            6 -> PostFragment.create().show()
            else -> fragment.reloadComments()
        }
    }
}
