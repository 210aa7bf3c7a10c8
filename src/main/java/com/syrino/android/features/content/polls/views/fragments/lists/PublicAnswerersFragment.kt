/*
 * Shows a row of tabs over a container, with one tab per poll choice and that choice's
 * PublicAnswerersList placed in the container. The poll card is looked up lazily from Feed by the
 * post_id argument. Tabs arrive through registerTab and keep their insertion order in the
 * LinkedHashMap. The action handed to CallbackDispatcher in onViewCreated selects the first
 * registered tab.
 */
package com.syrino.android.features.content.polls.views.fragments.lists

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import app.callbacks5.CallbackDispatcher
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.features.feed.models.PollCard
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.fragments.MBFragment

/** Who answered each choice of a public poll ("post_id"), one tab per choice. */
class PublicAnswerersFragment : MBFragment() {

    val pollCardLazy: Lazy<PollCard?> = lazy { Feed.findPostCard(getArgumentSafe("post_id", 0L)) as? PollCard }

    private val tabs = LinkedHashMap<Long, PublicAnswerersList>()
    private lateinit var tabRow: LinearLayout
    private lateinit var container: FrameLayout

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View =
        LinearLayout(inflater.context).apply {
            orientation = LinearLayout.VERTICAL
            tabRow = LinearLayout(context).also { addView(it) }
            // The container gets a generated id because the fragment transaction in selectTab
            // addresses its target view by that id.
            container = FrameLayout(context).apply { id = View.generateViewId() }.also { addView(it) }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // When no PollCard matches post_id, the fragment stops here: no loading dialog opens and
        // no tab is selected.
        if (pollCardLazy.value == null) return
        LoadingDialog.showDark()
        // firstOrNull makes the action do nothing when no tab has been registered yet.
        CallbackDispatcher(this, MNAction { tabs.keys.firstOrNull()?.let { selectTab(it) } }, 14).accept(null)
    }

    /** Adds the tab [title] showing [list], the answerers of choice [choiceId]. */
    fun registerTab(choiceId: Long, title: String, list: PublicAnswerersList) {
        tabs[choiceId] = list
        tabRow.addView(TextView(tabRow.context).apply {
            text = title
            setPadding(24, 16, 24, 16)
            setOnClickListener { selectTab(choiceId) }
        })
    }

    fun selectTab(choiceId: Long) {
        // An unknown choiceId returns before any transaction. Otherwise replace swaps out
        // whichever list was shown before.
        childFragmentManager.beginTransaction().replace(container.id, tabs[choiceId] ?: return).commit()
    }
}
