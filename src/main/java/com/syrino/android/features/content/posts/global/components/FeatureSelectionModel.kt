package com.syrino.android.features.content.posts.global.components

import com.syrino.android.features.content.posts.global.data.SelectableFeature

/** Choosing what to create ([features]); the chosen feature key goes to [onFeatureSelected]. */
class FeatureSelectionModel(val features: List<SelectableFeature>, val onFeatureSelected: (String) -> Unit)
