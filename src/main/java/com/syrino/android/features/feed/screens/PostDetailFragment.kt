package com.syrino.android.features.feed.screens

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.os.bundleOf
import android.widget.Button
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import app.actions.SwitchedAction
import app.actions3.TargetedAction
import app.dispatch2.SwitchConsumer
import app.dispatch4.CallbackDispatcher
import app.feedcallbacks.CommitChangesCallback
import app.livebroadcast.actions.PairedAction
import com.google.firebase.messaging.CompositeCallback
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.json.CheerData
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.data.models.User
import com.syrino.android.features.content.shared.ComposerBarComponent
import com.syrino.android.features.content.shared.ComposerBarModel
import com.syrino.android.features.content.shared.MiniEventCardModel
import com.syrino.android.features.feed.components.events.EventInfoComposite
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.features.feed.models.PollCard
import com.syrino.android.features.chat.fragments.DispatchingLambda
import com.syrino.android.features.chat.fragments.CommentDeletionErrorConsumer
import com.syrino.android.features.chat.fragments.ErrorToastConsumer
import com.syrino.android.ui.components.ViewComponent
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.dialogs.SmallDialogBuilder
import com.google.gson.reflect.TypeToken
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.network.Command
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.CommandExecutor
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.data.json.CommentData
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.EventData
import com.syrino.android.data.json.PostData
import com.syrino.android.features.content.shared.data.Comment
import com.syrino.android.features.detail.comments.components.CommentModel
import com.syrino.android.features.detail.comments.components.CommentPagerComponent
import com.syrino.android.features.detail.comments.components.CommentPagerModel
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.recycler.RecyclerModel

/** A post ("post_id"): its menu (DispatchingLambda 3), event info, cheer, poll, comments and a comment bar. */
class PostDetailFragment : com.syrino.android.ui.fragments.component.FullComponentFragment() {

    val postId: Long get() = getArgumentSafe("post_id", 0L)

    val scrollTo: Long get() = getArgumentSafe("scroll_to_comment_id", 0L)

    val hostContext: OwnableSpace get() = primarySpaceContext

    val adapter = FeedAdapter(this)

    /** Handles the taps on a comment's action bar: its menu (reply, edit, delete, more). */
    var touchHandler: MNConsumer<CommentModel>? = MNConsumer { showCommentMenu(it.comment) }

    /** The comment being edited, if any. */
    var editingComment: Comment? = null

    fun rootPost(): PostCard = Feed.findPostCard(postId) ?: PostCard.create(PostData().also { it.id = postId })

    private var card: PostCard? = null
    private val titleText = TextComponent.create("", TextStyle.TEXT_STYLE_3_WHITE_BOLD)
    private val bodyText = TextComponent.create("", TextStyle.SUBTEXT_GREY_1)
    private lateinit var actions: LinearLayout
    val composer = ComposerBarComponent(ComposerBarModel())

    /** Loads the next page of comments while the post has more; [commentPage] is the last one loaded. */
    val pager = CommentPagerComponent(CommentPagerModel().also { it.gone() })
    private var commentPage = 0

    /** The comment a new comment answers, if any. */
    var replyTo: Comment? = null

    override fun canBodyScroll(): Boolean = false

    override fun onCreateComponents(inflater: LayoutInflater, savedInstanceState: Bundle?) {
        card = Feed.findPostCard(postId)
        addHeaderComponent(TitleComponent(TitleModel().setPrimaryRightIcon(R.drawable.ic_more_dot_menu_round) { DispatchingLambda(this, 3).invoke(it) }))
        addHeaderComponent(titleText)
        addHeaderComponent(bodyText)
        (card as? EventCard)?.let { addHeaderComponent(EventInfoComposite(MiniEventCardModel(it.event))) }
        actions = LinearLayout(inflater.context).apply { orientation = LinearLayout.VERTICAL }
        addHeaderComponent(ViewComponent(actions))
        addBodyComponent(RecyclerComponent(RecyclerModel().also {
            it.adapter = adapter
            it.layoutManager = LinearLayoutManager(inflater.context)
        }), pager.also { it.model.onLoadMore = { loadComments(commentPage + 1) } })
        composer.model.onSendHandler = MNConsumer { sendComment() }
        addFooterComponent(composer)
        renderPost()
        reloadPost()
        reloadComments()
    }

    private fun renderPost() {
        val post = (card ?: rootPost()).post
        titleText.model.setText(post.title)
        bodyText.model.setText(post.text)
        titleText.model.toggleGone(post.title.isEmpty())
        bodyText.model.markDirty()
        actions.removeAllViews()
        fun button(text: String, onClick: (View) -> Unit) = actions.addView(Button(actions.context).apply { this.text = text; setOnClickListener { onClick(it) } })
        // the cheer and choice buttons take no second tap until their answer redraws them
        card?.let { c -> button("${if (c.getCheerData(false).id != 0L) "Cheered" else "Cheer"} (${post.cheerCount})") { it.isEnabled = false; toggleCheer(c) } }
        post.choices.forEach { choice -> button("${choice.text} (${choice.voteCount})") { it.isEnabled = false; send(Command("POST", "posts/$postId/votes", body = mapOf("choice_id" to choice.id)), { e -> renderPost(); ErrorToastConsumer().accept(e) }) { reloadPost() } } }
        if (editingComment != null) button("Cancel editing") { CompositeCallback(this, 6).respond(composer.model) }
    }

    /** The loads of the post sent; an answer to one but the last, landing late, would bring back what a cheer or vote since changed. */
    private var loads = 0

    /** Loads the post again; a poll takes it through its edit callback (SwitchConsumer 7), an event stays one (SwitchConsumer 5). */
    fun reloadPost() = (++loads).let { load -> CommandExecutor.enqueue<PostData>(Command("GET", "posts/$postId", if (card is EventCard) EventData::class.java else PostData::class.java, mapOf("instance_index" to getArgumentSafe<String?>("instance_index", null))), this, { data ->
        if (load != loads) return@enqueue
        val c = card ?: PostCard.create(data).also { card = it; Feed.storeCard(it, false) }
        if (c is PollCard) SwitchConsumer(c, CommitChangesCallback { renderPost() }, 7).accept(data)
        else if (c is EventCard) SwitchConsumer(c, MNAction { renderPost() }, 5).accept(data)
        else {
            c.feedData.post = data
            c.onFeedDataUpdated()
            renderPost()
        }
    }, ErrorToastConsumer()::accept) }

    private fun send(command: Command, onError: MNConsumer<CommandError> = ErrorToastConsumer(), onDone: () -> Unit) =
        CommandExecutor.enqueue<Any?>(command, this, { onDone() }, onError::accept)

    /** Cheers the post, or takes the member's cheer back (restored if that fails). The answer fills in the card's cheer, which outlives this page, so no page holds it. */
    private fun toggleCheer(c: PostCard) {
        val own = c.getCheerData(true)
        if (own.id == 0L) {
            CommandExecutor.enqueue<CheerData>(Command("POST", "posts/$postId/cheers", CheerData::class.java), null,
                { SwitchConsumer(own, MNAction { reloadPost() }, 8).accept(it) }, { renderPost(); ErrorToastConsumer().accept(it) })
        } else {
            val saved = CheerData().also { it.id = own.id; it.createdAt = own.createdAt }
            own.id = 0
            CommandExecutor.enqueue<Any?>(Command("DELETE", "posts/$postId/cheers"), null,
                { SwitchedAction(1, MNAction { reloadPost() }).run() }, { CallbackDispatcher(c, saved, MNAction { renderPost() }, 0).accept(it) })
        }
    }

    /** Sends the composer's text as a comment or reply (PairedAction 17), or as the edit of [editingComment]; busy until in (TargetedAction 24). */
    private fun sendComment() {
        val text = composer.model.draft.text
        val editing = editingComment
        val command = editing?.let { Command("PUT", "comments/${it.id}", CommentData::class.java, body = mapOf("text" to text)) }
            ?: Command("POST", "posts/$postId/comments", CommentData::class.java, body = mapOf("text" to text, "parent_id" to (replyTo?.id ?: 0L)))
        val idle = TargetedAction(composer.model, 24)
        composer.model.markBusy()
        CommandExecutor.enqueue<CommentData>(command, this, { data ->
            editingComment = null
            replyTo = null
            setComposerText("")
            reloadPost()
            if (editing != null) PairedAction(this, idle, 16).run()
            else {
                PairedAction(this, Comment(data), 17).run()
                idle.run()
            }
        }, { idle.run(); ErrorToastConsumer().accept(it) })
    }

    private fun setComposerText(text: String) {
        composer.model.draft.text = text
        composer.model.markDirty()
    }

    /** The comment menu: reply, edit and delete own (confirmed), More (TargetedAction 17). */
    fun showCommentMenu(comment: Comment) {
        val mine = comment.creator.id == User.current().id
        SmallDialogBuilder()
            .addAction(ActionWithTitle(MNString.fromString("Reply"), SwitchedAction(22, MNAction { replyTo = comment; composer.focus() })))
            .addAction(if (mine) ActionWithTitle(MNString.fromString("Edit"), SwitchedAction(21, MNAction { editingComment = comment; setComposerText(comment.text); renderPost() })) else null)
            .addAction(if (mine) ActionWithTitle(MNString.fromString("Delete"), SwitchedAction(23, MNAction { send(Command("DELETE", "comments/${comment.id}"), CommentDeletionErrorConsumer()) { commentDeleted(comment.id) } })) else null)
            .addAction(ActionWithTitle(MNString.fromString("More"), TargetedAction(comment, 17)))
            .show()
    }

    /** Reloads the comments once [id] is deleted; a reply to it or an edit of it, or of an answer the server drops with it, ends. */
    private fun commentDeleted(id: Long) {
        val gone = { c: Comment? -> c != null && (c.id == id || c.data.parentId == id) }
        if (gone(replyTo)) replyTo = null
        if (gone(editingComment)) cancelEditing(null)
        TargetedAction(PostRefreshTask(this), 26).run()
    }

    fun reloadComments() = loadComments(1)

    /** The loads of comments sent; an answer to one but the last, landing late, would drop a comment sent since. */
    private var commentLoads = 0

    /** Loads a [page] of the comments: the first replaces the list, later ones add to it (PairedAction 18, SwitchConsumer 23). */
    private fun loadComments(page: Int) {
        val type = object : TypeToken<ListData<CommentData>>() {}.type
        val load = ++commentLoads
        CommandExecutor.enqueue<ListData<CommentData>>(Command("GET", "posts/$postId/comments", type, mapOf("page" to page)), this, { data ->
            if (load != commentLoads) return@enqueue
            commentPage = page
            val items = data.items.map { Comment(it) }
            if (page == 1) adapter.setComments(items) else PairedAction(pager, adapter.also { it.appendComments(items) }, 18).run()
            pager.model.markIdle().toggleGone(!data.hasMore)
            if (scrollTo != 0L && data.hasMore && items.none { it.id == scrollTo }) loadComments(page + 1)
        }, { if (page == 1) ErrorToastConsumer().accept(it) else app.callbacks3.SwitchConsumer(pager, 23).accept(it) })
    }

    /** A comment sent before the first page came is loaded with it. */
    fun onCommentAdded(comment: Comment) = if (commentPage > 0) adapter.addComment(comment) else reloadComments()

    /** Leaves comment editing; true when a comment was being edited. */
    fun cancelEditing(next: Any?): Boolean {
        val wasEditing = editingComment != null
        editingComment = null
        if (wasEditing) setComposerText("")
        renderPost()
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
