package com.syrino.android.features.feed.screens

import android.os.Bundle
import android.view.LayoutInflater
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.reflect.TypeToken
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.network.Command
import com.syrino.android.app.network.CommandExecutor
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.data.json.CommentData
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.PostData
import com.syrino.android.features.content.shared.data.Comment
import com.syrino.android.features.detail.comments.components.CommentModel
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.recycler.RecyclerModel

/** A post ("post_id") and its comments. */
class PostDetailFragment : com.syrino.android.ui.fragments.component.FullComponentFragment() {

    val postId: Long get() = getArgumentSafe("post_id", 0L)

    val hostContext: OwnableSpace get() = primarySpaceContext

    val adapter = FeedAdapter(this)

    /** Handles the taps on a comment's action bar (reply, cheer, more). */
    var touchHandler: MNConsumer<CommentModel>? = null

    /** The comment being edited, if any. */
    var editingComment: Comment? = null

    fun rootPost(): PostCard = Feed.findPostCard(postId) ?: PostCard.create(PostData().also { it.id = postId })

    override fun canBodyScroll(): Boolean = false

    override fun onCreateComponents(inflater: LayoutInflater, savedInstanceState: Bundle?) {
        val post = rootPost().post
        addHeaderComponent(TextComponent.create(post.title, TextStyle.TEXT_STYLE_3_WHITE_BOLD))
        addHeaderComponent(TextComponent.create(post.text, TextStyle.SUBTEXT_GREY_1))
        addBodyComponent(RecyclerComponent(RecyclerModel().also {
            it.adapter = adapter
            it.layoutManager = LinearLayoutManager(inflater.context)
        }))
        reloadComments()
    }

    fun reloadComments() {
        val type = object : TypeToken<ListData<CommentData>>() {}.type
        CommandExecutor.enqueue<ListData<CommentData>>(Command("GET", "posts/$postId/comments", type), this,
            { data -> adapter.setComments(data.items.map { Comment(it) }) },
            { ToastUtil.showError(it) })
    }

    fun onCommentAdded(comment: Comment) = adapter.addComment(comment)

    /** Leaves comment editing; true when a comment was being edited. */
    fun cancelEditing(next: Any?): Boolean {
        val wasEditing = editingComment != null
        editingComment = null
        return wasEditing
    }

    companion object {
        @JvmStatic
        @JvmOverloads
        fun create(postId: Long, scrollToCommentId: Long = 0, instanceIndex: String? = null): PostDetailFragment =
            PostDetailFragment().apply {
                arguments = bundleOf("post_id" to postId, "scroll_to_comment_id" to scrollToCommentId, "instance_index" to instanceIndex)
            }
    }
}
