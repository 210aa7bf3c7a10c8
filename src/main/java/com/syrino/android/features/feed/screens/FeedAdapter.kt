/*
 * Keeps the comments of one post detail screen in display order and binds each to a comment
 * component whose text is the creator's name, a colon and the comment text. The list is replaced
 * whole by setComments, grows by a page through appendComments or by one comment through
 * addComment. Only setComments and addComment notify the recycler themselves. Binding also checks
 * the fragment's scroll-to comment id and, on a match, scrolls that row into view.
 */
package com.syrino.android.features.feed.screens

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.livebroadcast.actions.PairedAction
import com.syrino.android.data.json.CommentData
import com.syrino.android.features.content.shared.data.Comment
import com.syrino.android.features.detail.comments.components.CommentComponent
import com.syrino.android.features.detail.comments.components.CommentModel
import com.syrino.android.ui.adapters.holders.ComponentViewHolder

/** The comments of a [PostDetailFragment], one [CommentComponent] each, whose taps go to the fragment's touch handler (PairedAction 19). */
class FeedAdapter(@JvmField val fragment: PostDetailFragment) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Backing list; recycler positions index straight into it.
     */
    private val comments = ArrayList<Comment>()

    fun setComments(items: List<Comment>) {
        comments.clear()
        comments.addAll(items)
        notifyDataSetChanged()
    }

    /** Adds a further page of comments, where one sent meanwhile moves to its place; the caller rebinds the list. */
    fun appendComments(items: List<Comment>) {
        // Drops every held comment whose id is also in the new page, so none shows twice and it
        // takes its place in the page. Example: held ids 1, 2, 9 and page ids 3, 9 give 1, 2, 3,
        // 9.
        comments.removeAll { c -> items.any { it.id == c.id } }
        comments.addAll(items)
    }

    fun addComment(comment: Comment) {
        comments.add(comment)
        // The new comment always goes last, so its index is the size minus one.
        notifyItemInserted(comments.size - 1)
    }

    override fun getItemCount(): Int = comments.size

    /**
     * A single view type: each row starts on a placeholder built from empty comment data, which
     * onBindViewHolder replaces.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        ComponentViewHolder(CommentComponent(CommentModel(Comment(CommentData()))), parent)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val comment = comments[position]
        // These casts hold because onCreateViewHolder only makes ComponentViewHolders around
        // CommentComponents.
        val component = (holder as ComponentViewHolder<*>).component as CommentComponent
        component.model.also { it.comment = comment; it.text = "${comment.creator.name}: ${comment.text}" }
        PairedAction(this, component, 19).run()
        // The scroll is posted so it runs once the row has its size, and the rectangle covers the
        // whole row. Removing the argument the fragment reads the id from keeps a later rebind of
        // this row from scrolling again.
        if (comment.id == fragment.scrollTo) holder.itemView.run { post { requestRectangleOnScreen(android.graphics.Rect(0, 0, width, height), true) }; fragment.requireArguments().remove("scroll_to_comment_id") }
    }
}
