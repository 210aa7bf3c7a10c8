/*
 * Builds one Command for each server call, giving its method, path, query, body and answer type,
 * and queues it through CommandExecutor.enqueue. The two private helpers send and sendAction adapt
 * the callback interfaces to enqueue: send delivers the mapped answer, and sendAction only signals
 * completion. Many paths are scoped to a network; some calls take the network id as an argument,
 * while others read the current network at the moment the command is built. A few calls reshape
 * the answer before the caller sees it, and getReferralLink also caches links that
 * getSharableReferralLink later reads.
 */
package com.syrino.android.app.network

import androidx.lifecycle.LifecycleOwner
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.models.spaces.FlexSpaceImpl
import com.syrino.android.app.models.spaces.NetworkImpl
import com.syrino.android.app.models.spaces.api.FlexSpace
import com.syrino.android.app.models.spaces.features.CourseImpl
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.data.json.AppConfigData
import com.syrino.android.data.json.EmbeddedLinkData
import com.syrino.android.data.json.LinkData
import com.syrino.android.data.json.EventExportData
import com.syrino.android.data.json.EventInstanceData
import com.syrino.android.data.json.EventPassData
import com.syrino.android.data.json.FeedQueryOptionsData
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.LocationData
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.json.NotificationData
import com.syrino.android.data.json.PostData
import com.syrino.android.data.json.ReferralLinkData
import com.syrino.android.data.json.UserData
import com.syrino.android.data.json.UserTokenData
import com.syrino.android.data.json.WelcomeChecklistItemData
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.json.jira.JiraProjectData
import com.syrino.android.data.json.jira.JiraProjectListData
import com.syrino.android.data.json.jira.JiraUserData
import com.syrino.android.data.json.finance.PaymentsSummaryData
import com.syrino.android.data.json.finance.PurchasedBundleData
import com.syrino.android.data.json.space.GeneratedSegmentData
import com.syrino.android.data.json.space.NetworkData
import com.syrino.android.data.models.query.BundleQueryOptions
import com.syrino.android.data.models.query.MemberQueryOptions
import com.syrino.android.features.aboutmegenerator.json.response.AboutMeData
import com.syrino.android.features.aboutmegenerator.json.response.AboutMeQuestionsData
import com.syrino.android.features.ai.constants.AiSentiment
import com.syrino.android.features.gamification.data.GamificationSummaryData
import com.syrino.android.features.live.data.ChimeMeetingData
import com.syrino.android.features.midetec.api.FlexSpaceCollection
import com.syrino.android.features.onboarding.internal.models.rest.response.InternalMembershipStatusData
import com.syrino.android.features.onboarding.models.rest.response.RequestAccessAnswerListData
import com.syrino.android.features.payments.data.SettingsPurchase
import com.syrino.android.presenters.utils.SubscriptionHandler
import java.lang.reflect.Type
import java.util.concurrent.ConcurrentHashMap
import com.syrino.android.features.indicators.data.IndicatorData
import com.syrino.android.data.json.NotificationSettingsData
import com.syrino.android.features.customfields.models.CustomField

/**
 * The app's calls to its server. Each call runs in the background through [CommandExecutor];
 * `onSuccess` gets the mapped answer and `onError` a [CommandError], both on the main thread, and
 * neither when [SubscriptionHandler] is a lifecycle owner that has been destroyed.
 */
object NetworkPresenter {

    /**
     * Holds the referral link of each space, keyed by space id. In this object it is written only
     * by getReferralLink's success callback and read by getSharableReferralLink; a concurrent map,
     * so it can be read from any thread.
     */
    val referralLinks = ConcurrentHashMap<Long, String>()

    /**
     * The anonymous TypeToken subclass keeps the generic arguments, so Gson builds
     * ListData<MemberData> with MemberData elements. A plain class literal would lose the element
     * type.
     */
    private inline fun <reified T> typeOf(): Type = object : TypeToken<T>() {}.type

    /**
     * A null callback becomes a no-op, so that outcome is dropped without notice. T is not checked
     * against the command's responseType; each call has to pass a matching type, and the
     * in-variance lets NetworkImpl answers reach consumers of Network. A blank reply reaches
     * onSuccess as null.
     */
    private fun <T> send(
        handler: Any?,
        command: Command,
        onSuccess: MNConsumer<in T>?,
        onError: MNConsumer<in CommandError>?,
    ) = CommandExecutor.enqueue<T>(command, handler, { onSuccess?.accept(it) }, { onError?.accept(it) })

    /**
     * Ignores whatever execute returns; every call routed here builds a command with the default
     * Unit responseType, so the reply body is never read as JSON.
     */
    private fun sendAction(handler: Any?, command: Command, onSuccess: MNAction?, onError: MNConsumer<in CommandError>?) =
        CommandExecutor.enqueue<Any?>(command, handler, { onSuccess?.run() }, { onError?.accept(it) })

    /**
     * Read while the command is built, on the caller's thread, so switching networks later does
     * not change the path of a request already queued.
     */
    private fun currentNetworkId(): Long = Network.current().id

    // Configuration and session

    /** Query parameters the configuration request sends. */
    @JvmStatic
    fun getConfigurationParams(): Map<String, String> = mapOf(
        "platform" to "android",
        "network_id" to AppConfig.networkId.toString(),
    )

    /**
     * The network id and platform are sent as query parameters; with a null handler the outcome is
     * always delivered.
     */
    @JvmStatic
    fun getConfiguration(handler: SubscriptionHandler?, onSuccess: MNConsumer<in AppConfigData>, onError: MNConsumer<in CommandError>?) =
        send(handler, Command("GET", "config", AppConfigData::class.java, getConfigurationParams()), onSuccess, onError)

    /** Fetches the member behind [token] (the signed-in user) in network [networkId]. */
    @JvmStatic
    fun getUserBubbleErrors(handler: SubscriptionHandler?, networkId: Long, token: String, onSuccess: MNConsumer<in UserData>, onError: MNConsumer<in CommandError>?) =
        send(handler, Command("GET", "networks/$networkId/me", UserData::class.java, token = token), onSuccess, onError)

    /** Fetches the signed-in user with the session's token. */
    @JvmStatic
    fun getCurrentUser(handler: SubscriptionHandler?, networkId: Long, onSuccess: MNConsumer<in UserData>, onError: MNConsumer<in CommandError>?) =
        send(handler, Command("GET", "networks/$networkId/me", UserData::class.java), onSuccess, onError)

    /**
     * The whole UserData is serialized with nulls kept, so fields left null are sent as JSON null;
     * the answer is the user as the server stored it.
     */
    @JvmStatic
    fun updateCurrentUser(handler: SubscriptionHandler?, networkId: Long, userData: UserData, onSuccess: MNConsumer<in UserData>, onError: MNConsumer<in CommandError>?) =
        send(handler, Command("PUT", "networks/$networkId/me", UserData::class.java, body = userData), onSuccess, onError)

    /**
     * Takes the network explicitly, unlike the calls that read the current network.
     */
    @JvmStatic
    fun getGamificationSummary(handler: SubscriptionHandler?, networkId: Long, personId: Long, onSuccess: MNConsumer<in GamificationSummaryData>, onError: MNConsumer<in CommandError>?) =
        send(handler, Command("GET", "networks/$networkId/members/$personId/gamification_summary", GamificationSummaryData::class.java), onSuccess, onError)

    /** Registers [token] as this installation's push channel. */
    @JvmStatic
    fun updateFCMInstallation(handler: SubscriptionHandler?, token: String, onSuccess: MNAction?, onError: MNConsumer<in CommandError>?) =
        sendAction(handler, Command("PUT", "networks/${currentNetworkId()}/installation", body = mapOf("token" to token, "platform" to "android")), onSuccess, onError)

    /** What the signed-in member and member [personId] have in common, as a sentence. */
    @JvmStatic
    fun getSimilarities(handler: SubscriptionHandler?, personId: Long, onSuccess: MNConsumer<in String>, onError: MNConsumer<in CommandError>?) =
        send<JsonObject>(
            handler, Command("GET", "networks/${currentNetworkId()}/members/$personId/similarities", JsonObject::class.java),
            { json -> onSuccess.accept(json.get("similarities")?.takeIf { it.isJsonPrimitive }?.asString.orEmpty()) },
            onError
        )

    /** Signs in to network [networkId] with [email] and [password]; the answer holds the user's token. */
    @JvmStatic
    fun signIn(handler: SubscriptionHandler?, networkId: Long, email: String, password: String, onSuccess: MNConsumer<in UserTokenData>, onError: MNConsumer<in CommandError>?) =
        send(handler, Command("POST", "networks/$networkId/sessions", UserTokenData::class.java, body = mapOf("email" to email, "password" to password)), onSuccess, onError)

    /** Creates a member of network [networkId]; the answer is the new user with their token. */
    @JvmStatic
    fun signUp(handler: SubscriptionHandler?, networkId: Long, firstName: String, lastName: String, email: String, password: String, onSuccess: MNConsumer<in UserData>, onError: MNConsumer<in CommandError>?) =
        send(handler, Command("POST", "networks/$networkId/users", UserData::class.java, body = mapOf("first_name" to firstName, "last_name" to lastName, "email" to email, "password" to password)), onSuccess, onError)

    /** Ends the session of [token] (the session's own token when null) on the server. */
    @JvmStatic
    fun signOut(handler: SubscriptionHandler?, networkId: Long, token: String?, onSuccess: MNAction?, onError: MNConsumer<in CommandError>?) =
        sendAction(handler, Command("DELETE", "networks/$networkId/sessions/current", token = token), onSuccess, onError)

    /**
     * Only the session's token is sent, so the account removed is the one signed in; onSuccess
     * gets no value.
     */
    @JvmStatic
    fun deleteAccount(handler: SubscriptionHandler?, networkId: Long, onSuccess: MNAction, onError: MNConsumer<in CommandError>?) =
        sendAction(handler, Command("DELETE", "networks/$networkId/me"), onSuccess, onError)

    /**
     * Removes the signed-in user's membership in networkId rather than in the current network.
     */
    @JvmStatic
    fun leaveNetwork(handler: SubscriptionHandler?, networkId: Long, onSuccess: MNAction?, onError: MNConsumer<in CommandError>?) =
        sendAction(handler, Command("DELETE", "networks/$networkId/membership"), onSuccess, onError)

    // Networks and spaces

    @JvmStatic
    fun getNetwork(handler: SubscriptionHandler?, networkId: Long, includeCollections: Boolean, onSuccess: MNConsumer<in NetworkData>, onError: MNConsumer<in CommandError>?) =
        send(handler, Command("GET", "networks/$networkId", NetworkData::class.java, mapOf("include_collections" to includeCollections)), onSuccess, onError)

    /** Fetches network [networkId] with everything the app's [Network] model holds. */
    @JvmStatic
    fun getNetworkDetails(handler: LifecycleOwner?, networkId: Long, onSuccess: MNConsumer<in Network>, onError: MNConsumer<in CommandError>?) =
        send<NetworkImpl>(handler, Command("GET", "networks/$networkId", NetworkImpl::class.java, mapOf("include_collections" to true)), onSuccess, onError)

    /** Fetches any space; the answer carries its `type`. */
    @JvmStatic
    fun getSpace(handler: SubscriptionHandler?, spaceId: Long, onSuccess: MNConsumer<in JsonObject>, onError: MNConsumer<in CommandError>?) =
        send(handler, Command("GET", "spaces/$spaceId", JsonObject::class.java), onSuccess, onError)

    /**
     * The list type is built by typeOf so each element is read as FlexSpaceCollection; a blank
     * reply reaches onSuccess as null.
     */
    @JvmStatic
    fun getFlexSpaceCollections(handler: SubscriptionHandler?, networkId: Long, onSuccess: MNConsumer<in List<FlexSpaceCollection>>, onError: MNConsumer<in CommandError>?) =
        send(handler, Command("GET", "networks/$networkId/flex_space_collections", typeOf<List<FlexSpaceCollection>>()), onSuccess, onError)

    /**
     * Uses the same path as getSpace, but the answer is read straight into FlexSpaceImpl instead
     * of raw JSON.
     */
    @JvmStatic
    fun getFlexSpace(handler: SubscriptionHandler?, spaceId: Long, onSuccess: MNConsumer<in FlexSpace>, onError: MNConsumer<in CommandError>?) =
        send<FlexSpaceImpl>(handler, Command("GET", "spaces/$spaceId", FlexSpaceImpl::class.java), onSuccess, onError)

    /**
     * DELETE with no body; success carries no value.
     */
    @JvmStatic
    fun deletePost(handler: SubscriptionHandler?, postId: Long, onSuccess: MNAction, onError: MNConsumer<in CommandError>?) =
        sendAction(handler, Command("DELETE", "posts/$postId"), onSuccess, onError)

    /**
     * DELETE with no body; success carries no value.
     */
    @JvmStatic
    fun deleteSpace(handler: SubscriptionHandler?, spaceId: Long, onSuccess: MNAction, onError: MNConsumer<in CommandError>?) =
        sendAction(handler, Command("DELETE", "spaces/$spaceId"), onSuccess, onError)

    // Segments

    @JvmStatic
    fun getSegment(handler: SubscriptionHandler?, networkId: Long, segmentId: Long, onSuccess: MNConsumer<in GeneratedSegmentData>, onError: MNConsumer<in CommandError>?) =
        send(handler, Command("GET", "networks/$networkId/segments/$segmentId", GeneratedSegmentData::class.java), onSuccess, onError)

    /** A page of the segments (options) of custom field [customFieldId]. */
    @JvmStatic
    fun getCustomFieldSegments(handler: SubscriptionHandler?, networkId: Long, customFieldId: Long, page: Int, perPage: Int, onSuccess: MNConsumer<in ListData<GeneratedSegmentData>>, onError: MNConsumer<in CommandError>?) =
        send(handler, Command("GET", "networks/$networkId/custom_fields/$customFieldId/segments", typeOf<ListData<GeneratedSegmentData>>(), mapOf("page" to page, "per_page" to perPage)), onSuccess, onError)

    /** A page of the segments of custom field [customFieldId] that member [personId] has. */
    @JvmStatic
    fun getPersonSegments(
        handler: SubscriptionHandler?,
        networkId: Long,
        personId: Long,
        customFieldId: Long,
        page: Int,
        perPage: Int,
        onSuccess: MNConsumer<in ListData<GeneratedSegmentData>>,
        onError: MNConsumer<in CommandError>?,
    ) = send(
        handler,
        Command(
            "GET", "networks/$networkId/members/$personId/segments", typeOf<ListData<GeneratedSegmentData>>(),
            mapOf("custom_field_id" to customFieldId, "page" to page, "per_page" to perPage)
        ),
        onSuccess, onError
    )

    /**
     * The options map comes first and the fixed keys are added after it, so a key present in both
     * takes the fixed value: options holding page=5 with page=1 sends page=1. A null search or
     * segmentId is dropped from the query.
     */
    @JvmStatic
    fun getSpaceAllMembers(
        handler: SubscriptionHandler?,
        spaceId: Long,
        page: Int,
        perPage: Int,
        options: MemberQueryOptions?,
        search: String?,
        segmentId: Long?,
        onSuccess: MNConsumer<in ListData<MemberData>>,
        onError: MNConsumer<in CommandError>?,
    ) = send(
        handler,
        Command(
            "GET", "spaces/$spaceId/members", typeOf<ListData<MemberData>>(),
            options?.toQueryMap().orEmpty() + mapOf("page" to page, "per_page" to perPage, "search" to search, "segment_id" to segmentId)
        ),
        onSuccess, onError
    )

    /**
     * The path uses the current network at the moment of the call.
     */
    @JvmStatic
    fun unBlacklistMember(handler: SubscriptionHandler?, memberId: Long, onSuccess: MNAction, onError: MNConsumer<in CommandError>?) =
        sendAction(handler, Command("DELETE", "networks/${currentNetworkId()}/blacklist/$memberId"), onSuccess, onError)

    /**
     * A PUT with no body, so neither a Content-Type header nor an output stream is set up.
     */
    @JvmStatic
    fun updateSpaceTableOfContentsSeen(handler: SubscriptionHandler?, spaceId: Long, onSuccess: MNAction, onError: MNConsumer<in CommandError>?) =
        sendAction(handler, Command("PUT", "spaces/$spaceId/table_of_contents_seen"), onSuccess, onError)

    /**
     * Sends {"enabled": true} or {"enabled": false} for that space.
     */
    @JvmStatic
    fun updateSpaceNotificationSetting(handler: SubscriptionHandler?, spaceId: Long, enabled: Boolean, onSuccess: MNAction, onError: MNConsumer<in CommandError>?) =
        sendAction(handler, Command("PUT", "spaces/$spaceId/notification_setting", body = mapOf("enabled" to enabled)), onSuccess, onError)

    // Feeds and courses

    @JvmStatic
    fun getFeedQueryOptions(handler: SubscriptionHandler?, spaceId: Long, onSuccess: MNConsumer<in FeedQueryOptionsData>, onError: MNConsumer<in CommandError>?) =
        send(handler, Command("GET", "spaces/$spaceId/feed/query_options", FeedQueryOptionsData::class.java), onSuccess, onError)

    /**
     * The onSuccess callback may be null, in which case only failures are reported.
     */
    @JvmStatic
    fun updateFeedLastSeen(handler: SubscriptionHandler?, spaceId: Long, postId: Long, onSuccess: MNAction?, onError: MNConsumer<in CommandError>?) =
        sendAction(handler, Command("PUT", "spaces/$spaceId/feed/last_seen", body = mapOf("post_id" to postId)), onSuccess, onError)

    /**
     * The answer is read into CourseImpl.SupplementalData instead of a space model.
     */
    @JvmStatic
    fun getCourseContents(handler: SubscriptionHandler?, spaceId: Long, onSuccess: MNConsumer<in CourseImpl.SupplementalData>, onError: MNConsumer<in CommandError>?) =
        send(handler, Command("GET", "spaces/$spaceId/course", CourseImpl.SupplementalData::class.java), onSuccess, onError)

    /** Fetches coursework post [postId] of course space [spaceId] and marks it reached. */
    @JvmStatic
    fun getCoursework(handler: SubscriptionHandler?, spaceId: Long, postId: Long, promptType: String?, onSuccess: MNConsumer<in PostData>, onError: MNConsumer<in CommandError>?) =
        send(handler, Command("POST", "spaces/$spaceId/course/coursework/$postId", PostData::class.java, body = mapOf("prompt_type" to promptType)), onSuccess, onError)

    // Members and notifications

    @JvmStatic
    fun getMember(handler: SubscriptionHandler?, networkId: Long, personId: Long, onSuccess: MNConsumer<in MemberData>, onError: MNConsumer<in CommandError>?) =
        send(handler, Command("GET", "networks/$networkId/members/$personId", MemberData::class.java), onSuccess, onError)

    /**
     * The page number and page size go in the query.
     */
    @JvmStatic
    fun getNotifications(handler: SubscriptionHandler?, networkId: Long, page: Int, perPage: Int, onSuccess: MNConsumer<in ListData<NotificationData>>, onError: MNConsumer<in CommandError>?) =
        send(handler, Command("GET", "networks/$networkId/notifications", typeOf<ListData<NotificationData>>(), mapOf("page" to page, "per_page" to perPage)), onSuccess, onError)

    /**
     * The path uses the current network at the moment of the call.
     */
    @JvmStatic
    fun markNotificationAsRead(handler: SubscriptionHandler?, notificationId: Long, onSuccess: MNAction?, onError: MNConsumer<in CommandError>?) =
        sendAction(handler, Command("PUT", "networks/${currentNetworkId()}/notifications/$notificationId/read"), onSuccess, onError)

    /**
     * Marks every notification in the current network read, with no body.
     */
    @JvmStatic
    fun markAllNotificationsAsRead(handler: SubscriptionHandler?, onSuccess: MNAction?, onError: MNConsumer<in CommandError>?) =
        sendAction(handler, Command("PUT", "networks/${currentNetworkId()}/notifications/read"), onSuccess, onError)

    // Events

    @JvmStatic
    fun getEventExportData(handler: SubscriptionHandler?, eventId: Long, onSuccess: MNConsumer<in EventExportData>, onError: MNConsumer<in CommandError>?) =
        send(handler, Command("GET", "events/$eventId/export", EventExportData::class.java), onSuccess, onError)

    /**
     * Takes any object as handler; only a LifecycleOwner can keep the callbacks from running.
     */
    @JvmStatic
    fun getEventPass(handler: Any?, eventId: Long, onSuccess: MNConsumer<in EventPassData>, onError: MNConsumer<in CommandError>?) =
        send(handler, Command("GET", "events/$eventId/event_pass", EventPassData::class.java), onSuccess, onError)

    /** A page of [perPage] [type] event instances in space [spaceId], after index [after] (null: the first page). */
    @JvmStatic
    fun getSpaceEventInstances(handler: SubscriptionHandler?, spaceId: Long, type: String, after: String?, perPage: Int, onSuccess: MNConsumer<in ListData<EventInstanceData>>, onError: MNConsumer<in CommandError>?) =
        send(handler, Command("GET", "spaces/$spaceId/event_instances", typeOf<ListData<EventInstanceData>>(), mapOf("type" to type, "after" to after, "per_page" to perPage)), onSuccess, onError)

    /** A page of [perPage] events of member [personId] after the instance index [after] (null: the first page). */
    @JvmStatic
    fun getMemberEventInstances(handler: SubscriptionHandler?, networkId: Long, personId: Long, after: String?, perPage: Int, onSuccess: MNConsumer<in ListData<EventInstanceData>>, onError: MNConsumer<in CommandError>?) =
        send(handler, Command("GET", "networks/$networkId/members/$personId/event_instances", typeOf<ListData<EventInstanceData>>(), mapOf("after" to after, "per_page" to perPage)), onSuccess, onError)

    // Live spaces

    /** Creates a live space titled [title] in space [parentId], recorded and announced to members as asked, and answers with its meeting. */
    @JvmStatic
    fun createLiveSpace(handler: SubscriptionHandler?, networkId: Long, title: String, parentId: Long, record: Boolean, notifyMembers: Boolean, onSuccess: MNConsumer<in ChimeMeetingData>, onError: MNConsumer<in CommandError>?) =
        send(handler, Command("POST", "networks/$networkId/live_spaces", ChimeMeetingData::class.java,
            body = mapOf("title" to title, "parent_id" to parentId, "is_recording" to record, "notify_members" to notifyMembers)), onSuccess, onError)

    /**
     * Left as raw JsonObject; callers read whichever fields they need.
     */
    @JvmStatic
    fun getLiveSpaceUsage(handler: SubscriptionHandler?, networkId: Long, onSuccess: MNConsumer<in JsonObject>, onError: MNConsumer<in CommandError>?) =
        send(handler, Command("GET", "networks/$networkId/live_spaces/usage", JsonObject::class.java), onSuccess, onError)

    // Bundles, memberships and purchases

    @JvmStatic
    fun getBundles(handler: SubscriptionHandler?, options: BundleQueryOptions, onSuccess: MNConsumer<in ListData<BundleData>>, onError: MNConsumer<in CommandError>?) =
        send(handler, Command("GET", "networks/${currentNetworkId()}/bundles", typeOf<ListData<BundleData>>(), options.toQueryMap()), onSuccess, onError)

    /**
     * Sends the new plan id in the body; success carries no value.
     */
    @JvmStatic
    fun changeBundlePlan(handler: SubscriptionHandler?, bundleId: Long, planId: Long, onSuccess: MNAction, onError: MNConsumer<in CommandError>?) =
        sendAction(handler, Command("PUT", "networks/${currentNetworkId()}/bundles/$bundleId/plan", body = mapOf("plan_id" to planId)), onSuccess, onError)

    /** Bundle [bundleId] as the member bought it: the plan bought and the purchase's status. */
    @JvmStatic
    fun getPurchasedBundle(handler: SubscriptionHandler?, bundleId: Long, onSuccess: MNConsumer<in PurchasedBundleData>, onError: MNConsumer<in CommandError>?) =
        send(handler, Command("GET", "networks/${currentNetworkId()}/purchased_bundles/$bundleId", PurchasedBundleData::class.java), onSuccess, onError)

    /**
     * A POST with no body whose answer is read as a page of purchased bundles.
     */
    @JvmStatic
    fun finalizeImportedSubscriptions(handler: SubscriptionHandler?, onSuccess: MNConsumer<in ListData<PurchasedBundleData>>, onError: MNConsumer<in CommandError>?) =
        send(handler, Command("POST", "networks/${currentNetworkId()}/imported_subscriptions/finalize", typeOf<ListData<PurchasedBundleData>>()), onSuccess, onError)

    /**
     * Read into RequestAccessAnswerListData for the current network's bundle.
     */
    @JvmStatic
    fun fetchProfileQuestionAnswers(handler: SubscriptionHandler?, bundleId: Long, onSuccess: MNConsumer<in RequestAccessAnswerListData>, onError: MNConsumer<in CommandError>?) =
        send(handler, Command("GET", "networks/${currentNetworkId()}/bundles/$bundleId/profile_question_answers", RequestAccessAnswerListData::class.java), onSuccess, onError)

    /**
     * A null inviteToken is still sent, as "invite_token": null, because gson keeps nulls.
     */
    @JvmStatic
    fun createInternalMembershipStatus(handler: SubscriptionHandler?, bundleId: Long, planId: Long, inviteToken: String?, onSuccess: MNConsumer<in InternalMembershipStatusData>, onError: MNConsumer<in CommandError>?) =
        send(handler, Command("POST", "networks/${currentNetworkId()}/bundles/$bundleId/membership_status", InternalMembershipStatusData::class.java, body = mapOf("plan_id" to planId, "invite_token" to inviteToken)), onSuccess, onError)

    /**
     * Uses the same path as the create and fetch calls, with DELETE.
     */
    @JvmStatic
    fun cancelInternalMembershipStatus(handler: SubscriptionHandler?, bundleId: Long, onSuccess: MNAction, onError: MNConsumer<in CommandError>?) =
        sendAction(handler, Command("DELETE", "networks/${currentNetworkId()}/bundles/$bundleId/membership_status"), onSuccess, onError)

    /** The signed-in member's status in bundle [bundleId]; empty when they have none. */
    @JvmStatic
    fun fetchInternalMembershipStatus(handler: SubscriptionHandler?, bundleId: Long, onSuccess: MNConsumer<in InternalMembershipStatusData>, onError: MNConsumer<in CommandError>?) =
        send(handler, Command("GET", "networks/${currentNetworkId()}/bundles/$bundleId/membership_status", InternalMembershipStatusData::class.java), onSuccess, onError)

    /**
     * The path is not under networks/. Each map entry becomes one object, so {3="yes"} is sent as
     * {"answers":[{"question_id":3,"answer":"yes"}]}, in the map's iteration order.
     */
    @JvmStatic
    fun submitProfileQuestionAnswers(handler: SubscriptionHandler?, bundleId: Long, answers: Map<Long, String>, onSuccess: MNAction, onError: MNConsumer<in CommandError>?) =
        sendAction(handler, Command("POST", "bundles/$bundleId/profile_question_answers",
            body = mapOf("answers" to answers.map { (id, answer) -> mapOf("question_id" to id, "answer" to answer) })), onSuccess, onError)

    /**
     * Every purchase list wrapper below goes through here, differing only in the category query
     * value; the answer is an ArrayList of SettingsPurchase.
     */
    private fun getPurchaseList(handler: SubscriptionHandler?, category: String, onSuccess: MNConsumer<in ArrayList<SettingsPurchase>>, onError: MNConsumer<in CommandError>?) =
        send(handler, Command("GET", "networks/${currentNetworkId()}/purchases", typeOf<ArrayList<SettingsPurchase>>(), mapOf("category" to category)), onSuccess, onError)

    /**
     * Lists purchases in the "subscriptions" category.
     */
    @JvmStatic
    fun getSubscriptions(handler: SubscriptionHandler?, onSuccess: MNConsumer<in ArrayList<SettingsPurchase>>, onError: MNConsumer<in CommandError>?) =
        getPurchaseList(handler, "subscriptions", onSuccess, onError)

    /**
     * Lists purchases in the "past_subscriptions" category.
     */
    @JvmStatic
    fun getPastSubscriptions(handler: SubscriptionHandler?, onSuccess: MNConsumer<in ArrayList<SettingsPurchase>>, onError: MNConsumer<in CommandError>?) =
        getPurchaseList(handler, "past_subscriptions", onSuccess, onError)

    /**
     * Reads the payments summary of the current network.
     */
    @JvmStatic
    fun getPaymentsSummary(handler: SubscriptionHandler?, onSuccess: MNConsumer<in PaymentsSummaryData>, onError: MNConsumer<in CommandError>?) =
        send(handler, Command("GET", "networks/${currentNetworkId()}/payments_summary", PaymentsSummaryData::class.java), onSuccess, onError)

    /**
     * Lists purchases in the "one_time" category.
     */
    @JvmStatic
    fun getPurchases(handler: SubscriptionHandler?, onSuccess: MNConsumer<in ArrayList<SettingsPurchase>>, onError: MNConsumer<in CommandError>?) =
        getPurchaseList(handler, "one_time", onSuccess, onError)

    /**
     * Lists purchases in the "free" category.
     */
    @JvmStatic
    fun getFree(handler: SubscriptionHandler?, onSuccess: MNConsumer<in ArrayList<SettingsPurchase>>, onError: MNConsumer<in CommandError>?) =
        getPurchaseList(handler, "free", onSuccess, onError)

    /**
     * Lists purchases in the "token_gated" category.
     */
    @JvmStatic
    fun getTokenGated(handler: SubscriptionHandler?, onSuccess: MNConsumer<in ArrayList<SettingsPurchase>>, onError: MNConsumer<in CommandError>?) =
        getPurchaseList(handler, "token_gated", onSuccess, onError)

    /**
     * Lists purchases in the "other" category.
     */
    @JvmStatic
    fun getOtherPurchases(handler: SubscriptionHandler?, onSuccess: MNConsumer<in ArrayList<SettingsPurchase>>, onError: MNConsumer<in CommandError>?) =
        getPurchaseList(handler, "other", onSuccess, onError)

    /**
     * Lists purchases in the "pending_bundles" category.
     */
    @JvmStatic
    fun getPendingBundles(handler: SubscriptionHandler?, onSuccess: MNConsumer<in ArrayList<SettingsPurchase>>, onError: MNConsumer<in CommandError>?) =
        getPurchaseList(handler, "pending_bundles", onSuccess, onError)

    /**
     * Lists purchases in the "upcoming_charges" category.
     */
    @JvmStatic
    fun getUpcomingCharges(handler: SubscriptionHandler?, onSuccess: MNConsumer<in ArrayList<SettingsPurchase>>, onError: MNConsumer<in CommandError>?) =
        getPurchaseList(handler, "upcoming_charges", onSuccess, onError)

    /** The custom fields of [personId] with their answers; [visibility] is "public" or "private". */
    @JvmStatic
    fun getCustomFields(handler: SubscriptionHandler?, networkId: Long, personId: Long, visibility: String, page: Int, perPage: Int, onSuccess: MNConsumer<in ListData<CustomField>>, onError: MNConsumer<in CommandError>?) =
        send(handler, Command("GET", "networks/$networkId/members/$personId/custom_fields", typeOf<ListData<CustomField>>(), mapOf("visibility" to visibility, "page" to page, "per_page" to perPage)), onSuccess, onError)

    /** The user's notification setting of each space of [networkId], a page at a time. */
    @JvmStatic
    fun getSpaceNotificationSettings(handler: SubscriptionHandler?, networkId: Long, page: Int, perPage: Int, onSuccess: MNConsumer<in ListData<NotificationSettingsData>>, onError: MNConsumer<in CommandError>?) =
        send(handler, Command("GET", "networks/$networkId/notification_settings", typeOf<ListData<NotificationSettingsData>>(), mapOf("page" to page, "per_page" to perPage)), onSuccess, onError)

    /** Unread and new-content indicators of [spaceId] and of the spaces under it. */
    @JvmStatic
    fun getSpaceIndicators(handler: SubscriptionHandler?, spaceId: Long, onSuccess: MNConsumer<in ListData<IndicatorData>>, onError: MNConsumer<in CommandError>?) =
        send(handler, Command("GET", "spaces/$spaceId/indicators", typeOf<ListData<IndicatorData>>()), onSuccess, onError)

    // Profile

    @JvmStatic
    @JvmOverloads
    fun getLocationSuggestions(handler: SubscriptionHandler?, networkId: Long, page: Int, perPage: Int, query: String, onSuccess: MNConsumer<in List<LocationData>>, onError: MNConsumer<in CommandError>? = null) =
        send(handler, Command("GET", "networks/$networkId/locations", typeOf<List<LocationData>>(), mapOf("page" to page, "per_page" to perPage, "query" to query)), onSuccess, onError)

    /** Resolves [url] into a preview of the linked page; a failure gets the url and the error. */
    @JvmStatic
    fun resolveEmbeddedLink(handler: Any?, url: String, context: String, onSuccess: MNConsumer<in EmbeddedLinkData>, onError: MNBiConsumer<in String, in CommandError>?) =
        CommandExecutor.enqueue<EmbeddedLinkData>(
            Command("POST", "embedded_links", EmbeddedLinkData::class.java, body = mapOf("url" to url, "context" to context)),
            handler, { onSuccess.accept(it) }, { onError?.accept(url, it) }
        )

    /**
     * Goes through send rather than sendAction, but with a Unit responseType, so onSuccess
     * receives Unit. The sentiment is sent as its toString value, and a null introductionId as
     * JSON null.
     */
    @JvmStatic
    fun rateAiInteraction(handler: SubscriptionHandler?, targetId: Long, sentiment: AiSentiment, targetType: String, introductionId: Long?, onSuccess: MNConsumer<in Unit>?, onError: MNConsumer<in CommandError>?) =
        send(
            handler,
            Command(
                "POST", "networks/${currentNetworkId()}/ai_interactions/ratings", Unit::class.java,
                body = mapOf("target_id" to targetId, "target_type" to targetType, "sentiment" to sentiment.toString(), "introduction_id" to introductionId)
            ),
            onSuccess, onError
        )

    /** The questions the introduction writer asks the member. */
    @JvmStatic
    fun getAboutMeQuestions(handler: SubscriptionHandler?, networkId: Long, onSuccess: MNConsumer<in AboutMeQuestionsData>, onError: MNConsumer<in CommandError>?) =
        send(handler, Command("GET", "networks/$networkId/about_me/questions", AboutMeQuestionsData::class.java), onSuccess, onError)

    /** Writes an introduction from [answers] (answer by question tag). */
    @JvmStatic
    fun generateAboutMe(handler: SubscriptionHandler?, networkId: Long, answers: Map<String, String>, onSuccess: MNConsumer<in AboutMeData>, onError: MNConsumer<in CommandError>?) =
        send(handler, Command("POST", "networks/$networkId/about_me", AboutMeData::class.java, body = mapOf("answers" to answers)), onSuccess, onError)

    /** The tasks of the network's welcome checklist with the member's progress. */
    @JvmStatic
    fun getWelcomeChecklist(handler: SubscriptionHandler?, networkId: Long, onSuccess: MNConsumer<in List<WelcomeChecklistItemData>>, onError: MNConsumer<in CommandError>?) =
        send(handler, Command("GET", "networks/$networkId/welcome_checklist", typeOf<List<WelcomeChecklistItemData>>()), onSuccess, onError)

    // Links

    /** Which of the app's own links the web link [url] stands for. */
    @JvmStatic
    fun getDeepLink(handler: SubscriptionHandler?, url: String, onSuccess: MNConsumer<in LinkData>, onError: MNConsumer<in CommandError>?) =
        send(handler, Command("GET", "deep_link", LinkData::class.java, mapOf("url" to url)), onSuccess, onError)

    // Referrals

    @JvmStatic
    fun getReferralLink(handler: SubscriptionHandler?, spaceId: Long, onSuccess: MNConsumer<in ReferralLinkData>, onError: MNConsumer<in CommandError>?) =
        send<ReferralLinkData>(
            handler, Command("GET", "spaces/$spaceId/referral_link", ReferralLinkData::class.java),
            { data -> data.referralLink?.let { referralLinks[spaceId] = it }; onSuccess.accept(data) },
            onError
        )

    // Bug reports, filed in Jira through the server

    fun getJiraProjects(handler: SubscriptionHandler?, onSuccess: MNConsumer<Any?>, onError: MNConsumer<Any?>) =
        send<JiraProjectListData>(handler, Command("GET", "jira/projects", JiraProjectListData::class.java), onSuccess, onError)

    /**
     * Fetches the users a bug report can be assigned to. The consumers are typed Any?, so the list
     * of JiraUserData and any CommandError reach them untyped.
     */
    fun getJiraUsers(handler: SubscriptionHandler?, onSuccess: MNConsumer<Any?>, onError: MNConsumer<Any?>) =
        send<List<JiraUserData>>(handler, Command("GET", "jira/users", typeOf<List<JiraUserData>>()), onSuccess, onError)

    /** Files a bug in [project], assigned to [assignee] when there is one. */
    fun fileBugReport(handler: SubscriptionHandler?, project: JiraProjectData, assignee: JiraUserData?, summary: String, description: String, onSuccess: MNAction, onError: MNConsumer<Any?>) =
        sendAction(handler, Command("POST", "jira/issues", body = mapOf("fields" to mapOf(
            "project" to mapOf("key" to project.key), "issuetype" to mapOf("name" to "Bug"), "summary" to summary,
            "description" to description, "assignee" to assignee?.let { mapOf("accountId" to it.accountId) }))), onSuccess, onError)

    /** The referral link of [spaceId] last fetched, or the space's plain invite link. */
    @JvmStatic
    fun getSharableReferralLink(spaceId: Long): String =
        referralLinks[spaceId] ?: "${AppConfig.serverUrl}invite/$spaceId"
}
