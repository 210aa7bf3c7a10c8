package com.syrino.android.features.content.posts.global.components

import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.components.search.SearchModel

/** Choosing the space to create in: its search field. */
class SpaceSelectionModel {
    val searchModel = SearchModel(MNString.fromString("Search spaces"))
}
