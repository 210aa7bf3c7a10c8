package com.syrino.android.features.onboarding.external.models.rest.response

import com.syrino.android.features.onboarding.internal.models.rest.response.InternalMembershipStatusData

/** The membership status of a user who signed up from outside the app. */
class ExternalMembershipStatusData : InternalMembershipStatusData()
