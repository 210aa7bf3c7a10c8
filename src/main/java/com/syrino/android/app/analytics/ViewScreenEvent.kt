package com.syrino.android.app.analytics

/** The screen views the app logs. */
enum class ViewScreenEvent {
    PAID_SCREENING_QUESTIONS,
    PAID_SCREENING_QUESTIONS_WITH_APPROVAL,
    PRIVATE_SCREENING_QUESTIONS,
    NETWORK_CREATION_SIGN_UP;

    val eventName: String
        get() = "viewed_" + name.lowercase()
}
