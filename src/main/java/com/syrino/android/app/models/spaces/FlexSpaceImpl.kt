/*
 * Gson fills the serialized fields from a flex space's JSON, and everything else is derived when
 * read. Features are built from featureEntries by a transient OwnableSpaceState on first access
 * and kept there, so later changes to featureEntries are not seen. reorderFeatureTabs rearranges
 * that built list. The dark avatar falls back to the light one, and the theme falls back to the
 * current network's. Identity is by id alone.
 */
package com.syrino.android.app.models.spaces

import com.google.gson.annotations.SerializedName
import com.syrino.android.app.models.spaces.api.FlexSpace
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.features.CourseImpl
import com.syrino.android.app.models.spaces.features.api.Course
import com.syrino.android.app.models.spaces.features.api.Event
import com.syrino.android.app.models.spaces.features.api.Feature
import com.syrino.android.app.models.spaces.features.api.Feed
import com.syrino.android.app.network.CommandExecutor
import com.syrino.android.data.json.ThemeData
import com.syrino.android.features.midetec.data.pusher.FlexSpaceFeaturesReorderedData

/** A flex space as the server sends it (`GET spaces/{id}` with type "flex_space"). */
class FlexSpaceImpl : FlexSpace {

    @SerializedName("id") override var id: Long = 0
    @SerializedName("name") override var name: String = ""
    @SerializedName("description") override var description: String = ""
    @SerializedName("avatar_url") var avatarUrl: String = ""
    @SerializedName("dark_avatar_url") var darkAvatar: String = ""
    @SerializedName("theme") var themeData: ThemeData? = null
    @SerializedName("background_image_url") override var backgroundImageUrl: String = ""
    @SerializedName("collection_id") override var collectionId: Long = 0
    @SerializedName("is_member") override var isMember: Boolean = false
    @SerializedName("features") var featureEntries: List<FeatureEntry> = emptyList()

    /**
     * Gson and Java serialization both skip transient fields, so after deserialization this is
     * null and is rebuilt on next use.
     */
    @Transient
    private var state: OwnableSpaceState? = null

    private fun state(): OwnableSpaceState = state ?: OwnableSpaceState(this).also { state = it }

    override val lightAvatarUrl: String get() = avatarUrl
    /**
     * A blank dark URL, including the empty default when the JSON omits it, falls back to the
     * light one.
     */
    override val darkAvatarUrl: String get() = darkAvatar.ifBlank { avatarUrl }

    /** Its own theme, or the network's. */
    override val theme: ThemeData get() = themeData ?: Network.current().theme

    override val features: List<Feature> get() = state().features(featureEntries)
    override val eventFeature: Event get() = state().eventFeature(featureEntries)
    override val feedFeature: Feed get() = state().feedFeature(featureEntries)

    /**
     * Reading features here triggers the first build if none has happened yet.
     */
    override val hasCourse: Boolean get() = features.any { it is Course<*> }

    @Suppress("UNCHECKED_CAST")
    override val courseFeature: Course<FlexSpace>
        get() = features.firstOrNull { it is Course<*> } as? Course<FlexSpace> ?: CourseImpl("", id)

    override fun updateCollection(collectionId: Long) {
        this.collectionId = collectionId
    }

    override fun reorderFeatureTabs(data: FlexSpaceFeaturesReorderedData) {
        // The pusher payload is turned into a JSON tree so that Network.featureOrder can read the
        // key order from it. Only the built feature list is reordered; featureEntries keep the
        // server order.
        state().reorder(featureEntries, Network.featureOrder(CommandExecutor.gson.toJsonTree(data)))
    }

    /**
     * The copy omits backgroundImageUrl, featureEntries and the built state, so its features list
     * builds empty.
     */
    override fun toFlexSpaceTiny(): FlexSpace = FlexSpaceImpl().also {
        it.id = id
        it.name = name
        it.description = description
        it.avatarUrl = avatarUrl
        it.darkAvatar = darkAvatar
        it.themeData = themeData
        it.collectionId = collectionId
        it.isMember = isMember
    }

    /**
     * Only the id counts, so a tiny copy equals the full space it came from.
     */
    override fun equals(other: Any?): Boolean = other is FlexSpaceImpl && other.id == id
    override fun hashCode(): Int = id.hashCode()
    override fun toString(): String = "FlexSpace($id, $name)"
}
