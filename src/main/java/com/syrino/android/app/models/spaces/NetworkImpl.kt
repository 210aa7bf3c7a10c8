/*
 * Describes a network filled by Gson from the server's keys, with each field keeping its
 * initializer when its key is absent. The avatar, segment and live-space getters build their
 * values from these raw fields on access. Features are built once from featureEntries by a lazily
 * created OwnableSpaceState, and reordering then rewrites only that cached list. The state and the
 * on-air list are transient, so JSON neither fills nor writes them.
 */
package com.syrino.android.app.models.spaces

import com.google.gson.annotations.SerializedName
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.Segment
import com.syrino.android.app.models.spaces.features.api.Event
import com.syrino.android.app.models.spaces.features.api.Feature
import com.syrino.android.app.models.spaces.features.api.Feed
import com.syrino.android.data.json.ThemeData
import com.syrino.android.data.json.space.CustomLinkData
import com.syrino.android.data.json.space.GeneratedSegmentData
import com.syrino.android.features.gamification.data.GiftDefinitionData
import com.syrino.android.features.invite.data.AmbassadorLevel
import com.syrino.android.features.midetec.api.FlexSpaceCollection

/** A network as the server sends it (`GET networks/{id}`). */
class NetworkImpl : Network() {

    /**
     * Defaults to 0 when the key is absent.
     */
    @SerializedName("id") override var id: Long = 0
    @SerializedName("name") override var name: String = ""
    @SerializedName("subtitle") override var subtitle: String = ""
    /**
     * The raw avatar keys, exposed through lightAvatarUrl and darkAvatarUrl.
     */
    @SerializedName("avatar_url") var avatarUrl: String = ""
    @SerializedName("dark_avatar_url") var darkAvatar: String = ""
    @SerializedName("theme") override var theme: ThemeData = ThemeData()
    @SerializedName("feature_flags") override var featureFlags: List<String> = emptyList()
    /**
     * Raw entries, turned into Feature objects on the first read of features.
     */
    @SerializedName("features") var featureEntries: List<FeatureEntry> = emptyList()
    /**
     * Counts as a member when the key is absent; member invites likewise default to allowed.
     */
    @SerializedName("is_member") override var isMember: Boolean = true
    @SerializedName("sso_authentication_url") override var ssoAuthenticationUrl: String = ""
    @SerializedName("sso_account_url") override var ssoAccountUrl: String = ""
    @SerializedName("is_private") override var isPrivate: Boolean = false
    @SerializedName("is_paid") override var isPaid: Boolean = false
    @SerializedName("sso_use_internal_browser") override var ssoUseInternalBrowser: Boolean = false
    @SerializedName("sso_avatar_locked") override var isSSOAvatarLocked: Boolean = false
    @SerializedName("sso_mini_bio_locked") override var isSSOMiniBioLocked: Boolean = false
    @SerializedName("badge_custom_field_id") override var badgeCustomFieldId: Long = 0
    @SerializedName("has_private_custom_fields") override var hasPrivateCustomFields: Boolean = false
    @SerializedName("manage_zoom_url") override var manageZoomUrl: String = ""
    /**
     * The raw name; Network.segmentSiloName shows "Segment" when it is blank.
     */
    @SerializedName("segment_silo_name") override var segmentSiloTitle: String = ""
    /**
     * Wrapped into a new Segment on each read of primaryCustomFieldSegment.
     */
    @SerializedName("primary_custom_field") var primaryCustomFieldData: GeneratedSegmentData = GeneratedSegmentData()
    @SerializedName("gift_definitions") override var giftDefinitions: List<GiftDefinitionData> = emptyList()
    @SerializedName("ambassador_levels") override var ambassadorLevels: List<AmbassadorLevel> = emptyList()
    @SerializedName("ambassador_program_title") override var ambassadorProgramTitle: String = ""
    @SerializedName("ambassador_program_description") override var ambassadorProgramDescription: String = ""
    @SerializedName("ambassador_image_url") override var ambassadorImageUrl: String = ""
    /**
     * Mutable, because Network.fetchFlexSpaceCollections clears and refills it in place, and moves
     * and removals edit its collections.
     */
    @SerializedName("flex_space_collections") override var flexSpaceCollections: MutableList<FlexSpaceCollection> = mutableListOf()
    @SerializedName("custom_links") override var customLinks: List<CustomLinkData> = emptyList()
    /**
     * Maps a collection key to its display name; an unknown key shows as itself.
     */
    @SerializedName("flex_space_collection_names") override var flexSpaceCollectionNames: Map<String, String> = emptyMap()
    /**
     * hasBundles() is true only when this is above 0.
     */
    @SerializedName("bundle_count") override var bundleCount: Int = 0
    @SerializedName("member_invites_allowed") override var memberInvitesAllowed: Boolean = true

    /**
     * Transient, so Gson skips it, and it is created on first use.
     */
    @Transient
    private var state: OwnableSpaceState? = null

    /**
     * Not read from JSON; created empty on first access and kept on this instance.
     */
    @Transient
    private var liveSpaces: LiveSpaceList? = null

    private fun state(): OwnableSpaceState = state ?: OwnableSpaceState(this).also { state = it }

    override val lightAvatarUrl: String get() = avatarUrl
    /**
     * A blank dark avatar falls back to the light one: a dark avatar "" with avatar_url "a.png"
     * gives "a.png".
     */
    override val darkAvatarUrl: String get() = darkAvatar.ifBlank { avatarUrl }
    override val primaryCustomFieldSegment: Segment get() = Segment.from(primaryCustomFieldData)
    override val onlineLiveSpaces: LiveSpaceList get() = liveSpaces ?: LiveSpaceList().also { liveSpaces = it }

    /**
     * The first read fixes the list from featureEntries as they are then; later changes to the
     * entries do not show.
     */
    override val features: List<Feature> get() = state().features(featureEntries)
    override val eventFeature: Event get() = state().eventFeature(featureEntries)
    override val feedFeature: Feed get() = state().feedFeature(featureEntries)

    /**
     * Reorders the cached features only; featureEntries keeps its order.
     */
    override fun reorderFeatures(keys: List<String>) = state().reorder(featureEntries, keys)

    override fun toString(): String = "Network($id, $name)"

    /**
     * Empty; it lets NetworkImpl.Companion be referenced or extended.
     */
    companion object
}
