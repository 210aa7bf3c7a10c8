package com.syrino.android.app.component.searchbar

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The state of a [SearchBarComponent]; [onSearchTermChanged] gets the model after each edit. */
open class SearchBarModel : BaseComponentModel() {

    var searchTerm: String = ""
    var hintText: MNString = MNString.EMPTY
    var onSearchTermChanged: MNConsumer<in SearchBarModel>? = null
}
