package com.syrino.android.features.settings.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import kotlinx.coroutines.flow.MutableStateFlow

/** State of the private responses settings: loading the answers, and saving them ([busyState]). */
class SettingsPrivateResponsesFragmentModel : ViewModel() {
    val isLoading = MutableStateFlow(false)
    val busyState = MutableStateFlow(false)

    class Factory : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = SettingsPrivateResponsesFragmentModel() as T
    }
}
