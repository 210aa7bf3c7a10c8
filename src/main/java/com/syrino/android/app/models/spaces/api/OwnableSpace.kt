package com.syrino.android.app.models.spaces.api

import com.syrino.android.app.models.spaces.Spaces
import com.syrino.android.app.models.spaces.features.api.Event
import com.syrino.android.app.models.spaces.features.api.Feature
import com.syrino.android.app.models.spaces.features.api.Feed

/** A space that owns features (tabs): the network, flex spaces and live spaces. */
sealed interface OwnableSpace : Space {
    /** The space's enabled features in tab order. */
    val features: List<Feature>
    val isMember: Boolean
    val eventFeature: Event
    val feedFeature: Feed

    fun isFeatureEnabled(key: String): Boolean = features.any { it.key == key }

    /** The word texts use for this kind of space: "network" for the network, "space" for the others. */
    val siloName: String get() = if (this is Network) "network" else "space"

    fun getFeature(key: String): Feature? = features.firstOrNull { it.key == key }

    fun notifyPropertyChanged(propertyId: Int) {}

    companion object {
        @JvmField
        val EMPTY: OwnableSpace = FlexSpace.EMPTY

        /** The cached ownable space [spaceId], or [EMPTY]. */
        @JvmStatic
        fun get(spaceId: Long): OwnableSpace =
            if (spaceId == Network.current().id) Network.current() else Spaces.get(spaceId) as? OwnableSpace ?: EMPTY
    }
}
