/*
 * Shows a post's cheers as a horizontally scrolling row with a name line under it. onCreateView
 * builds the tree in code: a vertical column holding a SpaceHorizontalListView, which holds the
 * row, and then userNameText. onPopulateView finds the row again by position in that tree and
 * replaces its children with one view per cheer from FeedCheerAdapter. It then shows the first
 * cheer's user name. Changes of the current view go to TaggedDispatcher(this, 11).
 */
package com.syrino.android.features.detail.components

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.dispatch.TaggedDispatcher
import com.syrino.android.data.json.CheerData
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel
import com.syrino.android.ui.views.SpaceHorizontalListView

/** The cheers of a post: a scrolling row of cheers, with the name of the one in view below. */
class LegacyCheerBarModel(var cheers: List<CheerData> = emptyList()) : BaseComponentModel()

class LegacyCheerBarComponent(model: LegacyCheerBarModel) : BaseComponent<LegacyCheerBarComponent, LegacyCheerBarModel>(model) {
    lateinit var userNameText: TextView
    private val adapter = FeedCheerAdapter()

    /** Builds the cheer views; each view's tag is its [CheerBarHolder]. */
    class FeedCheerAdapter {
        class CheerBarHolder(val cheer: CheerData, val view: TextView)

        // Makes one view per cheer, in list order and with the same fixed text for each; an empty
        // list gives no views.
        fun createViews(parent: ViewGroup, cheers: List<CheerData>): List<View> = cheers.map { cheer ->
            TextView(parent.context).apply {
                text = "\uD83D\uDC4F"
                setPadding(16, 8, 16, 8)
                // The tag pairs the cheer with its view, so code that only gets the view back can
                // still tell which cheer it shows.
                tag = CheerBarHolder(cheer, this)
            }
        }
    }

    override fun onCreateView(inflater: android.view.LayoutInflater, parent: ViewGroup?): View {
        val context = inflater.context
        val row = LinearLayout(context)
        userNameText = TextView(context)
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(SpaceHorizontalListView(context).apply {
                addView(row)
                onCurrentViewChangeListener = TaggedDispatcher(this@LegacyCheerBarComponent, 11)
            })
            addView(userNameText)
        }
    }

    override fun onPopulateView() {
        // Reaches the row by child indices: rootView's child 0 is the SpaceHorizontalListView, and
        // its child 0 is the row built in onCreateView. Reordering that tree breaks this cast.
        val row = ((rootView as ViewGroup).getChildAt(0) as ViewGroup).getChildAt(0) as LinearLayout
        // Clearing first keeps the views from an earlier populate from piling up.
        row.removeAllViews()
        adapter.createViews(row, model.cheers).forEach { row.addView(it) }
        // With no cheers, the name line is empty.
        userNameText.text = model.cheers.firstOrNull()?.userFullName.orEmpty()
    }
}
