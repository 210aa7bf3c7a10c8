package com.syrino.android.features.drawer.components.collections

/** The "more" row under a collection whose spaces don't all fit; [clickHandler] opens the whole collection. */
class FlexSpaceCollectionOverflowItem(val text: String, val clickHandler: () -> Unit)
