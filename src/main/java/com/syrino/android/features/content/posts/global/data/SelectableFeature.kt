package com.syrino.android.features.content.posts.global.data

import java.io.Serializable

/** Something that can be created in a space ([feature] key, e.g. "post", "event", "poll"), shown as [title]. */
data class SelectableFeature(val feature: String, val title: String) : Serializable
