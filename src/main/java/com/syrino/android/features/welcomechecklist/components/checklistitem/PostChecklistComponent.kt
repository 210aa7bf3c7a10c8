/*
 * Adds a CustomTextView to the inflated LinearLayout root and hands it to
 * CallbackDispatcher(model, 19) on every populate. The whole view gets the click listener, and
 * onClick passes taps to the model's signalClick.
 */
package com.syrino.android.features.welcomechecklist.components.checklistitem

import android.view.View
import android.widget.LinearLayout
import app.dispatch3.CallbackDispatcher
import com.syrino.android.databinding.ComponentPostChecklistBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.views.CustomTextView

/** Shows a [PostChecklistModel]: its description, drawn by CallbackDispatcher 19. A tap runs the click handler. */
class PostChecklistComponent(model: PostChecklistModel) : BaseComponent<PostChecklistComponent, PostChecklistModel>(model) {
    val binding by AutoComponentViewBinding(this, ComponentPostChecklistBinding::inflate)

    private lateinit var descriptionView: CustomTextView

    override fun onInitializeLayout(view: View) {
        // Created in code, so the binding's layout must have a LinearLayout root.
        descriptionView = CustomTextView(view.context)
        (view as LinearLayout).addView(descriptionView)
        attachViewClickListener(view)
    }

    override fun onPopulateView() {
        CallbackDispatcher(model, 19).invoke(descriptionView)
    }

    override fun onClick() {
        super.onClick()
        model.signalClick()
    }
}
