package com.syrino.android.features.feed.shared

/** The screen a feed card sits in; a card can ask it to leave a gesture to the card. */
fun interface FeedHost {
    fun toggleHostScrollIntercept(intercept: Boolean)

    companion object {
        @JvmField
        val NONE = FeedHost { }
    }
}
