package com.syrino.android.features.onboarding.external.models

import com.syrino.android.app.models.strings.MNString

/** One step of the membership status screen: its [title], whether it is [isComplete], and what it does. */
class ExternalMembershipStatusStep(
    val title: MNString,
    val isComplete: Boolean,
    private val action: () -> Unit,
) {
    fun execute() = action()
}
