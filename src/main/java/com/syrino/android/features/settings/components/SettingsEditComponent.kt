/*
 * Shows a settings row with a title and a single-line field, and saves the field through the
 * model's onSaveHandler when the keyboard's done action fires. onInitializeLayout builds both
 * views and adds them to the binding's root from LambdaDispatcher kind 24. save marks the model
 * busy and passes SwitchConsumer kind 26, built with the model and onSaved, as the handler's
 * callback. onPopulateView copies title, hint and value into the views and disables the field
 * while busy.
 */
package com.syrino.android.features.settings.components

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import app.dispatch2.SwitchConsumer
import app.dispatch3.LambdaDispatcher
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.databinding.ComponentSettingsEditBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

/** Shows a [SettingsEditModel]: the title above a one-line field saved with the keyboard's done action. */
class SettingsEditComponent(model: SettingsEditModel) : BaseComponent<SettingsEditComponent, SettingsEditModel>(model) {
    private lateinit var titleView: TextView
    private lateinit var input: EditText

    /** Runs after a save ends, with whether it succeeded. */
    var onSaved: MNConsumer<Any?> = MNConsumer { }

    override fun getLayoutResource(): Int = R.layout.component_settings_edit

    override fun onInitializeLayout(view: View) {
        val padding = view.resources.getDimensionPixelSize(R.dimen.margin_1x)
        titleView = TextView(view.context)
        input = EditText(view.context).apply {
            isSingleLine = true
            imeOptions = EditorInfo.IME_ACTION_DONE
            // The text is trimmed before saving, so " abc " is saved as "abc".
            setOnEditorActionListener { field, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) save(field.text.toString().trim())
                // Returning false does not consume the action, so the default handling of the
                // action still runs.
                false
            }
        }
        (LambdaDispatcher(this, 24)() as ComponentSettingsEditBinding).root.apply {
            setPadding(padding, padding, padding, padding)
            addView(titleView)
            addView(input)
        }
    }

    private fun save(value: String) {
        val handler = model.onSaveHandler ?: return
        // Unchanged values are skipped, and so is any done press while a save is in progress.
        // Repeated presses therefore start only one save.
        if (value == model.value || model.isBusy) return
        // The value is stored before the handler runs, so a repopulate during the save keeps the
        // edited text.
        model.value = value
        model.markBusy()
        handler(value, SwitchConsumer(model, onSaved, 26))
    }

    override fun onPopulateView() {
        titleView.text = model.title
        input.hint = model.hint
        // Text is written only when it differs, so populating with the same text keeps the cursor
        // where it is.
        if (input.text.toString() != model.value) input.setText(model.value)
        input.isEnabled = !model.isBusy
    }
}
