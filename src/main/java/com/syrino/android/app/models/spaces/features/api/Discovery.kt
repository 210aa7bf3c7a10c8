package com.syrino.android.app.models.spaces.features.api

/** The discovery tab of a space. */
interface Discovery : Feature {
    companion object {
        const val KEY = "discovery"
    }
}
