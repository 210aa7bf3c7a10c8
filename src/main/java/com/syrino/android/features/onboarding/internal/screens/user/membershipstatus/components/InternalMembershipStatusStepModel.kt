package com.syrino.android.features.onboarding.internal.screens.user.membershipstatus.components

import com.syrino.android.features.onboarding.internal.models.InternalMembershipStatusStep
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A row of the membership status screen showing one [step]. */
class InternalMembershipStatusStepModel(val step: InternalMembershipStatusStep) : BaseComponentModel()
