/*
 * Collects bundle-list filters through chained with calls, each returning this same instance, and
 * toQueryMap turns whichever filters were set into string query parameters.
 */
package com.syrino.android.data.models.query

import java.io.Serializable

/** Filters for a bundle list request, turned into query parameters by [toQueryMap]. */
class BundleQueryOptions : Serializable {
    private val spaceIds = mutableListOf<Long>()
    private var flexSpaceTypes = false
    private var internalBundles = false
    private val gateTypes = mutableListOf<String>()

    /**
     * Ids append rather than replace: withSpaceIds(3, 7) then withSpaceIds(9) yields
     * space_ids=3,7,9, and duplicates are kept.
     */
    fun withSpaceIds(vararg ids: Long): BundleQueryOptions = apply { spaceIds.addAll(ids.toList()) }

    fun withFlexSpaceTypes(): BundleQueryOptions = apply { flexSpaceTypes = true }

    fun withInternalBundles(): BundleQueryOptions = apply { internalBundles = true }

    fun withSupportedGateTypes(types: Collection<String>): BundleQueryOptions = apply { gateTypes.addAll(types) }

    /**
     * Unset filters add no key, so a fresh instance gives an empty map.
     */
    fun toQueryMap(): Map<String, String> = buildMap {
        if (spaceIds.isNotEmpty()) put("space_ids", spaceIds.joinToString(","))
        if (flexSpaceTypes) put("space_types", "FlexSpace")
        if (internalBundles) put("internal", "true")
        if (gateTypes.isNotEmpty()) put("gate_types", gateTypes.joinToString(","))
    }
}
