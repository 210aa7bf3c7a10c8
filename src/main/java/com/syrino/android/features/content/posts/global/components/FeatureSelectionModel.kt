package com.syrino.android.features.content.posts.global.components

/** Choosing what to create; the chosen feature key goes to [onFeatureSelected]. */
class FeatureSelectionModel(val onFeatureSelected: (String) -> Unit)
