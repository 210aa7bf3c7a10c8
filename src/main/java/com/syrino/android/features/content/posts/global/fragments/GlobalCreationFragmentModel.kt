package com.syrino.android.features.content.posts.global.fragments

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.syrino.android.data.models.Tag
import com.syrino.android.features.content.posts.global.components.FeatureSelectionModel
import com.syrino.android.features.content.posts.global.components.SpaceSelectionModel
import com.syrino.android.features.content.posts.global.data.SelectableFeature
import com.syrino.android.ui.fragments.compose.BaseComposeFragmentModel
import components.ComponentValueSupplier

/** Creating content from anywhere: first what to create, then ([selectingSpace]) in which space. */
class GlobalCreationFragmentModel : BaseComposeFragmentModel<GlobalCreationFragmentModel>() {

    var selectingSpace by mutableStateOf(false)

    var selectedFeature: String? by mutableStateOf(null)
        private set

    var selectedSpace: Tag? by mutableStateOf(null)
        private set

    val featureSelection = FeatureSelectionModel(
        listOf(SelectableFeature("post", "Post"), SelectableFeature("poll", "Poll"), SelectableFeature("event", "Event")),
    ) { feature ->
        selectedFeature = feature
        ComponentValueSupplier(this, 21)()
    }

    val spaceSelection = SpaceSelectionModel { selectedSpace = it }

    class Factory : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = GlobalCreationFragmentModel() as T
    }
}
