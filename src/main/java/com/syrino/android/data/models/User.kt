/*
 * Represents the signed-in member as a Person whose data is a UserData. Edits change that object
 * in place and set isDirty through the private edit helper. commitChanges encodes any picked
 * avatar or cover into base64 fields and sends the whole UserData through NetworkPresenter. On
 * success it replaces data with the server's copy, which clears the pending images and the dirty
 * flag. refresh replaces data the same way. The ambassador helpers compare referralCount with the
 * current network's levels, and flex space roles are kept as a map from each space id string to
 * one role.
 */
package com.syrino.android.data.models

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import app.actions4.ActionDispatcher
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.FlexSpace
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.Segment
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.json.EmbeddedLinkData
import com.syrino.android.data.json.LocationData
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.json.UserData
import com.syrino.android.features.invite.data.AmbassadorLevel
import com.syrino.android.features.profile.models.CustomFieldsPageableModel
import com.syrino.android.presenters.utils.SubscriptionHandler
import java.io.ByteArrayOutputStream

/**
 * The signed-in member. Edits are made on [userData] locally and marked [isDirty] until
 * [commitChanges] sends them to the server.
 */
class User(data: UserData) : Person(data) {

    /**
     * Casts data on every read, so it follows replaceData. It throws ClassCastException if data is
     * ever set to something that is not a UserData.
     */
    val userData: UserData get() = data as UserData

    /** True when there are local edits not yet sent with [commitChanges]. */
    var isDirty: Boolean = false
        /**
         * Only this class sets it: edits set it to true, and replaceData sets it back to false.
         */
        private set

    val email: String get() = userData.email
    val customLandingSpaceId: Long? get() = userData.customLandingSpaceId
    val greetingPopupUrl: String get() = userData.greetingPopupUrl
    val usedIntercom: Boolean get() = userData.usedIntercom
    val isNewUser: Boolean get() = userData.isNewUser
    val greetingPopupDelay: Long get() = userData.greetingPopupDelay
    val isPrivateChatEnabled: Boolean get() = userData.enabledFeatures.privateChat
    val isPastDueSubscriptionApple: Boolean get() = userData.pastDueSubscriptionApple
    val hasActiveAppleSubscription: Boolean get() = userData.activeAppleSubscription
    val hasPendingImportedSubscriptions: Boolean get() = userData.pendingImportedSubscriptions
    val hasGuessedLocation: Boolean get() = userData.isLocationGuessed
    val introductionId: Long get() = userData.introductionId
    val introductionText: String get() = userData.introduction

    /** The member who referred this user; empty when nobody did. */
    val referredBy: MemberData get() = userData.referredBy ?: MemberData()

    var shouldShowWelcomeChecklistDetail: Boolean
        get() = userData.showWelcomeChecklistDetail
        set(value) {
            // Unlike most setters here, this one does not mark the user dirty.
            userData.showWelcomeChecklistDetail = value
        }

    var personalLinks: List<EmbeddedLinkData>?
        get() = userData.personalLinks
        set(value) {
            userData.personalLinks = value
            isDirty = true
        }

    /**
     * Reads as null when the location is blank. Otherwise only the location string is copied, not
     * the coordinates. Setting null clears the location and both coordinates, and any set clears
     * the guessed flag.
     */
    var locationData: LocationData?
        get() = if (userData.location.isBlank()) null else LocationData().also { it.location = userData.location }
        set(value) {
            userData.location = value?.location.orEmpty()
            userData.isLocationGuessed = false
            userData.latitude = value?.latitude
            userData.longitude = value?.longitude
            isDirty = true
        }

    /** The custom fields shown on the profile editor. */
    @Transient
    var customFields: CustomFieldsPageableModel? = null

    /**
     * Transient, so picked images are never serialized with the user.
     */
    @Transient
    private var pendingAvatar: Bitmap? = null

    @Transient
    private var pendingBackground: Bitmap? = null

    /** A new avatar picked but not yet committed; read only after [hasNewAvatar]. */
    var newAvatar: Bitmap
        get() = checkNotNull(pendingAvatar) { "No new avatar" }
        set(value) {
            pendingAvatar = value
            isDirty = true
        }

    /** A new cover picked from the gallery but not yet committed; read only after [hasNewBackground]. */
    var newBackground: Bitmap
        get() = checkNotNull(pendingBackground) { "No new background" }
        set(value) {
            pendingBackground = value
            // Picking a gallery cover clears any stock cover, so only one kind of cover is pending
            // at a time.
            newCannedBackgroundRes = 0
            isDirty = true
        }

    /** Drawable of a stock cover picked but not yet committed, or 0. */
    var newCannedBackgroundRes: Int = 0
        set(value) {
            field = value
            // A nonzero stock cover drops any gallery cover. Setting 0 leaves a gallery cover in
            // place but still marks the user dirty.
            if (value != 0) pendingBackground = null
            isDirty = true
        }

    /** Drops the avatar and cover picked but not yet committed. */
    fun dropNewImages() {
        pendingAvatar = null
        pendingBackground = null
        // Because this goes through the newCannedBackgroundRes setter, the user is marked dirty
        // even though nothing is pending afterwards.
        newCannedBackgroundRes = 0
    }

    fun hasNewAvatar(): Boolean = pendingAvatar != null

    fun hasNewBackground(): Boolean = pendingBackground != null

    fun hasNewCannedBackground(): Boolean = newCannedBackgroundRes != 0

    /**
     * Decodes a new Bitmap from the drawable on every call.
     */
    fun getNewCannedBackground(context: Context): Bitmap =
        BitmapFactory.decodeResource(context.resources, newCannedBackgroundRes)

    fun hasSegment(): Boolean = userData.segmentTitle.isNotBlank()

    fun hasLocation(): Boolean = userData.location.isNotBlank()

    /**
     * Also blanks the combined name, so it does not keep the old value; setLastName does the same.
     */
    fun setFirstName(value: String) = edit { userData.firstName = value; userData.name = "" }

    fun setLastName(value: String) = edit { userData.lastName = value; userData.name = "" }

    fun setContactEmail(value: String) = edit { userData.email = value }

    fun setMiniBio(value: String) = edit { userData.miniBio = value }

    fun setIntroductionText(value: String) = edit { userData.introduction = value }

    fun setLatitude(value: Double) = edit { userData.latitude = value }

    fun setLongitude(value: Double) = edit { userData.longitude = value }

    fun setCustomSegment(title: String) = edit {
        // A custom segment has no id, so segmentId becomes 0 and the customized flag tells it
        // apart from a canned segment.
        userData.segmentId = 0
        userData.segmentTitle = title
        userData.isSegmentCustomized = true
    }

    fun setCannedSegment(segment: Segment) = edit {
        userData.segmentId = segment.id
        userData.segmentTitle = segment.title
        userData.isSegmentCustomized = false
    }

    fun setSelectedSegments(customFieldId: Long, segmentIds: List<Long>) = edit {
        // Keyed by the custom field id as a string. A new list replaces any earlier list for that
        // field.
        userData.selectedSegments[customFieldId.toString()] = segmentIds
    }

    fun clearLocationData() = edit {
        userData.location = ""
        userData.isLocationGuessed = false
        userData.latitude = null
        userData.longitude = null
    }

    fun clearPersonalLinks() = edit { userData.personalLinks = emptyList() }

    fun setNotificationDeliverySetting(key: String, enabled: Boolean) = edit {
        userData.notificationDelivery[key] = enabled
    }

    fun isGifAutoplayEnabled(): Boolean = userData.gifAutoplay

    /** Sets GIF autoplay; [markDirty] false changes it locally only. */
    fun toggleGifAutoplay(enabled: Boolean, markDirty: Boolean) {
        userData.gifAutoplay = enabled
        // Without markDirty the change stays local, but commitChanges sends the whole userData, so
        // the next commit still carries it; togglePrivateChat works the same way.
        if (markDirty) isDirty = true
    }

    fun togglePrivateChat(enabled: Boolean, markDirty: Boolean) {
        userData.enabledFeatures.privateChat = enabled
        if (markDirty) isDirty = true
    }

    fun trackUsedIntercom() = edit { userData.usedIntercom = true }

    fun markFirstMute() = edit { userData.mutedOnce = true }

    fun markGreetingOpened() = edit { userData.greetingOpened = true }

    /**
     * A greeting is pending when a greeting URL is set and the greeting has not been opened yet.
     */
    fun hasPendingGreeting(): Boolean = userData.greetingPopupUrl.isNotBlank() && !userData.greetingOpened

    /** Opens the pending greeting popup and records on the server that it was shown. */
    fun showPendingGreeting() {
        if (!hasPendingGreeting()) return
        // Marked opened before the dispatch, so a repeat call returns early instead of showing it
        // again. The commit then sends that flag along with any other local edits.
        markGreetingOpened()
        ActionDispatcher(this, 15).run()
        commitChanges(MBApplication.mainActivity, null, null)
    }

    /** Private chat with [member] needs it on for both sides. */
    fun isPrivateChatEnabled(member: MemberData): Boolean =
        isPrivateChatEnabled && member.enabledFeatures.privateChat && member.id != id

    fun hasFollowedMember(memberId: Long): Boolean = memberId in userData.followedMemberIds

    fun toggleCommentedOnPost(postId: Long, commented: Boolean) =
        toggleId(userData.commentedPostIds, postId, commented)

    fun toggleRepliedToComment(commentId: Long, replied: Boolean) =
        toggleId(userData.repliedCommentIds, commentId, replied)

    /** Records the user's [role] in a flex space; a blank role removes it. */
    fun toggleFlexSpaceRole(spaceId: Long, role: String?) {
        // A null or blank role removes the space's key entirely. This method and the role toggles
        // below do not mark the user dirty.
        if (role.isNullOrBlank()) userData.flexSpaceRoles.remove(spaceId.toString())
        else userData.flexSpaceRoles[spaceId.toString()] = role
    }

    fun toggleFlexSpaceMember(spaceId: Long, member: Boolean) = toggleFlexSpaceRoleFlag(spaceId, ROLE_MEMBER, member)

    fun toggleFlexSpaceModerator(spaceId: Long, moderator: Boolean) = toggleFlexSpaceRoleFlag(spaceId, ROLE_MODERATOR, moderator)

    fun toggleFlexSpaceHost(spaceId: Long, host: Boolean) = toggleFlexSpaceRoleFlag(spaceId, ROLE_HOST, host)

    /**
     * Any stored role counts as membership, since moderator and host share the same key per space.
     */
    fun isFlexSpaceMember(spaceId: Long): Boolean = userData.flexSpaceRoles.containsKey(spaceId.toString())

    fun canNetworkInvite(): Boolean = userData.canNetworkInvite

    fun isBlacklisted(): Boolean = userData.blacklisted

    /** Hosts can't leave the network they run. */
    fun shouldBeAllowedNetworkLeave(): Boolean = !userData.isHost

    fun needsPaymentAuthorization(): Boolean = userData.needsPaymentAuthorization

    fun hasPurchasesOrSubscriptions(): Boolean = userData.hasPurchases

    fun hasPendingBundles(): Boolean = userData.hasPendingBundles

    //region Ambassador program

    val currentAmbassadorLevel: AmbassadorLevel get() = getAmbassadorLevel()

    /** The next level to reach, or an empty level at the top. */
    val nextAmbassadorLevel: AmbassadorLevel
        get() = Network.current().ambassadorLevels
            .sortedBy { it.minimumReferral }
            .firstOrNull { it.minimumReferral > userData.referralCount }
            ?: AmbassadorLevel()

    /**
     * Looks up a level by id in the current network, and returns an empty level for an unknown id.
     */
    fun getAmbassadorLevel(levelId: Long): AmbassadorLevel =
        Network.current().getAmbassadorLevelById(levelId) ?: AmbassadorLevel()

    /**
     * The member counts as an ambassador when their level is not empty.
     */
    fun isAmbassador(): Boolean = !currentAmbassadorLevel.isEmpty()

    fun isAmbassadorNewLevelReached(): Boolean = userData.ambassadorNewLevelReached

    fun hasReachedNewAmbassadorLevel(): Boolean = userData.ambassadorNewLevelReached

    fun clearAmbassadorNewLevelReached() {
        userData.ambassadorNewLevelReached = false
    }

    /**
     * Falls back to color_5 when the stored string does not parse to a colour.
     */
    fun getAmbassadorColor(): MNColor = MNColor.fromString(userData.ambassadorColor) ?: MNColor.color_5

    fun getAmbassadorCongratsMessage(): String = userData.ambassadorCongratsMessage

    fun getAmbassadorHostMessage(): String = userData.ambassadorHostMessage

    fun getReferralCount(): Int = userData.referralCount

    fun getReferralLink(): String = userData.referralLink

    /**
     * Example: a next-level minimum of 10 with 7 referrals gives 3. A negative difference is
     * raised to 0.
     */
    fun getNextAmbassadorLevelUnlockCount(): Int =
        (nextAmbassadorLevel.minimumReferral - userData.referralCount).coerceAtLeast(0)

    /** Percent of the way from the current level to the next one. */
    fun getNextAmbassadorLevelProgress(): Int {
        // nextAmbassadorLevel picks the lowest level whose minimum is above referralCount, or an
        // empty level when there is none.
        val next = nextAmbassadorLevel
        // With no next level, progress reads as 100.
        if (next.isEmpty()) return 100
        // Without a current level, progress counts from zero referrals.
        val from = if (isAmbassador()) currentAmbassadorLevel.minimumReferral else 0
        val span = next.minimumReferral - from
        // Guards against dividing by zero or a negative span when the two levels share a minimum.
        if (span <= 0) return 100
        // Example: a current minimum of 5, a next minimum of 15 and 9 referrals give (9-5)*100/10
        // = 40. Integer division rounds down, and the result is clamped to 0..100.
        return ((userData.referralCount - from) * 100 / span).coerceIn(0, 100)
    }

    //endregion

    /** Reloads the user from the server into this object. */
    fun refresh(handler: SubscriptionHandler?, onSuccess: MNAction?, onError: MNConsumer<in CommandError>?) {
        // Fetches the user for the current network. On success it swaps in the fresh data, which
        // discards any uncommitted edits and clears isDirty.
        NetworkPresenter.getCurrentUser(
            handler,
            Network.current().id,
            MNConsumer<UserData> { fresh ->
                replaceData(fresh)
                MNCallback.safeInvoke(onSuccess)
            },
            onError,
        )
    }

    /**
     * Uses the main activity as the subscription handler.
     */
    fun refresh(onSuccess: MNAction?, onError: MNConsumer<in CommandError>?) =
        refresh(MBApplication.mainActivity, onSuccess, onError)

    fun refresh(onSuccess: (User) -> Unit, onError: (CommandError) -> Unit) =
        refresh(MBApplication.mainActivity, MNAction { onSuccess(this) }, MNConsumer<CommandError> { onError(it) })

    /** Sends the local edits; on success the server's copy replaces them. */
    fun commitChanges(handler: SubscriptionHandler?, onSuccess: MNAction?, onError: MNConsumer<in CommandError>?) {
        // Pending images are encoded to base64 JPEG in userData just before sending; with none
        // pending, the field is set to null.
        userData.avatarBase64 = pendingAvatar?.let { encode(it) }
        // A gallery cover takes priority. The stock drawable is decoded and encoded only when no
        // gallery cover is pending and the resource is nonzero.
        userData.backgroundBase64 = pendingBackground?.let { encode(it) }
            ?: newCannedBackgroundRes.takeIf { it != 0 }?.let { encode(getNewCannedBackground(MBApplication.context)) }
        NetworkPresenter.updateCurrentUser(
            handler,
            Network.current().id,
            userData,
            MNConsumer<UserData> { saved ->
                pendingAvatar = null
                pendingBackground = null
                // Clearing the stock cover goes through its setter, which marks the user dirty.
                // replaceData runs right after and resets isDirty to false, so this order must be
                // kept.
                newCannedBackgroundRes = 0
                replaceData(saved)
                MNCallback.safeInvoke(onSuccess)
            },
            MNConsumer<CommandError> { error ->
                userData.avatarBase64 = null
                userData.backgroundBase64 = null
                onError?.accept(error)
            },
        )
    }

    /** Fetches a flex space the user belongs to, so the repository holds it. */
    fun fetchSpace(spaceId: Long, handler: SubscriptionHandler? = null, onFetched: (FlexSpace) -> Unit = {}) {
        // Errors are dropped, and onFetched runs only on success.
        FlexSpace.refresh(handler ?: MBApplication.mainActivity, spaceId, { space -> onFetched(space) }, { })
    }

    private fun replaceData(fresh: UserData) {
        // Replaces the whole data object, so any reference to the old UserData no longer reflects
        // the user.
        data = fresh
        isDirty = false
    }

    /**
     * Marks the user dirty even when the value did not change.
     */
    private inline fun edit(change: () -> Unit) {
        change()
        isDirty = true
    }

    private fun toggleId(ids: MutableList<Long>, id: Long, on: Boolean) {
        if (on) {
            // Adding checks first, so the list never gains a duplicate id.
            if (id !in ids) ids.add(id)
        } else {
            // Removes the first matching id; an id that is absent leaves the list unchanged.
            ids.remove(id)
        }
    }

    private fun toggleFlexSpaceRoleFlag(spaceId: Long, role: String, on: Boolean) {
        val key = spaceId.toString()
        if (on) {
            // Turning on member never overwrites a stored role, so a host stays host. Turning on
            // moderator or host always overwrites the stored role.
            if (!userData.flexSpaceRoles.containsKey(key) || role != ROLE_MEMBER) userData.flexSpaceRoles[key] = role
        } else if (userData.flexSpaceRoles[key] == role || role == ROLE_MEMBER) {
            // Turning off removes the key only when that role is stored, except for member, which
            // removes any role. For example, with {"7":"host"}, turning moderator off keeps host,
            // but turning member off removes the key.
            userData.flexSpaceRoles.remove(key)
        }
    }

    private fun encode(bitmap: Bitmap): String {
        val out = ByteArrayOutputStream()
        // Compressed as JPEG at quality 90, which drops transparency. NO_WRAP keeps the base64 on
        // one line.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP)
    }

    companion object {
        /**
         * The role strings that the flag toggles store in flexSpaceRoles.
         */
        private const val ROLE_MEMBER = "member"
        private const val ROLE_MODERATOR = "moderator"
        private const val ROLE_HOST = "host"

        /** The signed-in user of the session. */
        @JvmStatic
        fun current(): User = AppSession.currentUser

        @JvmStatic
        fun hasCurrent(): Boolean = AppSession.hasCurrentUser()

        @JvmStatic
        fun from(data: UserData): User = User(data)
    }
}
