package com.syrino.android.features.profile.models

import com.syrino.android.data.models.Person
import com.syrino.android.features.profile.constants.ProfileEditScrollTarget

/** Loading state of the person a profile screen shows. */
sealed class PersonState {
    object Empty : PersonState()

    object Loading : PersonState()

    /** Loading failed with [error]; [onRetry] loads again. */
    class Error(val error: Throwable, val onRetry: suspend () -> Unit) : PersonState()

    /** [person] is loaded; [onEditClick] opens the editor at a target. */
    class Success(val person: Person, val onEditClick: (ProfileEditScrollTarget) -> Unit) : PersonState()
}
