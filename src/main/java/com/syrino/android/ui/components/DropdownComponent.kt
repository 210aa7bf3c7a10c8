/*
 * Shows a DropdownModel in a Spinner. onCreateView builds the spinner, onInitializeLayout gives it
 * an adapter and a listener that writes user choices into the model, and onPopulateView pushes the
 * model's index and enabled state back to the spinner.
 */
package com.syrino.android.ui.components

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Spinner
import app.chat.internal.ConversationFunction
import com.syrino.android.ui.components.todo.base.BaseComponent

/** A drop-down list showing the model's entries, with its selected entry. */
open class DropdownComponent(model: DropdownModel) : BaseComponent<DropdownComponent, DropdownModel>(model) {

    /**
     * Set in onCreateView; the later hooks assume it already exists.
     */
    private lateinit var spinner: Spinner

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?): View {
        spinner = Spinner(inflater.context)
        return spinner
    }

    override fun onInitializeLayout(view: View) {
        // The call's result is cast, so this throws ClassCastException if it is not a
        // DropdownAdapter.
        spinner.adapter = ConversationFunction(this, model, 6).invoke() as DropdownAdapter
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // While the model's events are suspended, a selection is not recorded in the
                // model.
                if (!model.areEventsSuspended()) model.select(position)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }

    override fun onPopulateView() {
        // The index is compared first so that an unchanged index does not call setSelection again.
        if (spinner.selectedItemPosition != model.selectedIndex) spinner.setSelection(model.selectedIndex)
        spinner.isEnabled = model.isEnabled()
    }
}
