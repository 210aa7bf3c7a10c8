/*
 * Extends the person model with the profile fields that member screens and list rows read, all
 * filled by Gson from snake_case keys. referredBy, referredMembers and similarMembers use this
 * same type, so one payload can nest further members as deep as the server sends. Emptiness is
 * inherited: a member is empty only while its id is 0, whatever the other fields hold.
 */
package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName
import com.syrino.android.features.invite.data.AmbassadorLevel
import com.syrino.android.features.midetec.data.FlexSpaceMicroWithRoleData

/** A network member as shown on lists and profiles. */
open class MemberData : PersonThinData() {
    @JvmField @SerializedName("location") var location: String = ""
    @JvmField @SerializedName("location_guessed") var isLocationGuessed: Boolean = false
    @JvmField @SerializedName("mini_bio") var miniBio: String = ""
    @JvmField @SerializedName("introduction") var introduction: String = ""
    @JvmField @SerializedName("introduction_id") var introductionId: Long = 0
    @JvmField @SerializedName("badge") var badge: String = ""
    @JvmField @SerializedName("segment_id") var segmentId: Long = 0
    @JvmField @SerializedName("segment_title") var segmentTitle: String = ""
    @JvmField @SerializedName("segment_customized") var isSegmentCustomized: Boolean = false
    @JvmField @SerializedName("background_image_url") var backgroundImageUrl: String = ""
    @JvmField @SerializedName("followers_count") var followers: Int = 0
    @JvmField @SerializedName("following_count") var following: Int = 0
    /**
     * Defaults to a fresh EnabledFeaturesData, whose privateChat starts true, so a payload without
     * this key leaves private chat on.
     */
    @JvmField @SerializedName("enabled_features") var enabledFeatures: EnabledFeaturesData = EnabledFeaturesData()
    @JvmField @SerializedName("ambassador_level") var ambassadorLevel: AmbassadorLevel? = null
    @JvmField @SerializedName("referral_count") var referralCount: Int = 0
    /**
     * Unlike the other lists here, this one is nullable and starts null, so an absent key and an
     * empty list can be told apart.
     */
    @JvmField @SerializedName("personal_links") var personalLinks: List<EmbeddedLinkData>? = null
    @JvmField @SerializedName("referred_by") var referredBy: MemberData? = null
    @JvmField @SerializedName("referred_members") var referredMembers: List<MemberData> = emptyList()
    @JvmField @SerializedName("similar_members") var similarMembers: List<MemberData> = emptyList()
    @JvmField @SerializedName("badge_custom_field") var badgeCustomField: ListData<CustomFieldOptionData>? = null
    @JvmField @SerializedName("flex_spaces") var flexSpaces: Map<String, List<FlexSpaceMicroWithRoleData>> = emptyMap()
    @JvmField @SerializedName("events") var events: List<EventData> = emptyList()
}

/** Features a member has turned on for others. */
class EnabledFeaturesData : JsonData() {
    @JvmField @SerializedName("private_chat") var privateChat: Boolean = true
}
