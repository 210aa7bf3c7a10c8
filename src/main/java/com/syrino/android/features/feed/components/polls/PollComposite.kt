/*
 * Shows a poll card's question and one button per choice, and sends a vote. onPopulateView
 * rebuilds the choice buttons from the card each time. onVoteSubmitted marks the model busy, which
 * disables those buttons on the next populate, posts the vote, and on success adds one to that
 * choice's count before marking the model idle.
 */
package com.syrino.android.features.feed.components.polls

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import app.actions5.SwitchAction
import app.dispatch8.CallbackDispatcher
import com.syrino.android.app.network.Command
import com.syrino.android.app.network.CommandExecutor
import com.syrino.android.features.content.polls.models.json.body.ChoiceBodyData
import com.syrino.android.features.feed.models.PollCard
import com.syrino.android.features.feed.shared.FeedCardModel
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.todo.base.BaseComponent

/** A poll in the feed: the question (a tap opens the poll) and one button per choice; a tap votes for it (SwitchAction's last branch). */
class PollComposite(model: FeedCardModel) : BaseComponent<PollComposite, FeedCardModel>(model) {

    /**
     * The model's card must be a PollCard; any other card kind throws ClassCastException here.
     */
    val pollCard: PollCard get() = model.cardModel as PollCard

    private lateinit var question: TextView
    private lateinit var choices: LinearLayout
    private val refresh: () -> Unit = { model.markDirty() }

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?): View =
        LinearLayout(inflater.context).apply {
            orientation = LinearLayout.VERTICAL
            question = TextView(context).also { addView(it) }
            question.setOnClickListener { CallbackDispatcher(pollCard, 18).accept(TextModel()) }
            choices = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }.also { addView(it) }
        }

    override fun onPopulateView() {
        // The same refresh lambda is added on every populate; the card keeps its listeners in a
        // set, so it is registered only once.
        pollCard.addUpdateListener(refresh)
        // Falls back to the post text when the title is empty.
        question.text = pollCard.post.title.ifEmpty { pollCard.post.text }
        // Clearing first keeps repeated populates from stacking duplicate buttons.
        choices.removeAllViews()
        pollCard.choices.rawDataList.forEach { choice ->
            choices.addView(Button(context).apply {
                text = "${choice.text} (${choice.voteCount})"
                // While a vote is in flight every choice is disabled, so a second vote cannot be
                // sent on top of it.
                isEnabled = !model.isBusy
                setOnClickListener { SwitchAction(this@PollComposite, ChoiceBodyData(choice.id), 28).run() }
            })
        }
    }

    /** Sends the vote, then counts it on the card. */
    fun onVoteSubmitted(body: ChoiceBodyData) {
        model.markBusy()
        CommandExecutor.enqueue<Any?>(Command("POST", "posts/${pollCard.postId}/votes", body = body), this,
            {
                // choices copies the list but not its Choice objects, so the increment lands on
                // the post's own choice data. A choice id no longer present is skipped.
                pollCard.choices.rawDataList.firstOrNull { it.id == body.choiceId }?.let { it.voteCount++ }
                model.markIdle()
            },
            {
                model.markIdle()
                ToastUtil.showError(it)
            })
    }
}
