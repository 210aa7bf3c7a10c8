package com.syrino.android.app.component.searchbar

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import androidx.core.widget.doAfterTextChanged
import app.callbacks3.IndexedFunction0
import com.syrino.android.R
import com.syrino.android.databinding.ComponentSearchBarBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

/** A one-line search field; it collapses (loses focus and clears) when [collapse] is called. */
open class SearchBarComponent(model: SearchBarModel) : BaseComponent<SearchBarComponent, SearchBarModel>(model) {

    private lateinit var input: EditText
    private var populating = false

    /** When true the next [collapse] is skipped (and the flag cleared) by the screen's handler. */
    var skipCollapse: Boolean = false

    override fun getLayoutResource(): Int = R.layout.component_search_bar

    override fun onInitializeLayout(view: View) {
        val root = (IndexedFunction0(this, 9)() as ComponentSearchBarBinding).root
        input = EditText(root.context).apply { isSingleLine = true }
        root.addView(input, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        input.doAfterTextChanged { s ->
            if (populating) return@doAfterTextChanged
            model.searchTerm = s?.toString().orEmpty()
            model.onSearchTermChanged?.accept(model)
        }
    }

    override fun onPopulateView() {
        input.hint = model.hintText.get(rootView.context)
        if (input.text.toString() != model.searchTerm) {
            populating = true
            input.setText(model.searchTerm)
            populating = false
        }
    }

    /** Clears the term and the focus of the field. */
    fun collapse() {
        if (!isViewCreated) return
        input.clearFocus()
        if (input.text.isNotEmpty()) input.setText("")
    }
}
