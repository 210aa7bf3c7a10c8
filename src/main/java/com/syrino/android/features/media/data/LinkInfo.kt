package com.syrino.android.features.media.data

/** A link found in a message: its address and the text shown for it. */
data class LinkInfo(val url: String, val title: String = url)
