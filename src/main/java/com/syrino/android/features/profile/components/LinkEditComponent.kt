/*
 * Adds a URL EditText into the inflated component_link_edit root and keeps it in step with its
 * LinkEditModel. The field starts from model.text, each edit writes back to model.text, and the
 * model's editor-action and focus listeners are attached. Each render shows or clears the
 * invalid-link error from model.hasError.
 */
package com.syrino.android.features.profile.components

import android.text.InputType
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.core.widget.doAfterTextChanged
import com.syrino.android.R
import com.syrino.android.databinding.ComponentLinkEditBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import components.ComponentValueSupplier

/** A row of the personal links editor: a URL field; an unresolved link is marked as an error. */
class LinkEditComponent(model: LinkEditModel) : BaseComponent<LinkEditComponent, LinkEditModel>(model) {
    private var editText: EditText? = null

    /**
     * Prefers the live field's text, falling back to the model before the field exists; both are
     * trimmed, so "  x " gives "x".
     */
    val inputText: String get() = editText?.text?.toString()?.trim() ?: model.text.trim()

    override fun getLayoutResource(): Int = R.layout.component_link_edit

    override fun onInitializeLayout(view: View) {
        val input = EditText(view.context).apply {
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_URI
            imeOptions = EditorInfo.IME_ACTION_DONE
            setSingleLine()
            setText(model.text)
            setOnEditorActionListener(model.onEditorActionListener)
            onFocusChangeListener = model.onEditorFocusListener
            // Writing model.text lets its setter drop a stale resolved link and the error whenever
            // the text really changes.
            doAfterTextChanged { model.text = it?.toString().orEmpty() }
        }
        (ComponentValueSupplier(this, 7)() as ComponentLinkEditBinding).root.addView(input)
        editText = input
    }

    override fun onRenderLayout() {
        // Setting error to null removes the mark once hasError is cleared.
        editText?.error = if (model.hasError) editText?.context?.getString(R.string.invalid_link) else null
    }
}
