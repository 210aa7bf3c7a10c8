/*
 * Wraps a MemberData and reads each profile field from it through getters. The getters read
 * whatever object data holds at that moment, and User reassigns data on refresh. Events are mapped
 * to Event objects once, at construction. The gamification summary stays empty until
 * fetchSupplementalData fills it through NetworkPresenter. The avatar and background bitmaps are
 * transient, and loadAvatar downloads the avatar on the IO dispatcher. create builds a Person from
 * the slimmer person records used in lists and comments.
 */
package com.syrino.android.data.models

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.CustomFieldOptionData
import com.syrino.android.data.json.EmbeddedLinkData
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.json.PersonThinData
import com.syrino.android.data.json.PersonTinyData
import com.syrino.android.data.json.TagData
import com.syrino.android.features.chat.api.events.ToggleMemberPrivateChatEvent
import com.syrino.android.features.gamification.data.GamificationSummaryData
import com.syrino.android.features.invite.data.AmbassadorLevel
import com.syrino.android.features.midetec.data.FlexSpaceMicroWithRoleData
import com.syrino.android.presenters.utils.SubscriptionHandler
import java.io.Serializable
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** A member of the network as shown on a profile, read from [data]. */
open class Person(@JvmField var data: MemberData) : Serializable {

    /** Parts of a profile that are fetched separately from the person. */
    enum class SupplementalData(val key: String) {
        GAMIFICATION_SUMMARY("gamification_summary"),
    }

    val id: Long get() = data.id
    val firstName: String get() = data.firstName
    val lastName: String get() = data.lastName
    val fullName: String get() = data.fullName
    val avatarUrl: String get() = data.avatarUrl
    val miniBio: String get() = data.miniBio
    val location: String get() = data.location
    val isLocationGuessed: Boolean get() = data.isLocationGuessed
    val introduction: String get() = data.introduction
    val badge: String get() = data.badge
    val segmentId: Long get() = data.segmentId
    val segmentTitle: String get() = data.segmentTitle
    val followers: Int get() = data.followers
    val following: Int get() = data.following
    val badgeCustomField: ListData<CustomFieldOptionData>? get() = data.badgeCustomField
    val referredByUser: MemberData? get() = data.referredBy
    val referredMembersList: List<MemberData> get() = data.referredMembers
    val similarMembersList: List<MemberData> get() = data.similarMembers
    /**
     * A null list of links reads as an empty list.
     */
    val personalLinksList: List<EmbeddedLinkData> get() = data.personalLinks.orEmpty()

    /** The person's flex spaces by collection key. */
    val mideTecMap: Map<String, List<FlexSpaceMicroWithRoleData>> get() = data.flexSpaces

    /** The person's segment, as a reference to that space. */
    val segment: TagData
        get() = TagData().also {
            // A new TagData is built on every read, so edits to it never write back into data.
            it.id = data.segmentId
            it.name = data.segmentTitle
            it.type = "Segment"
        }

    /** Upcoming events the person takes part in, as the server sends them with the person. */
    var eventsList: List<Event> = data.events.map(::Event)

    /**
     * Stays an empty summary until fetchSupplementalData succeeds for GAMIFICATION_SUMMARY.
     */
    var gamificationSummary: GamificationSummaryData = GamificationSummaryData()

    /**
     * Transient, so the bitmap is not serialized with the person and reads as null after
     * deserialization.
     */
    @Transient
    var backgroundImage: Bitmap? = null

    @Transient
    var avatarImage: Bitmap? = null

    val isCurrentUser: Boolean
        /**
         * JvmName keeps this getter from clashing with the isCurrentUser() function below. The
         * value is false when nobody is signed in.
         */
        @JvmName("getIsCurrentUser") get() = User.hasCurrent() && User.current().id == id

    fun isCurrentUser(): Boolean = isCurrentUser

    fun hasBackgroundBitmap(): Boolean = backgroundImage != null

    /**
     * Both conditions are needed: a customized flag with a blank title does not count as
     * customized.
     */
    fun hasCustomizedSegment(): Boolean = data.isSegmentCustomized && data.segmentTitle.isNotBlank()

    /**
     * When the member has no level, this returns a new empty level and never null.
     */
    open fun getAmbassadorLevel(): AmbassadorLevel = data.ambassadorLevel ?: AmbassadorLevel()

    /** Applies a realtime change of this person's private chat setting. */
    fun handlePrivateChatRealtime(event: ToggleMemberPrivateChatEvent) {
        // Applied only when the event's user id is this person's id; events for other members
        // leave data unchanged.
        if (event.userId == id) data.enabledFeatures.privateChat = event.memberPrivateChatEnabled
    }

    /** Downloads the avatar into [avatarImage]; a failed download leaves it as it was. */
    suspend fun loadAvatar(): Bitmap? {
        // With no URL, the method returns the bitmap already held, which may be null.
        if (avatarUrl.isBlank()) return avatarImage
        val bitmap = withContext(Dispatchers.IO) {
            // Any exception from the URL, the stream or the decode becomes null, and decodeStream
            // also returns null for data it cannot read.
            runCatching { URL(avatarUrl).openStream().use { BitmapFactory.decodeStream(it) } }.getOrNull()
        }
        // Only a successful decode replaces the cached avatar.
        if (bitmap != null) avatarImage = bitmap
        return avatarImage
    }

    /**
     * Fetches the [types] of supplemental data into this person, then calls [onSuccess] with this
     * person, or [onError] with the first failure.
     */
    fun fetchSupplementalData(
        handler: SubscriptionHandler?,
        onError: (Throwable) -> Unit,
        onSuccess: (Person) -> Unit,
        vararg types: SupplementalData,
    ) {
        // With no types, this succeeds at once and makes no network call.
        if (types.isEmpty()) {
            onSuccess(this)
            return
        }
        // remaining counts the replies still outstanding, and failed makes onError fire only once.
        // For example, with two types, two successes take remaining from 2 to 0 and then onSuccess
        // runs. A single error calls onError once and stops onSuccess.
        var remaining = types.size
        var failed = false
        for (type in types) {
            when (type) {
                SupplementalData.GAMIFICATION_SUMMARY -> NetworkPresenter.getGamificationSummary(
                    handler,
                    Network.current().id,
                    id,
                    MNConsumer<GamificationSummaryData> { summary ->
                        gamificationSummary = summary
                        // The summary is stored even after an earlier failure. Only onSuccess is
                        // held back, and errors never decrement remaining.
                        remaining--
                        if (remaining == 0 && !failed) onSuccess(this)
                    },
                    MNConsumer<CommandError> { error ->
                        if (!failed) {
                            // Set before onError is called, so any later errors are ignored.
                            failed = true
                            onError(error)
                        }
                    },
                )
            }
        }
    }

    companion object {
        /** A person built from the little a list or comment knows about them. */
        @JvmStatic
        fun create(source: PersonTinyData): Person {
            // A MemberData is wrapped as it is; the Person shares that same object rather than a
            // copy.
            if (source is MemberData) return Person(source)
            // For other sources, the id, name and avatar are copied into a new MemberData, and
            // every other field keeps its default.
            val member = MemberData()
            member.id = source.id
            member.name = source.name
            member.avatarUrl = source.avatarUrl
            // Only PersonThinData carries first and last names.
            if (source is PersonThinData) {
                member.firstName = source.firstName
                member.lastName = source.lastName
            }
            return Person(member)
        }
    }
}
