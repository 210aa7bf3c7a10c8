/*
 * Holds the options and the selection for one custom field as Compose snapshot state. On creation
 * it seeds the selection from the current user's saved segments for this field and starts loading
 * the field's options from the network. toggle edits the selection according to the field's choice
 * mode, and save writes it back to the user. Factory lets the fragment build the model with its
 * field.
 */
package com.syrino.android.features.customfields.viewmodels

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.google.gson.reflect.TypeToken
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.network.Command
import com.syrino.android.app.network.CommandExecutor
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.space.GeneratedSegmentData
import com.syrino.android.data.models.User
import com.syrino.android.features.customfields.models.CustomField
import com.syrino.android.ui.fragments.compose.BaseComposeFragmentModel
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.launch

/** The options of custom [field] and the ones the user picks; [save] keeps them on the user. */
class CustomFieldsDrilldownFragmentModel(val field: CustomField) : BaseComposeFragmentModel<CustomFieldsDrilldownFragmentModel>() {

    val options = mutableStateListOf<GeneratedSegmentData>()
    /**
     * Saved selections are keyed by the field id as a string; a field with nothing saved starts
     * with an empty selection.
     */
    val selectedIds = mutableStateListOf<Long>().apply { addAll(User.current().userData.selectedSegments[field.id.toString()].orEmpty()) }
    var isLoading: Boolean by mutableStateOf(true)
        private set

    init {
        viewModelScope.launch {
            // Bridges the callback-based enqueue into the coroutine. The success callback
            // completes the deferred with the data and the failure callback completes it with
            // null, so either outcome resumes await.
            val deferred = CompletableDeferred<ListData<GeneratedSegmentData>?>()
            CommandExecutor.enqueue<ListData<GeneratedSegmentData>>(
                Command("GET", "networks/${Network.current().id}/custom_fields/${field.id}/segments", object : TypeToken<ListData<GeneratedSegmentData>>() {}.type),
                null, { deferred.complete(it) }, { deferred.complete(null) },
            )
            // On failure or null data no options are added.
            deferred.await()?.let { options.addAll(it.items) }
            // Loading ends whether or not the request succeeded.
            isLoading = false
        }
    }

    /** Picks or unpicks [option]; a single-choice field keeps only the last one picked. */
    fun toggle(option: GeneratedSegmentData) {
        // Single choice with {A} selected: toggling B gives {B}, and then toggling B gives {}.
        // Multiple choice with {A}: toggling B gives {A, B}.
        when {
            option.id in selectedIds -> selectedIds.remove(option.id)
            field.isMultipleChoice -> selectedIds.add(option.id)
            else -> {
                selectedIds.clear()
                selectedIds.add(option.id)
            }
        }
    }

    /**
     * Passes a copy of the current ids, so later toggles do not alter the list handed to the user.
     */
    fun save() = User.current().setSelectedSegments(field.id, selectedIds.toList())

    class Factory(private val field: CustomField) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = CustomFieldsDrilldownFragmentModel(field) as T
    }
}
