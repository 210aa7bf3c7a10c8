package com.syrino.android.app.analytics

/** What the user did, as the event log names it. */
enum class Action(val action: String) {
    CLICK("click"),
    VIEW("view"),
}
