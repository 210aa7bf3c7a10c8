package com.syrino.android.app.analytics

import java.io.Serializable

/** Where a screen was opened from, handed to it so its events can name the place. */
data class AnalyticsContext(val screen: String = "", val spaceId: Long? = null) : Serializable
