/*
 * Builds a header (title, summary and chevron) above an expanded container, and keeps the views in
 * a Binding. Overriding container makes the children attach inside the expanded area. A tap on the
 * header toggles the model's expanded state. reRenderHeader redraws the header from the model.
 */
package com.syrino.android.ui.components

import android.graphics.Typeface
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.actions4.ActionDispatcher
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.features.chat.fragments.DispatchingLambda
import com.syrino.android.ui.views.CustomTextView

/** A header that expands or collapses the children under it when tapped. */
open class CollapsibleContainerComponent(model: CollapsibleContainerModel) :
    AbstractContainerComponent<CollapsibleContainerComponent, CollapsibleContainerModel>(model) {

    /**
     * These are the views built in onCreateView, kept so later calls need no lookups.
     */
    class Binding(
        val root: LinearLayout,
        val header: LinearLayout,
        val title: TextView,
        val summary: CustomTextView,
        val chevron: ImageView,
        val expandedContainer: LinearLayout,
    )

    private var viewBinding: Binding? = null

    /**
     * This throws if used before onCreateView has run.
     */
    val binding: Binding
        get() = viewBinding ?: throw IllegalStateException("CollapsibleContainerComponent has no view yet")

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?): View {
        val context = inflater.context
        val title = TextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            setTypeface(typeface, Typeface.BOLD)
        }
        val summary = CustomTextView(context).apply { setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f) }
        val chevron = ImageView(context).apply { setImageResource(R.drawable.ic_keyboard_arrow_down_black_24dp) }
        val header = LinearLayout(context).apply {
            gravity = Gravity.CENTER_VERTICAL
            addView(LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                addView(title)
                addView(summary)
            }, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            addView(chevron)
            setOnClickListener { model.toggleExpanded() }
        }
        // The children are attached here through the container override.
        val expanded = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(header)
            addView(expanded)
        }
        viewBinding = Binding(root, header, title, summary, chevron, expanded)
        return root
    }

    override val container: ViewGroup
        get() = binding.expandedContainer

    override fun onPopulateView() {
        ActionDispatcher(this, 6).run()
    }

    /** Draws the header for the current state: the title, the summary while collapsed, the chevron. */
    fun reRenderHeader() {
        val b = binding
        val context = b.root.context
        b.title.text = model.title.get(context)
        b.title.setTextColor(MNColor.textPrimaryColor.get(context))
        DispatchingLambda(this, 8).invoke(b.summary)
        b.summary.setTextColor(MNColor.textSecondaryColor.get(context))
        // The summary shows only while the container is collapsed and has a non-empty summary.
        b.summary.visibility = if (model.isExpanded || model.contentSummary.isEmpty()) View.GONE else View.VISIBLE
        // When expanded, the chevron is turned 180 degrees, so it points the other way.
        b.chevron.rotation = if (model.isExpanded) 180f else 0f
    }
}
