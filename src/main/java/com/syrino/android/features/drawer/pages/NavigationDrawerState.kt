package com.syrino.android.features.drawer.pages

import com.syrino.android.features.drawer.components.collections.FlexSpaceCollectionState

/** What the drawer lists: the network's collections of spaces and its custom links (title to URL). */
data class NavigationDrawerState(
    val collections: List<FlexSpaceCollectionState> = emptyList(),
    val links: List<Pair<String, String>> = emptyList(),
)
