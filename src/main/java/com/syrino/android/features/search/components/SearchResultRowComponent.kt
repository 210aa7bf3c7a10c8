package com.syrino.android.features.search.components

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.dispatch3.ClickDispatcher
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/**
 * A search result row: its binding's root gets a title and a subtitle line, and a tap runs [clickKind] of
 * [ClickDispatcher] with this component.
 */
abstract class SearchResultRowComponent<C : SearchResultRowComponent<C, M>, M : BaseComponentModel>(
    model: M,
    private val layout: Int,
    private val clickKind: Int,
) : BaseComponent<C, M>(model) {
    private lateinit var titleView: TextView
    private lateinit var subtitleView: TextView

    /** The root of this kind's binding, which the title and subtitle lines go in. */
    abstract val root: LinearLayout

    abstract val title: String

    open val subtitle: String get() = ""

    override fun getLayoutResource(): Int = layout

    override fun onInitializeLayout(view: View) {
        titleView = TextView(view.context).apply { setPadding(32, 16, 32, 0) }
        subtitleView = TextView(view.context).apply { setPadding(32, 0, 32, 16) }
        root.addView(titleView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        root.addView(subtitleView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        view.setOnClickListener(ClickDispatcher(this, clickKind))
    }

    override fun onPopulateView() {
        titleView.text = title
        subtitleView.text = subtitle
        subtitleView.visibility = if (subtitle.isEmpty()) View.GONE else View.VISIBLE
    }
}
