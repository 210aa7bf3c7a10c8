package com.syrino.android.features.invite.data

import com.google.gson.annotations.SerializedName
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.json.JsonData

/**
 * One level of a network's ambassador program. A member reaches it with [minimumReferral]
 * referrals; an empty level (id 0) stands for "no level".
 */
class AmbassadorLevel : JsonData() {
    @SerializedName("id") var id: Long = 0
    @SerializedName("name") var name: String = ""
    @SerializedName("medal_image_url") var medalImageUrl: String = ""
    @SerializedName("image_url") var imageUrl: String = ""
    @SerializedName("achieved") var isAchieved: Boolean = false
    @SerializedName("minimum_referral") var minimumReferral: Int = 0
    @SerializedName("reward") var reward: String = ""
    @SerializedName("custom_reward_data") var customRewardData: CustomRewardData = CustomRewardData()

    override fun isEmpty(): Boolean = id == 0L

    /** A reward the host set up for the level, with the host's message about it. */
    class CustomRewardData : JsonData() {
        @SerializedName("host_message") var hostMessageText: String = ""

        val hostMessage: MNString get() = MNString.fromString(hostMessageText)

        override fun isEmpty(): Boolean = hostMessageText.isBlank()
    }
}
