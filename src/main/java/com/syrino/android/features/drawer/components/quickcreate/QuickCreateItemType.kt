package com.syrino.android.features.drawer.components.quickcreate

/** What the drawer's quick-create menu can make. */
enum class QuickCreateItemType {
    POST,
    EVENT,
    LIVE_STREAM,
    SPACE,
    COLLECTION,
}
