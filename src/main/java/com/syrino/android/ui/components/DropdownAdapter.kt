/*
 * Supplies a dropdown's strings to the platform spinner, using the stock item layout for the
 * closed spinner and the stock dropdown layout for the open list.
 */
package com.syrino.android.ui.components

import android.content.Context
import android.widget.ArrayAdapter

/** The entries of a [DropdownComponent]'s list. */
class DropdownAdapter(val component: DropdownComponent, context: Context, entries: List<String>) :
    ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, entries) {

    init {
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
    }
}
