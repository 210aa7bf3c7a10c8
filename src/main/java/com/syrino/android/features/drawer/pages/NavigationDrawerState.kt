package com.syrino.android.features.drawer.pages

import com.syrino.android.app.models.spaces.features.api.Feature
import com.syrino.android.data.json.space.CustomLinkData
import com.syrino.android.features.drawer.components.collections.FlexSpaceCollectionState

/**
 * What the drawer lists: the network's [features], its collections of spaces (with a row to create a
 * space in each when [canCreateSpaces]) and its custom links; taps go to [model].
 */
data class NavigationDrawerState(
    val collections: List<FlexSpaceCollectionState> = emptyList(),
    val links: List<CustomLinkData> = emptyList(),
    val features: List<Feature> = emptyList(),
    val canCreateSpaces: Boolean = false,
    val model: NavigationDrawerViewModel? = null,
)
