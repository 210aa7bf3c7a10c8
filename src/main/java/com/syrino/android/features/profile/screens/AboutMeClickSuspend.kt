/*
 * Adapts a generated about-me state into a suspend callback that runs that state's click handler.
 */
package com.syrino.android.features.profile.screens

import com.syrino.android.features.profile.models.GeneratedAboutMeState

import kotlinx.coroutines.CoroutineScope

class AboutMeClickSuspend(
    val state: GeneratedAboutMeState,
) : suspend (CoroutineScope) -> Unit {

    /**
     * Throws ClassCastException unless state is the Default variant; the scope argument is never
     * used.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        (state as GeneratedAboutMeState.Default).onClick()
    }
}
