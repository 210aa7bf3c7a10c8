/*
 * Loads the current network's private custom fields for the current user and seeds each field's
 * picks from the user's selected segments. It then requests each field's options separately,
 * filling options as each answer arrives. pick edits picked in memory only. save writes every
 * entry onto the current user and commits, keeping busyState true unless the commit fails. Factory
 * builds the model with no arguments.
 */
package com.syrino.android.features.settings.viewmodels

import androidx.compose.runtime.mutableStateMapOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.actions2.ContextualAction
import app.callbacks2.DispatchConsumer
import app.midetec.pusher.PusherCallbackConsumer
import com.google.gson.reflect.TypeToken
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.network.Command
import com.syrino.android.app.network.CommandExecutor
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.ListData
import com.syrino.android.data.models.User
import com.syrino.android.features.customfields.models.CustomField
import com.syrino.android.data.json.space.GeneratedSegmentData
import com.syrino.android.ui.utils.DialogUtil
import kotlinx.coroutines.flow.MutableStateFlow

/** The private profile questions, the options of each with the user's picks, and saving them ([busyState]). */
class SettingsPrivateResponsesFragmentModel : ViewModel() {
    val isLoading = MutableStateFlow(false)
    val busyState = MutableStateFlow(false)
    val fields = MutableStateFlow<List<CustomField>>(emptyList())
    val options = mutableStateMapOf<Long, List<GeneratedSegmentData>>()
    val picked = mutableStateMapOf<Long, List<Long>>()

    fun load() {
        isLoading.value = true
        NetworkPresenter.getCustomFields(null, Network.current().id, User.current().id, "private", 1, 50, MNConsumer { list ->
            list.items.forEach { field ->
                picked[field.id] = User.current().userData.selectedSegments[field.id.toString()].orEmpty()
                // Sends one queued request per field, so options can arrive in any order. A field
                // whose request fails gets no entry in options.
                CommandExecutor.enqueue<ListData<GeneratedSegmentData>>(
                    Command("GET", "networks/${Network.current().id}/custom_fields/${field.id}/segments", object : TypeToken<ListData<GeneratedSegmentData>>() {}.type),
                    null, { options[field.id] = it.items }, PusherCallbackConsumer<CommandError>(20)::accept,
                )
            }
            // Set after the loop, so picks are already in place when the fragment first draws the
            // fields.
            fields.value = list.items
            isLoading.value = false
        }, DispatchConsumer(this, 11))
    }

    /** Picks [option] of [field], in place of the earlier pick unless the field takes several. */
    fun pick(field: CustomField, option: Long) {
        val now = picked[field.id].orEmpty()
        // A picked option is removed. Otherwise a multiple-choice field adds it and a
        // single-choice field replaces the list. Single choice with picks [3]: tapping 5 gives [5]
        // and tapping 3 gives []. Multiple choice with picks [3]: tapping 5 gives [3, 5].
        picked[field.id] = if (option in now) now - option else if (field.isMultipleChoice) now + option else listOf(option)
    }

    /** Saves the picks on the user; the screen closes once they are saved. */
    fun save() {
        busyState.value = true
        // Writes every field in picked, including untouched and emptied ones, before the single
        // commit.
        picked.forEach { (field, ids) -> User.current().setSelectedSegments(field, ids) }
        // busyState is reset only in the failure callback. Success goes to ContextualAction 17.
        User.current().commitChanges(null, ContextualAction(this, 17), MNConsumer<CommandError> { busyState.value = false; DialogUtil.showError(it) })
    }

    class Factory : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = SettingsPrivateResponsesFragmentModel() as T
    }
}
