package com.syrino.android.features.live.views.fragments

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.components.subcomponent.title.IconGutterModel

/** The title of the live member lists, with a search icon as the secondary right item. */
class LiveTitleModel(onSearch: MNConsumer<in IconGutterModel>) : TitleModel() {
    private val searchItem = IconGutterModel(SEARCH_ID, android.R.drawable.ic_menu_search, onSearch)

    init {
        addRightItem(searchItem)
    }

    /** Shows the search icon when hidden and hides it when shown. */
    fun toggleSecondaryRightVisible() {
        searchItem.toggleGone()
        markDirty()
    }

    companion object {
        const val SEARCH_ID = "live_search"
    }
}

/** A title bar over a [LiveTitleModel]. */
class LiveTitleComponent(model: LiveTitleModel) : TitleComponent(model) {
    override val model: LiveTitleModel
        get() = super.model as LiveTitleModel
}
