package com.syrino.android.features.feed.screens

import com.syrino.android.app.models.spaces.api.NonOwnableSpace

/** The feed of a space ("space") shown within a second context ("secondary_space"), e.g. a segment. */
class ContextualFeedFragment : BaseSpaceFeedFragment() {
    val secondarySpace: NonOwnableSpace
        get() = getArgumentSafe("secondary_space", NonOwnableSpace.EMPTY)
}
