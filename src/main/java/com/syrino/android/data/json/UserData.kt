/*
 * Describes the signed-in user as Gson reads it, adding account, billing, greeting and ambassador
 * state to every member field. Unlike the inherited lists, the id lists and maps here are mutable,
 * so they can be changed in place on this object. Emptiness is still inherited: the user is empty
 * only while its id is 0.
 */
package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

/** The signed-in user as the server sends it: a member plus private account state. */
open class UserData : MemberData() {
    @JvmField @SerializedName("email") var email: String = ""
    @JvmField @SerializedName("new_user_token") var newUserToken: String = ""
    /**
     * Defaults to a blank MembershipData, with role and status empty, when the key is absent.
     */
    @JvmField @SerializedName("membership") var membership: MembershipData = MembershipData()
    /**
     * Stays null when the key is absent, which keeps that case apart from any real space id.
     */
    @JvmField @SerializedName("custom_landing_space_id") var customLandingSpaceId: Long? = null
    @JvmField @SerializedName("greeting_popup_url") var greetingPopupUrl: String = ""
    /**
     * This value is in milliseconds, as the key's suffix says, so 1500 means a delay of one and a
     * half seconds.
     */
    @JvmField @SerializedName("greeting_popup_delay_ms") var greetingPopupDelay: Long = 0
    @JvmField @SerializedName("new_user") var isNewUser: Boolean = false
    @JvmField @SerializedName("greeting_opened") var greetingOpened: Boolean = false
    /**
     * This flag, showWelcomeChecklistDetail and canNetworkInvite start true, so a payload that
     * omits them leaves them on. The other flags here start false.
     */
    @JvmField @SerializedName("gif_autoplay") var gifAutoplay: Boolean = true
    @JvmField @SerializedName("used_intercom") var usedIntercom: Boolean = false
    @JvmField @SerializedName("muted_once") var mutedOnce: Boolean = false
    @JvmField @SerializedName("show_welcome_checklist_detail") var showWelcomeChecklistDetail: Boolean = true
    @JvmField @SerializedName("blacklisted") var blacklisted: Boolean = false
    @JvmField @SerializedName("is_host") var isHost: Boolean = false
    @JvmField @SerializedName("can_network_invite") var canNetworkInvite: Boolean = true
    @JvmField @SerializedName("needs_payment_authorization") var needsPaymentAuthorization: Boolean = false
    @JvmField @SerializedName("past_due_subscription_apple") var pastDueSubscriptionApple: Boolean = false
    @JvmField @SerializedName("active_apple_subscription") var activeAppleSubscription: Boolean = false
    @JvmField @SerializedName("pending_imported_subscriptions") var pendingImportedSubscriptions: Boolean = false
    @JvmField @SerializedName("has_purchases") var hasPurchases: Boolean = false
    @JvmField @SerializedName("has_pending_bundles") var hasPendingBundles: Boolean = false
    @JvmField @SerializedName("ambassador_new_level_reached") var ambassadorNewLevelReached: Boolean = false
    @JvmField @SerializedName("ambassador_color") var ambassadorColor: String = ""
    @JvmField @SerializedName("ambassador_congrats_message") var ambassadorCongratsMessage: String = ""
    @JvmField @SerializedName("ambassador_host_message") var ambassadorHostMessage: String = ""
    @JvmField @SerializedName("referral_link") var referralLink: String = ""
    @JvmField @SerializedName("followed_member_ids") var followedMemberIds: MutableList<Long> = mutableListOf()
    @JvmField @SerializedName("commented_post_ids") var commentedPostIds: MutableList<Long> = mutableListOf()
    @JvmField @SerializedName("replied_comment_ids") var repliedCommentIds: MutableList<Long> = mutableListOf()
    @JvmField @SerializedName("flex_space_roles") var flexSpaceRoles: MutableMap<String, String> = mutableMapOf()
    @JvmField @SerializedName("notification_delivery") var notificationDelivery: MutableMap<String, Boolean> = mutableMapOf()
    /**
     * Nullable, so an unknown position stays null instead of reading as 0.0, 0.0, which is a real
     * point.
     */
    @JvmField @SerializedName("latitude") var latitude: Double? = null
    @JvmField @SerializedName("longitude") var longitude: Double? = null
    /**
     * These start null by default, unlike the other strings here, which start empty.
     */
    @JvmField @SerializedName("avatar_base64") var avatarBase64: String? = null
    @JvmField @SerializedName("background_base64") var backgroundBase64: String? = null
    @JvmField @SerializedName("selected_segments") var selectedSegments: MutableMap<String, List<Long>> = mutableMapOf()
}

/** The user's membership in a space or network, with its [role]. */
class MembershipData : JsonData() {
    /**
     * Kept as the server's raw string; nothing here checks it against a fixed set of roles.
     */
    @JvmField @SerializedName("role") var role: String = ""
    @JvmField @SerializedName("status") var status: String = ""
}
