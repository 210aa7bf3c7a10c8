package com.syrino.android.features.profile.models

/** Loading state of a profile's supplemental data (gamification summary and the like). */
sealed class SupplementalDataState {
    /** Not requested yet; [onFetch] requests it. */
    class Empty(val onFetch: () -> Unit) : SupplementalDataState()

    object Loading : SupplementalDataState()

    /** The request failed with [error]; [onRetry] requests again (nothing when no retry was given). */
    class Error(val error: Throwable, retry: (() -> Any?)?) : SupplementalDataState() {
        val onRetry: () -> Any? = retry ?: {}
    }

    /** The data arrived and was stored on the person. */
    object Success : SupplementalDataState() {
        /** The state for a response; the data itself lives on the person. */
        operator fun invoke(@Suppress("UNUSED_PARAMETER") data: Any?): Success = this
    }
}
