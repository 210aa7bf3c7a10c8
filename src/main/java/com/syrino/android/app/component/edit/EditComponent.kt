/*
 * Builds a titled text field in code inside the bound root and keeps it in step with an EditModel
 * in both directions. onInitializeLayout creates the title, input and message views once and wires
 * the field's edits and focus back into the model. onPopulateView copies the model into those
 * views, and the populating flag keeps its own writes from echoing back. Both onPopulateView and
 * onFocusRequested use the lateinit views, so onInitializeLayout must run first.
 */
package com.syrino.android.app.component.edit

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.doAfterTextChanged
import app.app.binding.ComponentBinder
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.databinding.ComponentEditBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

/** A titled text field with a message line under it, drawn from an [EditModel]. */
open class EditComponent(model: EditModel) : BaseComponent<EditComponent, EditModel>(model) {

    private lateinit var title: TextView
    private lateinit var input: EditText
    private lateinit var message: TextView
    /**
     * True only while onPopulateView writes into the field, so the text watcher skips those writes
     * instead of treating them as typing.
     */
    private var populating = false

    override fun getLayoutResource(): Int = R.layout.component_edit

    override fun onInitializeLayout(view: View) {
        // The three views are added to the bound root in order, so they stack as title, field,
        // message, each spanning the full width.
        val root = (ComponentBinder(this, 2)() as ComponentEditBinding).root
        val context = root.context
        title = TextView(context)
        input = EditText(context)
        message = TextView(context)
        root.addView(title, LinearLayout.LayoutParams(MATCH, WRAP))
        root.addView(input, LinearLayout.LayoutParams(MATCH, WRAP))
        root.addView(message, LinearLayout.LayoutParams(MATCH, WRAP))
        // Each edit by the member is stored in the model as an MNString, then passed as plain text
        // to onTextChanged. A null editable becomes "".
        input.doAfterTextChanged { s ->
            if (populating) return@doAfterTextChanged
            val text = s?.toString().orEmpty()
            model.inputText = MNString.fromString(text)
            model.onTextChanged?.invoke(text)
        }
        // Only the component sets hasFocus, because the model's setter is internal.
        input.setOnFocusChangeListener { _, focused -> model.hasFocus = focused }
    }

    override fun onPopulateView() {
        val context = rootView.context
        title.text = model.titleText.get(context)
        title.visibility = if (model.titleText.isEmpty()) View.GONE else View.VISIBLE
        // Setting the input type reports the field's text as changed: the model's text must not be overwritten by it.
        populating = true
        input.hint = model.hintText.get(context)
        input.inputType = model.inputType
        val text = model.inputText.get(context)
        // Text already equal to the model's is left as it is, so the cursor doesn't jump while
        // typing. A new text moves the cursor to its end, e.g. "abc" puts the cursor at 3.
        if (input.text.toString() != text) {
            input.setText(text)
            input.setSelection(text.length)
        }
        populating = false
        input.isEnabled = model.isEnabled
        message.text = model.leftMessage.get(context)
        message.visibility = if (model.leftMessage.isEmpty()) View.GONE else View.VISIBLE
        // An error shows the message in red, and any other message in the theme's secondary text
        // color.
        message.setTextColor(if (model.isError) Color.RED else MNColor.textSecondaryColor.get(context))
    }

    /** Puts the cursor in the field and opens the keyboard. */
    override fun onFocusRequested() {
        // Before the view is built the lateinit field is unset, so a focus request then does
        // nothing.
        if (!isViewCreated) return
        input.requestFocus()
        val imm = input.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT)
    }

    private companion object {
        const val MATCH = ViewGroup.LayoutParams.MATCH_PARENT
        const val WRAP = ViewGroup.LayoutParams.WRAP_CONTENT
    }
}
