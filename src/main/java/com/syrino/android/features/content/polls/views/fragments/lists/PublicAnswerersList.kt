/*
 * Loads and lists the members who answered one poll choice, using the post_id and choice_id
 * arguments that create puts in. onViewCreated sends a GET to the choice's answerers path. The
 * result's items go through CallbackDispatcher to a consumer that adds one text row per
 * MemberData, and a failure shows an error toast. Rows are kept per member, so notifyItemChanged
 * can recolor one row against selectedMember.
 */
package com.syrino.android.features.content.polls.views.fragments.lists

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import app.callbacks5.CallbackDispatcher
import com.google.gson.reflect.TypeToken
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.Command
import com.syrino.android.app.network.CommandExecutor
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.MemberData
import com.syrino.android.features.feed.models.PollCard
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.fragments.MBFragment

/** The members who answered one choice ("choice_id") of a poll ("post_id"); a tap selects one. */
class PublicAnswerersList : MBFragment() {

    var hasAnswerers = false
    var selectedMember: MemberData? = null

    private val rows = LinkedHashMap<MemberData, TextView>()
    private lateinit var list: LinearLayout

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View =
        LinearLayout(inflater.context).apply { orientation = LinearLayout.VERTICAL }.also { list = it }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // filterIsInstance drops any item that is not a MemberData, so only member rows are added.
        val onLoaded = MNConsumer<List<*>> { members -> members.filterIsInstance<MemberData>().forEach { addRow(it) } }
        val type = object : TypeToken<ListData<MemberData>>() {}.type
        // With post_id 12 and choice_id 3, the path is posts/12/choices/3/answerers.
        val path = "posts/${getArgumentSafe("post_id", 0L)}/choices/${getArgumentSafe("choice_id", 0L)}/answerers"
        CommandExecutor.enqueue<ListData<MemberData>>(Command("GET", path, type), this,
            { CallbackDispatcher(this, onLoaded, 15).accept(it.items) }, { ToastUtil.showError(it) })
    }

    private fun addRow(member: MemberData) {
        // Rows are keyed by MemberData. A member equal to one already present replaces the map
        // entry, while the earlier view stays in the list.
        rows[member] = TextView(list.context).apply {
            text = member.name
            setPadding(32, 24, 32, 24)
            // A tap hands this fragment and the member to CallbackDispatcher. The selection is not
            // changed here.
            setOnClickListener { CallbackDispatcher(this@PublicAnswerersList, member, 16).accept(null) }
        }.also { list.addView(it) }
    }

    /** Redraws the row of [member], highlighted when it is the selected one. */
    fun notifyItemChanged(member: MemberData?) {
        // A null member, or one with no row, does nothing. The selected member's row turns light
        // gray and any other row turns transparent.
        rows[member ?: return]?.setBackgroundColor(if (member == selectedMember) Color.LTGRAY else Color.TRANSPARENT)
    }

    companion object {
        @JvmStatic
        fun create(card: PollCard, choice: PollCard.Choice): PublicAnswerersList =
            PublicAnswerersList().apply { arguments = bundleOf("post_id" to card.postId, "choice_id" to choice.id) }
    }
}
