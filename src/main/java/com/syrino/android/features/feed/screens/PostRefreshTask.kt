/*
 * A serializable action holding a post detail fragment; running it reloads that post's comments
 * from page one.
 */
package com.syrino.android.features.feed.screens

import com.syrino.android.app.callbacks.MNAction
import java.io.Serializable

/** Reloads the comments of [fragment]'s post. */
class PostRefreshTask(@JvmField val fragment: PostDetailFragment) : MNAction, Serializable {
    override fun runThrows() {
        fragment.reloadComments()
    }
}
