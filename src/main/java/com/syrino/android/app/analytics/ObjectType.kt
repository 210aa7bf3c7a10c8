package com.syrino.android.app.analytics

/** The kind of thing an event is about, as the event log names it. */
enum class ObjectType(val type: String) {
    BUTTON("button"),
    MEMBER_FUNNEL("member_funnel"),
    POST("post"),
    LIVESTREAM("livestream"),
    VIDEO("video"),
    SCREEN("screen"),
}
