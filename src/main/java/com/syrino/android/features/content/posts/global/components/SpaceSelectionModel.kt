package com.syrino.android.features.content.posts.global.components

import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.models.Tag
import com.syrino.android.features.content.posts.global.data.GlobalCreationSpacesPageableModel
import com.syrino.android.ui.components.search.SearchModel

/** Choosing the space to create in: the search field and the matching [spaces]. */
class SpaceSelectionModel(val onSpaceSelected: (Tag) -> Unit) {
    val searchModel = SearchModel(MNString.fromString("Search spaces"))

    val spaces = GlobalCreationSpacesPageableModel()
}
