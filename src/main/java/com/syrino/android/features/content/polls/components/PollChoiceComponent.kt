/*
 * Shows a single poll choice as an editable text field, seeded with the choice's current value.
 * The EditText is created in code and appended to the root of the component_poll_choice layout.
 * Each non-null text change is handed to a SwitchedConsumer built around this component.
 */
package com.syrino.android.features.content.polls.components

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.core.widget.doAfterTextChanged
import com.syrino.android.R
import com.syrino.android.features.content.shared.data.DraftPoll
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel
import com.syrino.android.ui.dialogs.SwitchedConsumer

/** One [choice] of a poll being written. */
class PollChoiceModel(@JvmField val choice: DraftPoll.Choice) : BaseComponentModel() {
    fun signalTextChanged() {}
}

/** The text field of one poll choice. */
class PollChoiceComponent(model: PollChoiceModel) : BaseComponent<PollChoiceComponent, PollChoiceModel>(model) {

    private lateinit var input: EditText

    override fun getLayoutResource() = R.layout.component_poll_choice

    override fun onInitializeLayout(view: View) {
        val root = view as ViewGroup
        input = EditText(root.context).also { root.addView(it) }
        // Sets the starting text only once. Later edits leave through the listener below and do
        // not come back into the field here.
        input.setText(model.choice.value)
        input.doAfterTextChanged { if (it != null) SwitchedConsumer(this, 26).accept(it) }
    }
}
