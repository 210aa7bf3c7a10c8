package com.syrino.android.app.models.spaces.api

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.LiveSpaceList
import com.syrino.android.app.models.spaces.NetworkImpl
import com.syrino.android.app.models.spaces.TransitionalFeatureFlag
import com.syrino.android.app.models.spaces.WelcomeChecklist
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.CommandExecutor
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.space.CustomLinkData
import com.syrino.android.data.json.space.NetworkData
import com.syrino.android.features.gamification.data.GiftDefinitionData
import com.syrino.android.features.invite.data.AmbassadorLevel
import com.syrino.android.features.midetec.api.FlexSpaceCollection
import com.syrino.android.features.midetec.data.pusher.FlexSpaceFeaturesReorderedData
import com.syrino.android.features.midetec.data.pusher.FlexSpaceMovedData
import com.syrino.android.presenters.utils.SubscriptionHandler

/**
 * A network (community): the top space the app opens, with its feature flags, sign-on settings,
 * ambassador program and flex space collections.
 */
abstract class Network : OwnableSpace {

    abstract val subtitle: String
    abstract val featureFlags: List<String>

    /** Single sign-on: members sign in through [ssoAuthenticationUrl]. */
    @get:JvmName("hasSSO")
    val isSSO: Boolean get() = ssoAuthenticationUrl.isNotBlank()

    fun isSSO(): Boolean = isSSO

    abstract val ssoAuthenticationUrl: String
    /** Where an SSO member manages their account. */
    abstract val ssoAccountUrl: String
    abstract val ssoUseInternalBrowser: Boolean
    abstract val isSSOAvatarLocked: Boolean
    abstract val isSSOMiniBioLocked: Boolean

    /** Joining needs a host's approval. */
    abstract val isPrivate: Boolean
    /** Joining needs a paid plan. */
    abstract val isPaid: Boolean

    abstract val badgeCustomFieldId: Long
    abstract val hasPrivateCustomFields: Boolean
    abstract val manageZoomUrl: String

    /** What the network calls its segments (member categories). */
    val segmentSiloName: MNString get() = MNString.fromString(segmentSiloTitle.ifBlank { "Segment" })
    protected abstract val segmentSiloTitle: String

    /** The custom field shown as the member's main category. */
    @get:JvmName("primaryCustomFieldValue")
    val primaryCustomField: Segment get() = primaryCustomFieldSegment

    fun getPrimaryCustomField(): Segment = primaryCustomFieldSegment

    protected abstract val primaryCustomFieldSegment: Segment

    abstract val giftDefinitions: List<GiftDefinitionData>
    abstract val ambassadorLevels: List<AmbassadorLevel>
    abstract val ambassadorProgramTitle: String
    abstract val ambassadorProgramDescription: String
    abstract val ambassadorImageUrl: String

    /** The live spaces on air now. */
    abstract val onlineLiveSpaces: LiveSpaceList

    /** The network's flex space collections, loaded by [fetchFlexSpaceCollections]. */
    abstract val flexSpaceCollections: MutableList<FlexSpaceCollection>
    /** The links a host added to the drawer. */
    abstract val customLinks: List<CustomLinkData>
    protected abstract val flexSpaceCollectionNames: Map<String, String>
    protected abstract val bundleCount: Int
    protected abstract val memberInvitesAllowed: Boolean

    val isCurrent: Boolean get() = id == current().id

    fun isFeatureFlagEnabled(flag: FeatureFlag): Boolean = flag.key in featureFlags

    fun isFeatureFlagEnabled(flag: TransitionalFeatureFlag): Boolean = flag.key in featureFlags

    fun hasBundles(): Boolean = bundleCount > 0

    val welcomeChecklist: WelcomeChecklist get() = WelcomeChecklist.of(id)

    fun canInvite(): Boolean = memberInvitesAllowed

    /** The network's name for collection [key], or the key itself. */
    fun getFlexSpaceCollectionName(key: String): String = flexSpaceCollectionNames[key] ?: key

    fun getAmbassadorLevelById(levelId: Long): AmbassadorLevel? = ambassadorLevels.firstOrNull { it.id == levelId }

    // Flex space collections

    /** Loads [flexSpaceCollections], then runs [onSuccess]. */
    fun fetchFlexSpaceCollections(handler: SubscriptionHandler?, onSuccess: MNAction?, onError: MNConsumer<in CommandError>?) {
        NetworkPresenter.getFlexSpaceCollections(handler, id, { collections ->
            flexSpaceCollections.clear()
            flexSpaceCollections.addAll(collections)
            onSuccess?.run()
        }, onError)
    }

    fun hasFlexSpaceInCollections(spaceId: Long): Boolean =
        flexSpaceCollections.any { collection -> collection.mideTec.any { it.id == spaceId } }

    /** Moves a flex space into the collection the event names. */
    fun updateFlexSpaceCollection(data: FlexSpaceMovedData) {
        val space = flexSpaceCollections.firstNotNullOfOrNull { collection -> collection.mideTec.firstOrNull { it.id == data.spaceId } }
            ?: return
        flexSpaceCollections.forEach { collection -> collection.mideTec.removeAll { it.id == data.spaceId } }
        flexSpaceCollections.firstOrNull { it.id == data.newCollectionId }?.mideTec?.add(space)
    }

    /** Puts [space] in place of the collection entry with its id. */
    fun updateFlexSpace(space: FlexSpace) {
        flexSpaceCollections.forEach { collection ->
            val index = collection.mideTec.indexOfFirst { it.id == space.id }
            if (index >= 0) collection.mideTec[index] = space
        }
    }

    /** Drops flex space [spaceId] from every collection ([collectionId] alone when given, which then holds [collectionSpaceCount] spaces). */
    @JvmOverloads
    fun removeFlexSpace(spaceId: Long, collectionId: Long? = null, collectionSpaceCount: Number? = null) {
        flexSpaceCollections
            .filter { collectionId == null || it.id == collectionId }
            .forEach { collection ->
                collection.mideTec.removeAll { it.id == spaceId }
                collectionSpaceCount?.let { collection.spaceCount = it.toInt() }
            }
    }

    /** Orders [features] as the event lists them. */
    fun reorderFeatureTabs(data: FlexSpaceFeaturesReorderedData) {
        reorderFeatures(featureOrder(CommandExecutor.gson.toJsonTree(data)))
    }

    protected abstract fun reorderFeatures(keys: List<String>)

    companion object {
        @JvmField
        val EMPTY: Network = NetworkImpl()

        /** The network the session is in. */
        @JvmStatic
        fun current(): Network = AppSession.currentNetwork

        /** The network being joined from outside the app. */
        @JvmStatic
        fun intermediate(): Network = AppSession.getIntermediateNetwork()

        @JvmStatic
        fun from(data: NetworkData): Network =
            CommandExecutor.gson.fromJson(CommandExecutor.gson.toJsonTree(data), NetworkImpl::class.java)

        /** The feature keys of a reorder event: its first list, of keys or of objects with a key. */
        @JvmStatic
        fun featureOrder(event: JsonElement): List<String> {
            val list = event.takeIf { it.isJsonObject }?.asJsonObject?.entrySet()
                ?.firstOrNull { it.value.isJsonArray }?.value as? JsonArray ?: return emptyList()
            return list.mapNotNull { item ->
                when {
                    item.isJsonPrimitive -> item.asString
                    item.isJsonObject -> item.asJsonObject.let { it.get("key") ?: it.get("feature_key") ?: it.get("type") }?.asString
                    else -> null
                }
            }
        }
    }
}
