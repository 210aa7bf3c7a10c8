/*
 * Draws a preview card from an ItemPreviewCardModel, using a vertical title view and content view
 * created in code and kept in binding. onPopulateView sets the title directly and hands the
 * content view to LambdaDispatcher2 along with the model and this component. checkItem sets the
 * model's checked flag and marks the model dirty.
 */
package com.syrino.android.features.content.shared

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.dispatch3.LambdaDispatcher2
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.views.CustomTextView

/** Shows an [ItemPreviewCardModel]: the title over the content text. */
class ItemPreviewCardComponent(model: ItemPreviewCardModel) : BaseComponent<ItemPreviewCardComponent, ItemPreviewCardModel>(model) {

    class Binding(val root: LinearLayout, val titleTextview: TextView, val contentTextview: CustomTextView)

    /**
     * Set only in onCreateView; because it is lateinit, reading it earlier throws.
     */
    lateinit var binding: Binding
        private set

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?): View {
        val root = LinearLayout(inflater.context).apply { orientation = LinearLayout.VERTICAL }
        binding = Binding(root, TextView(root.context), CustomTextView(root.context))
        root.addView(binding.titleTextview)
        root.addView(binding.contentTextview)
        return root
    }

    override fun onPopulateView() {
        binding.titleTextview.text = model.title
        LambdaDispatcher2(model, this, 23).invoke(binding.contentTextview)
    }

    /** Marks the item done. */
    fun checkItem() {
        model.isChecked = true
        // The flag alone changes nothing on screen; marking the model dirty goes with it.
        model.markDirty()
    }
}
