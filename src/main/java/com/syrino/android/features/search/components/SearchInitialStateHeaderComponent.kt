/*
 * The header appends one TextView, built in code, to its inflated root, which must be a
 * LinearLayout for the cast. Each populate sets the text from the model's title, which defaults to
 * "Suggested".
 */
package com.syrino.android.features.search.components

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The heading shown above the suggestions before anything is searched. */
class SearchInitialStateHeaderModel(var title: MNString = MNString.fromString("Suggested")) : BaseComponentModel()

class SearchInitialStateHeaderComponent(model: SearchInitialStateHeaderModel) :
    BaseComponent<SearchInitialStateHeaderComponent, SearchInitialStateHeaderModel>(model) {
    private lateinit var titleView: TextView

    override fun getLayoutResource(): Int = R.layout.component_search_initial_state_header

    override fun onInitializeLayout(view: View) {
        // setPadding takes raw pixels: 32 on the left and right, 24 on top and 8 at the bottom.
        titleView = TextView(view.context).apply { setPadding(32, 24, 32, 8) }
        (view as LinearLayout).addView(titleView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onPopulateView() {
        titleView.text = model.title.get(context)
    }
}
