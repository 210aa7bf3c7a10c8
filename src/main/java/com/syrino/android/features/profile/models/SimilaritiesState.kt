package com.syrino.android.features.profile.models

/** What the current user has in common with the shown person. */
sealed class SimilaritiesState {
    /** Not requested yet; [onFetch] requests it. */
    class Empty(val onFetch: () -> Unit) : SimilaritiesState()

    /** The [similarities] text. */
    class Success(val similarities: String) : SimilaritiesState()
}
