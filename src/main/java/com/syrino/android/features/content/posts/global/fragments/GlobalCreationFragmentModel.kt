/*
 * Holds the single step flag of global creation as Compose state, so composables that read
 * selectingSpace recompose when it changes. The nested Factory returns a new model for the
 * requested class.
 */
package com.syrino.android.features.content.posts.global.fragments

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.syrino.android.ui.fragments.compose.BaseComposeFragmentModel

/** Creating content from anywhere: first what to create, then ([selectingSpace]) in which space. */
class GlobalCreationFragmentModel : BaseComposeFragmentModel<GlobalCreationFragmentModel>() {

    /**
     * False while choosing what to create, and true once the space is being chosen.
     */
    var selectingSpace by mutableStateOf(false)

    class Factory : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = GlobalCreationFragmentModel() as T
    }
}
