package com.syrino.android.features.feed.screens

import app.callbacks3.IndexedFunction0
import com.syrino.android.app.models.spaces.api.NonOwnableSpace

/** The feed of a space ("space") shown within a second context ("secondary_space"), e.g. a segment. */
class ContextualFeedFragment : BaseSpaceFeedFragment() {
    val secondarySpace: NonOwnableSpace
        get() = IndexedFunction0(this, 29)() as NonOwnableSpace
}
