/*
 * Lists the network categories as check boxes under a single title row and writes each change
 * straight into the shared SelectableCategory objects. Row 0 is the title and row n shows category
 * n−1, so there is one more row than there are categories, and an empty list still shows the
 * title. Toggling a box updates its category, reports the category's index, and redraws the row.
 */
package com.syrino.android.features.onboarding.external.screens

import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.models.SelectableCategory

/**
 * The categories as check boxes under a [title] row. Checking one toggles its selection and
 * tells [onSelectionChanged] the category's index.
 */
class ExternalNetworkCategoryAdapter(
    private val categories: List<SelectableCategory>,
    private val title: String,
    private val onSelectionChanged: MNConsumer<Any?>,
    private val recycler: RecyclerView,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = categories.size + 1

    override fun getItemViewType(position: Int): Int = if (position == 0) TITLE else CATEGORY

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = if (viewType == TITLE) TextView(parent.context) else CheckBox(parent.context)
        view.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val view = holder.itemView
        if (position == 0) {
            (view as TextView).text = title
            return
        }
        // For example, with three categories there are four rows, and row 3 binds categories[2].
        val index = position - 1
        val category = categories[index]
        (view as CheckBox).apply {
            // A recycled check box keeps its old listener; clearing it first stops the isChecked
            // assignment below from firing that listener and flipping a different category.
            setOnCheckedChangeListener(null)
            text = category.category
            isChecked = category.isSelected
            setOnCheckedChangeListener { _, checked ->
                category.isSelected = checked
                onSelectionChanged.accept(index)
                // Posted to run after the current pass, because RecyclerView throws if it is
                // notified while computing a layout; the position is the one captured at bind
                // time.
                recycler.post { notifyItemChanged(position) }
            }
        }
    }

    private companion object {
        const val TITLE = 0
        const val CATEGORY = 1
    }
}
