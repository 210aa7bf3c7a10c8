package com.syrino.android.app.models.spaces.api

/** The about page of an ownable space [owner]. */
interface AboutSpace : NonOwnableSpace {
    val owner: OwnableSpace
    val description: String
}
