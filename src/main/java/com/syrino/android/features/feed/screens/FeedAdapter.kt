package com.syrino.android.features.feed.screens

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syrino.android.features.content.shared.data.Comment

/** The comments of a [PostDetailFragment], one row each. */
class FeedAdapter(@JvmField val fragment: PostDetailFragment) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val comments = ArrayList<Comment>()

    fun setComments(items: List<Comment>) {
        comments.clear()
        comments.addAll(items)
        notifyDataSetChanged()
    }

    /** Adds a further page of comments; the caller rebinds the list. */
    fun appendComments(items: List<Comment>) = comments.addAll(items)

    fun addComment(comment: Comment) {
        comments.add(comment)
        notifyItemInserted(comments.size - 1)
    }

    override fun getItemCount(): Int = comments.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(TextView(parent.context)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val comment = comments[position]
        (holder.itemView as TextView).text = "${comment.creator.name}: ${comment.text}"
        holder.itemView.setOnLongClickListener { fragment.showCommentMenu(comment); true }
    }
}
