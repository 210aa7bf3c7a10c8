// Stands in for the app's backend (the Syrino server), which can't be had here: a small HTTP server
// on 127.0.0.1 with in-memory state that answers the endpoints the app calls (groups with state of their
// own are the Store files beside it), in the JSON shapes the app's models read (snake_case names).
// What a request saves is what later reads return.
// Start it with BackendServer.start(), which returns the base URL to give AppConfig.serverUrl.
package com.syrino.android.stubs.server

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.time.OffsetDateTime
import java.time.ZoneOffset
import java.util.Base64
import java.util.UUID
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicLong

/** The replacement backend: a running server with its own state. */
class BackendServer private constructor(private val server: HttpServer) {

    /** Base URL of this server, ending with "/". */
    val baseUrl: String = "http://127.0.0.1:${server.address.port}/"

    /** The stand-in for the realtime service, whose events the state triggers. */
    val realtime: RealtimeServer = RealtimeServer().startAndWait()

    val state = BackendState(realtime, baseUrl)

    private fun handle(exchange: HttpExchange) {
        val image = exchange.requestURI.path.removePrefix("/images/").let { synchronized(state) { state.images[it] } }
        if (image != null) return exchange.run { sendResponseHeaders(200, image.size.toLong()); responseBody.use { it.write(image) } }
        val response = try {
            val path = exchange.requestURI.rawPath.trim('/').split('/').filter { it.isNotEmpty() }.map { URLDecoder.decode(it, "UTF-8") }
            val query = parseQuery(exchange.requestURI.rawQuery)
            val bodyText = exchange.requestBody.use { it.readBytes().toString(Charsets.UTF_8) }
            val form = exchange.requestHeaders.getFirst("Content-Type").orEmpty().startsWith("application/x-www-form-urlencoded")
            val body = when {
                bodyText.isBlank() -> JsonObject()
                form -> JsonObject().apply { parseQuery(bodyText).forEach { (key, value) -> addProperty(key, value) } }
                else -> JsonParser.parseString(bodyText).let { it as? JsonObject ?: JsonObject() }
            }
            val token = exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")?.trim()
            synchronized(state) { state.route(Request(exchange.requestMethod, path, query, body, token)) }
        } catch (e: HttpError) {
            Response(e.status, JsonObject().apply { addProperty("message", e.message) })
        } catch (e: Exception) {
            Response(500, JsonObject().apply { addProperty("message", e.toString()) })
        }
        val bytes = response.body?.let { GSON.toJson(it).toByteArray(Charsets.UTF_8) }
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(response.status, bytes?.size?.toLong() ?: -1L)
        bytes?.let { b -> exchange.responseBody.use { it.write(b) } }
        exchange.close()
    }

    private fun parseQuery(raw: String?): Map<String, String> =
        raw.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
            val parts = it.split('=', limit = 2)
            URLDecoder.decode(parts[0], "UTF-8") to URLDecoder.decode(parts.getOrElse(1) { "" }, "UTF-8")
        }

    companion object {
        internal val GSON: Gson = GsonBuilder().serializeNulls().disableHtmlEscaping().create()

        /** Starts a server on 127.0.0.1 at a free port. */
        @JvmStatic
        fun create(): BackendServer {
            val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
            val backend = BackendServer(http)
            http.createContext("/") { backend.handle(it) }
            http.executor = Executors.newFixedThreadPool(2) { r -> Thread(r, "backend-server").apply { isDaemon = true } }
            http.start()
            return backend
        }

        @Volatile
        private var shared: BackendServer? = null

        /** Starts the shared server once and returns its base URL. */
        @JvmStatic
        @Synchronized
        fun start(): String = (shared ?: create().also { shared = it }).baseUrl

        /** The shared server started by [start]. */
        @JvmStatic
        fun current(): BackendServer = shared ?: throw IllegalStateException("BackendServer.start() was not called")
    }
}

class Request(val method: String, val path: List<String>, val query: Map<String, String>, val body: JsonObject, val token: String?) {
    fun int(name: String, default: Int) = query[name]?.toIntOrNull() ?: default
}

class Response(val status: Int, val body: JsonElement?)

class HttpError(val status: Int, message: String) : Exception(message)

/** A group of endpoints with its own state: answers the requests it knows, null for the rest. */
interface Store {
    fun route(request: Request): Response?
}

/**
 * The server's data: one network with members, flex spaces in collections, events, bundles,
 * purchases and the rest, seeded at start. Requests sent with [DEMO_TOKEN] act as member
 * [DEMO_NAME] (who signs in with [DEMO_EMAIL] and [DEMO_PASSWORD]); [createUser] adds members with
 * tokens of their own.
 */
class BackendState(private val realtime: RealtimeServer, val baseUrl: String) {

    /** Uploaded pictures (avatars, covers) by file name, served at images/{name}. */
    val images = mutableMapOf<String, ByteArray>()

    private val ids = AtomicLong(1000)
    internal fun nextId() = ids.incrementAndGet()

    val config = JsonObject()
    val networks = LinkedHashMap<Long, JsonObject>()
    val spaces = LinkedHashMap<Long, JsonObject>()
    val users = LinkedHashMap<Long, JsonObject>()
    val tokens = HashMap<String, Long>()
    val spaceMembers = HashMap<Long, MutableSet<Long>>()
    val eventInstances = HashMap<Long, MutableList<JsonObject>>()
    val events = HashMap<Long, JsonObject>()
    val bundles = ArrayList<JsonObject>()
    /** Each member's purchases by category. */
    val purchases = HashMap<Long, HashMap<String, MutableList<JsonObject>>>()
    val segments = LinkedHashMap<Long, JsonObject>()
    val memberSegments = HashMap<Long, MutableList<Long>>()
    /** The members each member blocked. */
    val blacklist = HashMap<Long, HashSet<Long>>()
    /** Each member's space notification settings, by space and member. */
    val notificationSettings = HashMap<Pair<Long, Long>, Boolean>()
    val feedLastSeen = HashMap<Long, Long>()
    val courses = HashMap<Long, JsonObject>()
    /** The course contents each member reached, by space and member. */
    val courseCompleted = HashMap<Pair<Long, Long>, MutableSet<Long>>()
    val membershipStatuses = HashMap<Long, JsonObject>()
    /** The screening answers each member gave, by bundle and member. */
    val profileAnswers = HashMap<Pair<Long, Long>, JsonObject>()
    val passwords = HashMap<Long, String>()
    val notifications = HashMap<Long, MutableList<JsonObject>>()
    val locations = ArrayList<JsonObject>()
    val gamification = HashMap<Long, JsonObject>()
    val jiraIssues = ArrayList<JsonObject>()

    init {
        seed()
    }

    /** The endpoint groups kept in files of their own, each with its state; tried before the routes below. */
    private val stores: List<Store> = listOf(FeedStore(this), ChatStore(this), CommunityStore(this), JiraStore(this))

    // Routing

    fun route(request: Request): Response {
        val path = request.path
        val method = request.method
        stores.firstNotNullOfOrNull { it.route(request) }?.let { return it }
        return when {
            path == listOf("config") && method == "GET" -> ok(config)
            path.size >= 2 && path[0] == "networks" -> network(request, path[1].toLong(), path.drop(2))
            path.size >= 2 && path[0] == "spaces" -> space(request, path[1].toLong(), path.drop(2))
            path.size == 3 && path[0] == "events" && path[2] == "export" && method == "GET" -> ok(exportOf(path[1].toLong()))
            path.size == 2 && path[0] == "events" && method == "DELETE" -> deleteEvent(request, path[1].toLong(), null)
            path.size == 4 && path[0] == "events" && path[2] == "instances" && method == "DELETE" -> deleteEvent(request, path[1].toLong(), path[3])
            path == listOf("embedded_links") && method == "POST" -> ok(resolveLink(request.body))
            path == listOf("deep_link") && method == "GET" -> ok(JsonObject().apply { addProperty("link", deepLinkOf(request.query["url"].orEmpty())) })
            path == listOf("pusher", "auth") && method == "POST" -> ok(authorizeChannel(request))
            else -> throw HttpError(404, "No route for $method /${path.joinToString("/")}")
        }
    }

    private fun network(request: Request, networkId: Long, rest: List<String>): Response {
        val network = networks[networkId] ?: throw HttpError(404, "Network $networkId not found")
        val method = request.method
        return when {
            rest.isEmpty() && method == "GET" -> ok(network.deepCopy().apply {
                // The levels the asking member's referrals reach are achieved.
                val count = tokens[request.token]?.let { referrals(it).size } ?: 0
                getAsJsonArray("ambassador_levels")?.forEach { it.asJsonObject.addProperty("achieved", it.asJsonObject.long("minimum_referral") <= count) }
                asMember(request, this)
            })
            rest == listOf("me") && method == "GET" -> ok(withLevel(network, userOf(request)))
            rest == listOf("me") && method == "PUT" -> ok(withLevel(network, updateUser(userOf(request), request.body)))
            rest == listOf("me") && method == "DELETE" -> {
                val user = userOf(request)
                val id = user["id"].asLong
                users.remove(id)
                tokens.values.removeAll { it == id }
                spaceMembers.values.forEach { it.remove(id) }
                noContent()
            }
            rest == listOf("sessions") && method == "POST" -> ok(signIn(networkId, request.body))
            rest == listOf("sessions", "current") && method == "DELETE" -> {
                userOf(request)
                tokens.remove(request.token)
                noContent()
            }
            rest == listOf("installation") && method == "PUT" -> {
                if (request.body.string("token").isBlank()) throw HttpError(422, "A push token is needed")
                noContent()
            }
            rest.size == 3 && rest[0] == "members" && rest[2] == "similarities" && method == "GET" -> {
                val me = userOf(request)
                val other = users[rest[1].toLong()] ?: throw HttpError(404, "Member ${rest[1]} not found")
                ok(JsonObject().apply { addProperty("similarities", similarities(me, other)) })
            }
            rest == listOf("membership") && method == "DELETE" -> {
                val id = userOf(request)["id"].asLong
                // the network's spaces too
                spaceMembers.filterKeys { it == networkId || networkOf(it) == networkId }.values.forEach { it.remove(id) }
                tokens.remove(request.token)
                noContent()
            }
            rest == listOf("flex_space_collections") && method == "GET" -> ok(network.deepCopy().also { asMember(request, it) }["flex_space_collections"])
            rest.size == 2 && rest[0] == "blacklist" && method == "DELETE" -> {
                if (blacklist[userOf(request)["id"].asLong]?.remove(rest[1].toLong()) != true) throw HttpError(404, "Member ${rest[1]} is not blacklisted")
                noContent()
            }
            rest == listOf("bundles") && method == "GET" -> ok(page(filterBundles(request), request))
            rest.size == 3 && rest[0] == "bundles" && rest[2] == "plan" && method == "PUT" -> {
                val bundle = bundles.firstOrNull { it["id"].asLong == rest[1].toLong() } ?: throw HttpError(404, "Bundle not found")
                val planId = request.body.long("plan_id")
                val plans = bundle.getAsJsonArray("plans").map { it.asJsonObject }
                if (plans.none { it["id"].asLong == planId }) throw HttpError(410, "Plan $planId is no longer offered")
                bundle.addProperty("selected_plan_id", planId)
                noContent()
            }
            rest.size == 2 && rest[0] == "purchased_bundles" && method == "GET" -> {
                val bundle = bundles.firstOrNull { it["id"].asLong == rest[1].toLong() } ?: throw HttpError(404, "Bundle not found")
                // The member's current purchase of the bundle, not an upcoming charge or a past one.
                val purchase = listOf("subscriptions", "one_time", "free", "token_gated", "other", "pending_bundles")
                    .flatMap { purchasesOf(request)[it].orEmpty() }.firstOrNull { it["bundle_id"].asLong == bundle["id"].asLong } ?: throw HttpError(404, "Bundle ${rest[1]} was not bought")
                ok(bundle.deepCopy().apply {
                    bundle.getAsJsonArray("plans").firstOrNull { it.asJsonObject["id"] == bundle["selected_plan_id"] }?.let { add("plan", it) }
                    add("status", purchase["status"])
                })
            }
            rest.size == 3 && rest[0] == "bundles" && rest[2] == "profile_question_answers" && method == "GET" ->
                ok(profileAnswers.getOrPut(rest[1].toLong() to userOf(request).long("id")) { list(emptyList()) })
            rest == listOf("imported_subscriptions", "finalize") && method == "POST" -> {
                userOf(request).addProperty("pending_imported_subscriptions", false)
                val mine = purchasesOf(request)
                val pending = mine["pending_bundles"].orEmpty().toList()
                mine.getOrPut("subscriptions") { mutableListOf() }.addAll(pending)
                mine["pending_bundles"]?.clear()
                ok(list(pending))
            }
            rest == listOf("purchases") && method == "GET" -> ok(JsonArray().also { array ->
                purchasesOf(request)[request.query["category"].orEmpty()].orEmpty().forEach { array.add(it) }
            })
            rest == listOf("payments_summary") && method == "GET" -> ok(JsonObject().apply {
                listOf(
                    "upcoming_charges" to "upcoming_charges", "subscriptions" to "subscriptions", "purchases" to "one_time",
                    "free" to "free", "other" to "other", "token_gated" to "token_gated", "pending" to "pending_bundles",
                    "past_subscriptions" to "past_subscriptions",
                ).forEach { (key, category) ->
                    val all = purchasesOf(request)[category].orEmpty()
                    add(key, listJson(all.take(2), all.size > 2, all.size))
                }
            })
            rest.size == 2 && rest[0] == "members" && method == "GET" ->
                ok(profileOf(networkId, withLevel(network, users[rest[1].toLong()]?.takeIf { rest[1].toLong() in spaceMembers[networkId].orEmpty() }
                    ?: throw HttpError(404, "Member ${rest[1]} not found"))))
            rest == listOf("notifications") && method == "GET" -> ok(page(notifications[userOf(request)["id"].asLong].orEmpty(), request))
            rest == listOf("notifications", "read") && method == "PUT" -> {
                notifications[userOf(request)["id"].asLong].orEmpty().forEach { it.addProperty("read", true) }
                noContent()
            }
            rest.size == 3 && rest[0] == "notifications" && rest[2] == "read" && method == "PUT" -> {
                val notification = notifications[userOf(request)["id"].asLong].orEmpty().firstOrNull { it["id"].asLong == rest[1].toLong() }
                    ?: throw HttpError(404, "Notification ${rest[1]} not found")
                notification.addProperty("read", true)
                noContent()
            }
            rest == listOf("locations") && method == "GET" -> {
                val query = request.query["query"].orEmpty().lowercase()
                val found = locations.filter { it.string("location").lowercase().contains(query) }
                ok(JsonArray().also { array -> paged(found, request).forEach { array.add(it) } })
            }
            rest.size == 3 && rest[0] == "members" && rest[2] == "event_instances" && method == "GET" -> {
                val personId = rest[1].toLong()
                // the upcoming ones, as the profile's events section (profileOf) that opens this list
                val now = OffsetDateTime.now(ZoneOffset.UTC).toString()
                val all = eventInstances.values.flatten()
                    .filter { instance -> instance.string("ends_at") >= now && instance.getAsJsonArray("attendee_ids")?.any { it.asLong == personId } == true }
                    .sortedBy { it.string("index") }
                val after = request.query["after"]
                val remaining = if (after.isNullOrEmpty()) all else all.filter { it.string("index") > after }
                val perPage = request.int("per_page", 10)
                ok(listJson(remaining.take(perPage), remaining.size > perPage, all.size))
            }
            rest.size == 3 && rest[0] == "members" && rest[2] == "gamification_summary" && method == "GET" ->
                ok(gamification.getOrPut(rest[1].toLong()) { gamificationOf() })
            rest.size == 3 && rest[0] == "members" && rest[2] == "segments" && method == "GET" -> {
                val fieldId = request.query["custom_field_id"]?.toLongOrNull()
                val mine = segmentIdsOf(rest[1].toLong()).mapNotNull { segments[it]?.let { counted(networkId, it) } }
                    .filter { fieldId == null || it["custom_field_id"].asLong == fieldId }
                ok(page(mine, request))
            }
            rest.size == 2 && rest[0] == "segments" && method == "GET" ->
                ok(segments[rest[1].toLong()]?.let { counted(networkId, it) } ?: throw HttpError(404, "Segment not found"))
            rest == listOf("live_spaces") && method == "POST" -> ok(createLiveSpace(networkId, userOf(request)["id"].asLong, request.body))
            rest == listOf("live_spaces", "usage") && method == "GET" -> ok(JsonObject())
            else -> throw HttpError(404, "No route for $method networks/$networkId/${rest.joinToString("/")}")
        }
    }

    private fun space(request: Request, spaceId: Long, rest: List<String>): Response {
        val method = request.method
        val space = spaces[spaceId] ?: networks[spaceId] ?: throw HttpError(404, "Space $spaceId not found")
        return when {
            // whether the asking member is in the space
            rest.isEmpty() && method == "GET" -> ok(if (spaceId !in spaces) space else space.deepCopy().apply { addProperty("is_member", tokens[request.token] in spaceMembers[spaceId].orEmpty()) })
            rest.isEmpty() && method == "PUT" && spaceId in spaces -> {
                if (userOf(request).string("role") !in setOf("host", "moderator")) throw HttpError(403, "Only a host can change this space")
                listOf("name", "description").forEach { key -> request.body[key]?.let { space.add(key, it) } }
                trigger(NETWORK_ID, "updated", JsonObject().apply { addProperty("space_id", spaceId); addProperty("space_type", "FlexSpace") })
                ok(space)
            }
            rest.isEmpty() && method == "DELETE" -> {
                spaces.remove(spaceId)
                eventInstances.remove(spaceId)
                networks.values.forEach { network ->
                    network.getAsJsonArray("flex_space_collections")?.forEach { collection ->
                        val list = collection.asJsonObject.getAsJsonArray("flex_spaces") ?: return@forEach
                        if (list.removeAll { it.asJsonObject["id"].asLong == spaceId }) trigger(network["id"].asLong, "deleted", JsonObject().apply {
                            addProperty("space_id", spaceId)
                            addProperty("space_type", "FlexSpace")
                            addProperty("collection_id", collection.asJsonObject["id"].asLong)
                            addProperty("collection_space_count", list.size())
                        })
                    }
                }
                noContent()
            }
            rest == listOf("members") && method == "GET" -> {
                val search = request.query["search"].orEmpty().lowercase()
                val role = request.query["filter"]
                val segment = request.query["segment_id"]?.toLongOrNull()
                val members = spaceMembers[spaceId].orEmpty().filter { segment == null || segment in segmentIdsOf(it) }.mapNotNull { users[it] }
                    .filter { search.isEmpty() || it.string("name").lowercase().contains(search) }
                    .filter { role.isNullOrEmpty() || role == "all" || role.split('_').any { r -> it.string("role").startsWith(r.removeSuffix("s")) } }
                    .map { memberOf(it) }
                ok(page(members, request))
            }
            rest == listOf("table_of_contents_seen") && method == "PUT" -> noContent()
            rest == listOf("notification_setting") && method == "PUT" -> {
                notificationSettings[spaceId to userOf(request).long("id")] = request.body["enabled"]?.asBoolean ?: throw HttpError(422, "enabled is needed")
                noContent()
            }
            rest == listOf("event_instances") && method == "GET" -> {
                val type = request.query["type"].orEmpty()
                val now = OffsetDateTime.now(ZoneOffset.UTC).toString()
                val all = eventInstances[spaceId].orEmpty().filter {
                    when (type) {
                        "upcoming" -> it.string("ends_at") >= now
                        "past" -> it.string("ends_at") < now
                        "live" -> it.string("starts_at") <= now && it.string("ends_at") >= now
                        else -> true
                    }
                }.sortedBy { it.string("index") }
                val after = request.query["after"]
                val remaining = if (after.isNullOrEmpty()) all else all.filter { it.string("index") > after }
                val perPage = request.int("per_page", 20)
                ok(listJson(remaining.take(perPage), remaining.size > perPage, all.size))
            }
            rest == listOf("referral_link") && method == "GET" -> {
                val user = userOf(request)
                ok(JsonObject().apply { addProperty("referral_link", "https://syrino.example/r/$spaceId/${user["id"].asLong}") })
            }
            rest == listOf("feed", "last_seen") && method == "PUT" -> {
                feedLastSeen[spaceId] = request.body.long("post_id")
                noContent()
            }
            rest == listOf("course") && method == "GET" -> {
                val course = courses[spaceId] ?: throw HttpError(404, "Space $spaceId has no course")
                ok(course.deepCopy().apply {
                    add("completed_content_ids", JsonArray().also { a -> courseCompleted[spaceId to userOf(request).long("id")].orEmpty().forEach { a.add(it) } })
                })
            }
            rest.size == 3 && rest[0] == "course" && rest[1] == "coursework" && method == "POST" -> {
                val postId = rest[2].toLong()
                val content = courses[spaceId]?.getAsJsonArray("contents")?.map { it.asJsonObject }?.firstOrNull { it["id"].asLong == postId }
                    ?: throw HttpError(404, "Coursework $postId not found")
                courseCompleted.getOrPut(spaceId to userOf(request).long("id")) { mutableSetOf() } += postId
                ok(JsonObject().apply {
                    addProperty("id", postId)
                    addProperty("title", content.string("title"))
                    addProperty("post_type", "course_item")
                    addProperty("prompt_type", request.body.string("prompt_type").ifEmpty { content.string("prompt_type") })
                    addProperty("space_id", spaceId)
                })
            }
            else -> throw HttpError(404, "No route for $method spaces/$spaceId/${rest.joinToString("/")}")
        }
    }

    // Users and sessions

    /**
     * Adds a member of network [networkId] and returns a token that signs them in. A member invited by
     * [referrerId] counts as that member's referral, who hears of the join on their realtime channel.
     */
    fun createUser(networkId: Long, name: String, email: String, password: String? = null, referrerId: Long? = null): String {
        val id = nextId()
        password?.let { passwords[id] = it }
        users[id] = userJson(id, name, email, "member").apply { referrerId?.let { addProperty("referrer_id", it) } }
        spaceMembers.getOrPut(networkId) { linkedSetOf() } += id
        referrerId?.takeIf { it in users }?.let { realtime.trigger("private-user-$it", "referred_user_joined", memberOf(users.getValue(id))) }
        return newToken(id)
    }

    /** The spaces of [network]'s collections tell whether the asking member is in them. */
    private fun asMember(request: Request, network: JsonObject) = network.getAsJsonArray("flex_space_collections")?.forEach { c ->
        c.asJsonObject.getAsJsonArray("flex_spaces")?.forEach { it.asJsonObject.addProperty("is_member", tokens[request.token] in spaceMembers[it.asJsonObject.long("id")].orEmpty()) }
    }

    fun newToken(userId: Long): String = "tok-" + UUID.randomUUID().toString().also { tokens["tok-$it"] = userId }

    internal fun userOf(request: Request): JsonObject {
        val id = tokens[request.token] ?: throw HttpError(401, "Sign in to continue")
        return users[id] ?: throw HttpError(401, "The account no longer exists")
    }

    private fun updateUser(user: JsonObject, changes: JsonObject): JsonObject {
        // A new pick under the primary field is the member type.
        networks.values.firstNotNullOfOrNull { n -> n.getAsJsonObject("primary_custom_field")?.string("custom_field_id")?.let { f -> changes.getAsJsonObject("selected_segments")?.get(f)?.takeIf { it != user.getAsJsonObject("selected_segments")?.get(f) } } }?.asJsonArray?.firstOrNull()?.let {
            changes.add("segment_id", it); changes.addProperty("segment_title", segments[it.asLong]?.string("title"))
        }
        changes.entrySet().forEach { (key, value) ->
            if (key == "email" && !value.asString.contains('@')) throw HttpError(422, "Not an email address")
            if (key != "id" && key != "new_user_token") user.add(key, value)
        }
        mapOf("avatar_base64" to "avatar_url", "background_base64" to "background_image_url").forEach { (key, url) ->
            if (changes[key]?.isJsonPrimitive == true) {
                val name = "${UUID.randomUUID()}.jpg"
                images[name] = Base64.getDecoder().decode(changes[key].asString)
                user.addProperty(url, "${baseUrl}images/$name")
            }
            user.remove(key)
        }
        // The member type picked (segment_id, 0 for one typed in) is also the member's segment of the primary field.
        changes["segment_id"]?.asLong?.let { id ->
            val types = networks.values.mapNotNull { it.getAsJsonObject("primary_custom_field")?.long("custom_field_id") }
            memberSegments.getOrPut(user.long("id")) { mutableListOf() }.run { removeAll { segments[it]?.long("custom_field_id") in types }; if (id in segments) add(id) }
        }
        // The shown name follows the names; the app sends the one it holds, blank after an edit.
        user.addProperty("name", "${user.string("first_name")} ${user.string("last_name")}".trim())
        return user
    }

    /** The members [id] referred (whose referrer_id it is). */
    internal fun referrals(id: Long) = users.values.filter { it.long("referrer_id") == id }

    /** [user] with the members it follows and the highest ambassador level of [network] that its referrals reach. */
    private fun withLevel(network: JsonObject, user: JsonObject) = user.apply {
        addProperty("referral_count", referrals(long("id")).size)
        add("followed_member_ids", BackendServer.GSON.toJsonTree((stores[0] as FeedStore).follows[long("id")].orEmpty()))
        network.getAsJsonArray("ambassador_levels")?.map { it.asJsonObject }?.lastOrNull { it.long("minimum_referral") <= long("referral_count") }
            ?.let { add("ambassador_level", it) } ?: remove("ambassador_level")
    }

    private fun signIn(networkId: Long, body: JsonObject): JsonObject {
        val email = body.string("email")
        val user = users.values.firstOrNull { it.string("email").equals(email, ignoreCase = true) && it["id"].asLong in spaceMembers[networkId].orEmpty() }
        if (user == null || passwords[user["id"].asLong] != body.string("password")) {
            throw HttpError(401, "The email or password is not right")
        }
        return JsonObject().apply { addProperty("token", newToken(user["id"].asLong)) }
    }

    internal fun memberOf(user: JsonObject) = JsonObject().apply {
        listOf("id", "name", "first_name", "last_name", "avatar_url", "mini_bio", "role", "enabled_features").forEach { key -> user[key]?.let { add(key, it) } }
    }

    /** A member's profile: [memberOf] with the details, badges (the network's badge field), flex spaces and upcoming events. */
    private fun profileOf(networkId: Long, user: JsonObject) = memberOf(user).apply {
        val id = user.long("id")
        listOf("ambassador_level", "location", "location_guessed", "introduction", "segment_id", "segment_title", "segment_customized", "personal_links", "background_image_url")
            .forEach { key -> user[key]?.let { add(key, it) } }
        val net = spaceMembers[networkId].orEmpty()
        (stores[0] as FeedStore).follows.let { f -> addProperty("followers_count", f.count { it.key in net && id in it.value }); addProperty("following_count", f[id].orEmpty().count { it in net }) }
        users[user.long("referrer_id")]?.let { add("referred_by", memberOf(it)) }
        add("referred_members", BackendServer.GSON.toJsonTree(referrals(id).map(::memberOf)))
        val badgeField = networks[networkId]?.long("badge_custom_field_id")
        add("badge_custom_field", list(segmentIdsOf(id).mapNotNull { segments[it] }.filter { it.long("custom_field_id") == badgeField }))
        add("flex_spaces", JsonObject().also { byCollection ->
            spaces.values.filter { id in spaceMembers[it.long("id")].orEmpty() }.groupBy { it.string("collection_id") }.forEach { (key, list) ->
                byCollection.add(key, JsonArray().also { a -> list.forEach { a.add(JsonObject().apply { addProperty("id", it.long("id")); addProperty("name", it.string("name")) }) } })
            }
        })
        val now = OffsetDateTime.now(ZoneOffset.UTC).toString()
        add("events", JsonArray().also { a ->
            eventInstances.values.flatten().filter { e -> e.string("ends_at") >= now && e.getAsJsonArray("attendee_ids")?.any { it.asLong == id } == true }
                .sortedBy { it.string("starts_at") }.forEach { a.add(it) }
        })
    }

    // Realtime

    /** Signs a realtime subscription: the network's channels for its members, a user's channel for that user. */
    private fun authorizeChannel(request: Request): JsonObject {
        val userId = userOf(request)["id"].asLong
        val channel = request.body.string("channel_name")
        val match = CHANNEL.matchEntire(channel) ?: throw HttpError(403, "Unknown channel $channel")
        val (kind, scope, id) = match.destructured
        val allowed = if (scope == "network") userId in spaceMembers[id.toLong()].orEmpty() else kind == "private" && userId == id.toLong()
        if (!allowed) throw HttpError(403, "Not allowed on $channel")
        val channelData = if (kind == "presence") JsonObject().apply {
            addProperty("user_id", userId.toString())
            add("user_info", JsonObject().apply { addProperty("name", users[userId]?.string("name")) })
        }.toString() else null
        return JsonObject().apply {
            addProperty("auth", "app:" + realtime.sign(request.body.string("socket_id"), channel, channelData))
            channelData?.let { addProperty("channel_data", it) }
        }
    }

    /** The segments member [userId] has: what they picked per field (user's selected_segments), else the seeded ones. */
    internal fun segmentIdsOf(userId: Long): Set<Long> {
        val picked = (users[userId]?.get("selected_segments") as? JsonObject)?.entrySet()?.associate { (field, ids) ->
            field.toLongOrNull() to (ids as? JsonArray)?.toList().orEmpty().mapNotNull { id -> id.takeIf { it.isJsonPrimitive }?.asLong }
        }.orEmpty()
        val seeded = memberSegments[userId].orEmpty().filter { segments[it]?.long("custom_field_id") !in picked.keys }
        return (seeded + picked.values.flatten()).toSet()
    }

    /** [segment] with the members who hold it counted. */
    private fun counted(networkId: Long, segment: JsonObject) = segment.deepCopy().apply { addProperty("member_count", spaceMembers[networkId].orEmpty().count { long("id") in segmentIdsOf(it) }) }

    /** The network whose collections list flex space [spaceId]. */
    fun networkOf(spaceId: Long): Long? = networks.values.firstOrNull { network ->
        network.getAsJsonArray("flex_space_collections")?.any { c -> c.asJsonObject.getAsJsonArray("flex_spaces")?.any { it.asJsonObject["id"].asLong == spaceId } == true } == true
    }?.get("id")?.asLong

    /** Sends [event] to the realtime channel of network [networkId]. */
    fun trigger(networkId: Long, event: String, data: JsonObject) = realtime.trigger("private-network-$networkId", event, data)

    /** A host approves [userId]'s pending request to join, who hears of it on their realtime channel. */
    fun approveInviteRequest(userId: Long) {
        membershipStatuses[userId]?.addProperty("status", "active") ?: throw HttpError(404, "No pending request")
        realtime.trigger("private-user-$userId", "invite_request_updated", JsonObject().apply {
            addProperty("id", userId); addProperty("status", "approved"); addProperty("approval_type", "private_host_approval")
        })
    }

    // Other answers

    private fun exportOf(eventId: Long): JsonObject {
        val event = events[eventId] ?: throw HttpError(404, "Event $eventId not found")
        return JsonObject().apply {
            addProperty("title", event.string("title"))
            addProperty("description", event.string("description"))
            addProperty("location", event.string("location"))
            addProperty("url", "https://syrino.example/events/$eventId")
            addProperty("starts_at", event.string("starts_at"))
            addProperty("ends_at", event.string("ends_at"))
            addProperty("time_zone", "UTC")
        }
    }

    /** Removes event [eventId]'s instance [index], or the whole event when null; its attendees get [Request.body]'s message. */
    internal fun deleteEvent(request: Request, eventId: Long, index: String?): Response {
        userOf(request)
        val event = events[eventId] ?: throw HttpError(404, "Event $eventId not found")
        val removed = eventInstances.values.flatMap { list ->
            list.filter { it.long("event_id") == eventId && (index == null || it.string("index") == index) }.also { list.removeAll(it) }
        }
        if (removed.isEmpty()) throw HttpError(404, "Event instance $index not found")
        if (eventInstances.values.none { list -> list.any { it.long("event_id") == eventId } }) events.remove(eventId)
        val message = request.body.string("message")
        removed.flatMap { it.getAsJsonArray("attendee_ids") ?: JsonArray() }.map { it.asLong }.distinct().minus(userOf(request).long("id")).forEach { attendee ->
            notifications.getOrPut(attendee) { mutableListOf() }.add(0, JsonObject().apply {
                addProperty("id", nextId())
                addProperty("text", "${event.string("title")} was cancelled" + if (message.isBlank()) "" else ": $message")
                addProperty("link", "")
                addProperty("avatar_url", "")
                addProperty("created_at", OffsetDateTime.now(ZoneOffset.UTC).toString())
                addProperty("read", false)
            })
        }
        return noContent()
    }

    /** The app's link for a site page it shows (space, member, post, collection, event); any other link as it is. */
    private fun deepLinkOf(url: String): String {
        val path = url.removePrefix("https://syrino.example/")
        return when {
            path == url -> url
            Regex("events/\\d+/?([?#].*)?").matches(path) -> baseUrl + "posts/" + path.substringAfter('/')
            path.substringBefore('/') in setOf("spaces", "members", "posts", "collections") -> baseUrl + path
            else -> url
        }
    }

    private fun resolveLink(body: JsonObject): JsonObject {
        val url = body.string("url").let { if ("://" in it) it else "https://$it" }
        if (!url.startsWith("http://") && !url.startsWith("https://")) throw HttpError(422, "Not a web link: $url")
        val host = url.substringAfter("://").substringBefore('/').removePrefix("www.")
        return JsonObject().apply {
            addProperty("url", url)
            addProperty("title", host)
            addProperty("provider_name", host)
        }
    }

    private fun createLiveSpace(networkId: Long, creatorId: Long, body: JsonObject): JsonObject {
        val title = body.string("title")
        if (title.isBlank()) throw HttpError(422, "A live space needs a title")
        val id = nextId()
        spaces[id] = JsonObject().apply {
            addProperty("id", id)
            addProperty("type", "live_space")
            addProperty("creator_id", creatorId)
            addProperty("title", title)
            addProperty("parent_id", body.long("parent_id").takeIf { it != 0L } ?: networkId)
            addProperty("is_member", true)
            // Creating joins the creator to the meeting, which transmits from then on.
            addProperty("is_transmitting", true)
            addProperty("is_recording", body["is_recording"]?.asBoolean ?: false)
            addProperty("notify_members", body["notify_members"]?.asBoolean ?: false)
            addProperty("url", "https://syrino.example/live/$id")
        }
        // Notified members hear of the broadcast, whose page opens it.
        if (body["notify_members"]?.asBoolean == true) spaces.getValue(id).long("parent_id").let { p -> spaceMembers[p].orEmpty().minus(creatorId).filter { notificationSettings[p to it] != false } }.forEach {
            notifications.getOrPut(it) { mutableListOf() }.add(0, JsonObject().apply {
                addProperty("id", nextId())
                addProperty("text", "${users.getValue(creatorId).string("name")} is live: $title")
                addProperty("link", "https://syrino.example/spaces/$id")
                addProperty("avatar_url", users.getValue(creatorId).string("avatar_url"))
                addProperty("created_at", OffsetDateTime.now(ZoneOffset.UTC).toString())
                addProperty("read", false)
            })
        }
        return JsonObject().apply {
            addProperty("live_space_id", id)
            addProperty("attendee_id", "attendee-${UUID.randomUUID()}")
        }
    }

    /** The spaces and segments two members share, as one sentence. */
    private fun similarities(me: JsonObject, other: JsonObject): String {
        val myId = me["id"].asLong
        val otherId = other["id"].asLong
        val sharedSpaces = spaceMembers.filter { (id, ids) -> id in spaces && myId in ids && otherId in ids }.keys.map { spaces.getValue(it).string("name") }
        val sharedSegments = segmentIdsOf(myId).intersect(segmentIdsOf(otherId)).mapNotNull { segments[it]?.string("title") }
        val shared = sharedSpaces + sharedSegments
        return if (shared.isEmpty()) "You and ${other.string("first_name")} have nothing in common yet."
        else "You and ${other.string("first_name")} share ${shared.joinToString(", ")}."
    }

    private fun purchasesOf(request: Request) = purchases.getOrPut(userOf(request)["id"].asLong) { HashMap() }

    private fun gamificationOf(points: Int = 0, gifts: JsonObject = JsonObject()) = JsonObject().apply {
        addProperty("points_balance", points)
        add("gift_count_by_definition_id", gifts)
    }

    private fun filterBundles(request: Request): List<JsonObject> {
        val spaceIds = request.query["space_ids"]?.split(',')?.mapNotNull { it.trim().toLongOrNull() }.orEmpty()
        return bundles.filter { bundle ->
            spaceIds.isEmpty() || bundle.getAsJsonArray("space_ids").any { it.asLong in spaceIds }
        }
    }

    // Lists

    internal fun <T> paged(all: List<T>, request: Request): List<T> {
        val perPage = request.int("per_page", 20).coerceAtLeast(1)
        val page = request.int("page", 1).coerceAtLeast(1)
        return all.drop((page - 1) * perPage).take(perPage)
    }

    internal fun page(all: List<JsonObject>, request: Request): JsonObject {
        val perPage = request.int("per_page", 20).coerceAtLeast(1)
        val page = request.int("page", 1).coerceAtLeast(1)
        return listJson(paged(all, request), page * perPage < all.size, all.size)
    }

    internal fun list(items: List<JsonObject>) = listJson(items, false, items.size)

    internal fun listJson(items: List<JsonObject>, hasMore: Boolean, total: Int) = JsonObject().apply {
        add("items", JsonArray().also { array -> items.forEach { array.add(it) } })
        addProperty("total_count", total)
        addProperty("has_more", hasMore)
    }

    internal fun ok(body: JsonElement?) = Response(200, body ?: JsonNull.INSTANCE)

    internal fun noContent() = Response(204, null)

    // Seed data

    internal fun userJson(id: Long, name: String, email: String, role: String) = JsonObject().apply {
        addProperty("id", id)
        addProperty("name", name)
        addProperty("first_name", name.substringBefore(' '))
        addProperty("last_name", name.substringAfter(' ', ""))
        addProperty("email", email)
        addProperty("role", role)
        addProperty("mini_bio", "")
        addProperty("avatar_url", "")
        addProperty("is_host", role == "host")
        addProperty("can_network_invite", true)
        add("personal_links", JsonArray())
    }

    private fun seed() {
        config.apply {
            addProperty("create_network_link", "https://syrino.example/create")
            addProperty("create_network_through_in_app_browser", false)
            addProperty("highlighted_hashtag_page_size", 10)
            addProperty("maximum_live_title_length", 100)
            addProperty("privacy_policy_link", "https://syrino.example/privacy")
            addProperty("report_problem_link", "https://syrino.example/support")
            addProperty("reset_email_link", "https://syrino.example/reset")
            addProperty("subscription_apple_manage_link", "https://apps.apple.com/account/subscriptions")
            addProperty("terms_of_use_link", "https://syrino.example/terms")
            addProperty("event_indicator_fetch_time_to_live_minutes", 60)
        }

        val host = 1L
        val member = 2L
        users[host] = userJson(host, "Hana Host", "host@syrino.example", "host").apply {
            addProperty("mini_bio", "Runs the community")
            addProperty("avatar_url", "https://images.example/hana.png")
        }
        // the member type that memberSegments below gives the member
        users[member] = userJson(member, DEMO_NAME, DEMO_EMAIL, "member").apply { addProperty("segment_id", 702); addProperty("segment_title", "Engineer") }
        users[3L] = userJson(3L, "Mo Moderator", "mo@syrino.example", "moderator")
        tokens[DEMO_TOKEN] = member
        users.getValue(member).addProperty("has_purchases", true)
        users.getValue(member).addProperty("referrer_id", host)
        users.getValue(3L).addProperty("referrer_id", member)
        gamification[member] = gamificationOf(120, JsonObject().apply { addProperty("1", 3); addProperty("2", 1) })
        passwords[member] = DEMO_PASSWORD
        spaceMembers[NETWORK_ID] = linkedSetOf(host, member, 3L)
        blacklist[member] = hashSetOf(4L)

        fun flexSpace(id: Long, name: String, collectionId: Long, features: List<String>, memberIds: Set<Long>) = JsonObject().apply {
            addProperty("id", id)
            addProperty("type", "flex_space")
            addProperty("name", name)
            addProperty("description", "$name is where members meet.")
            addProperty("collection_id", collectionId)
            addProperty("is_member", member in memberIds)
            addProperty("avatar_url", "")
            add("features", featureList(features))
        }.also {
            spaces[id] = it
            spaceMembers[id] = memberIds.toMutableSet()
        }

        val welcome = flexSpace(101, "Welcome Lounge", 11, listOf("feed", "events", "member_list", "chat"), setOf(host, member, 3L))
        val course = flexSpace(102, "Getting Started Course", 11, listOf("course", "feed", "member_list"), setOf(host, member))
        val makers = flexSpace(103, "Makers Circle", 12, listOf("feed", "events", "member_list"), setOf(host))

        networks[NETWORK_ID] = JsonObject().apply {
            addProperty("id", NETWORK_ID)
            addProperty("type", "network")
            addProperty("name", "Syrino Community")
            addProperty("subtitle", "People who build together")
            addProperty("subdomain", "community")
            addProperty("avatar_url", "")
            add("theme", JsonObject().apply {
                addProperty("header_color", "#1F2A44")
                addProperty("button_color", "#3D5AFE")
                addProperty("text_on_button_color", "#FFFFFF")
            })
            add("feature_flags", JsonArray().apply {
                listOf("segments", "location", "private_chat", "custom_landing_locations", "gif_autoplay", "show_primary_custom_field", "payment_migrations_acknowledgment", "individual_private_chat_control", "show_custom_fields", "about_me_assistant", "member_profile_similarities").forEach { add(it) }
            })
            add("features", featureList(listOf("feed", "events", "member_list", "discovery", "chat")))
            addProperty("is_member", true)
            addProperty("sso_authentication_url", "")
            addProperty("badge_custom_field_id", 21)
            addProperty("segment_silo_name", "Member Type")
            add("primary_custom_field", JsonObject().apply {
                addProperty("id", 20)
                addProperty("title", "Member Type")
                addProperty("custom_field_id", 20)
            })
            addProperty("ambassador_program_title", "Syrino Ambassadors")
            addProperty("ambassador_program_description", "Invite friends and earn rewards.")
            addProperty("ambassador_image_url", "")
            add("ambassador_levels", JsonArray().apply {
                add(JsonObject().apply { addProperty("id", 1); addProperty("name", "Bronze"); addProperty("minimum_referral", 1) })
                add(JsonObject().apply { addProperty("id", 2); addProperty("name", "Silver"); addProperty("minimum_referral", 5) })
            })
            add("gift_definitions", JsonArray().apply {
                listOf("Thank You", "High Five").forEachIndexed { i, name ->
                    add(JsonObject().apply { addProperty("id", i + 1); addProperty("name", name); addProperty("avatar_url", "") })
                }
            })
            addProperty("bundle_count", 1)
            addProperty("has_private_custom_fields", true)
            addProperty("member_invites_allowed", true)
            add("custom_links", JsonArray().apply {
                add(JsonObject().apply { addProperty("id", 1); addProperty("title", "Community Guidelines"); addProperty("url", "https://syrino.example/guidelines") })
            })
            add("flex_space_collection_names", JsonObject().apply {
                addProperty("11", "Start Here")
                addProperty("12", "Groups")
            })
            add("flex_space_collections", JsonArray().apply {
                add(collection(11, "Start Here", listOf(welcome, course)))
                add(collection(12, "Groups", listOf(makers)))
            })
        }

        courses[102] = JsonObject().apply {
            add("contents", JsonArray().apply {
                // each is a course_item post of the space (FeedStore), the last a quiz
                listOf(Triple(201L, "Say hello", "coursework"), Triple(202L, "Set up your profile", "coursework"), Triple(203L, "Join a space", "coursework"),
                    Triple(905L, "Quiz: Getting started", "quiz")).forEach { (id, title, type) ->
                    add(JsonObject().apply {
                        addProperty("id", id)
                        addProperty("title", title)
                        addProperty("prompt_type", type)
                    })
                }
            })
        }

        val now = OffsetDateTime.now(ZoneOffset.UTC).withNano(0)
        fun event(id: Long, spaceId: Long, title: String, startsInDays: Long, attendees: List<Long>) {
            val starts = now.plusDays(startsInDays)
            val ends = starts.plusHours(1)
            val data = JsonObject().apply {
                addProperty("id", id)
                addProperty("title", title)
                addProperty("description", "$title, hosted in the community.")
                addProperty("location", "Online")
                addProperty("starts_at", starts.toString())
                addProperty("ends_at", ends.toString())
                // the host made them, as their posts (FeedStore.eventPost) say
                add("creator", memberOf(users.getValue(host)))
            }
            events[id] = data
            eventInstances.getOrPut(spaceId) { mutableListOf() } += data.deepCopy().apply {
                addProperty("event_id", id)
                addProperty("index", "%06d".format(id))
                addProperty("space_id", spaceId)
                add("event", data.deepCopy())
                add("attendee_ids", JsonArray().also { a -> attendees.forEach { a.add(it) } })
            }
        }
        event(301, NETWORK_ID, "Community Town Hall", 2, listOf(host, member))
        event(302, 101, "Welcome Coffee", 5, listOf(member))
        event(303, NETWORK_ID, "Last Month's Meetup", -30, listOf(member))

        bundles += JsonObject().apply {
            addProperty("id", 401)
            addProperty("name", "All Access")
            addProperty("selected_plan_id", 501) // the demo member's subscription is on the monthly plan
            add("space_ids", JsonArray().apply { add(101); add(102); add(103) })
            add("plans", JsonArray().apply {
                add(JsonObject().apply { addProperty("id", 501); addProperty("name", "Monthly"); addProperty("amount", 900) })
                add(JsonObject().apply { addProperty("id", 502); addProperty("name", "Yearly"); addProperty("amount", 9000) })
            })
        }
        // one-time purchases are bundles of their own, and go by their bundle's id, as their rows open it
        val oneTime = listOf(404L to "Workshop Ticket", 405L to "Course Pass", 406L to "Event Replay")
        oneTime.forEach { (id, name) -> bundles += JsonObject().apply { addProperty("id", id); addProperty("name", name); add("space_ids", JsonArray()); add("plans", JsonArray()) } }
        fun purchase(id: Long, title: String, status: String, bundleId: Long = 401, cents: Long = 0) = JsonObject().apply {
            if (cents > 0) { addProperty("amount", cents); addProperty("currency", "usd") }
            addProperty("id", id)
            addProperty("title", title)
            addProperty("name", title)
            addProperty("bundle_name", title)
            addProperty("bundle_id", bundleId)
            addProperty("status", status)
        }
        val bought = purchases.getOrPut(member) { HashMap() }
        bought["subscriptions"] = mutableListOf(purchase(601, "All Access — Monthly", "active"))
        bought["one_time"] = oneTime.map { (id, name) -> purchase(id, name, "paid", id) }.toMutableList()
        bought["free"] = mutableListOf()
        bought["token_gated"] = mutableListOf()
        bought["other"] = mutableListOf()
        // a pending bundle goes by the id of its bundle, as the summary's rows open it
        bought["pending_bundles"] = mutableListOf(purchase(401, "Imported Membership", "pending"))
        bought["upcoming_charges"] = mutableListOf(purchase(604, "All Access — next month", "scheduled", cents = 900))
        bought["past_subscriptions"] = mutableListOf(purchase(605, "Founding Membership", "ended"))

        notifications[member] = mutableListOf(
            JsonObject().apply {
                addProperty("id", 801)
                addProperty("text", "Hana Host invited you to Community Town Hall")
                addProperty("link", "https://syrino.example/events/301")
                addProperty("avatar_url", "")
                addProperty("created_at", now.minusHours(2).toString())
                addProperty("read", false)
            },
            JsonObject().apply {
                addProperty("id", 802)
                addProperty("text", "Welcome to Syrino Community!")
                addProperty("link", "https://syrino.example/spaces/101")
                addProperty("avatar_url", "")
                addProperty("created_at", now.minusDays(1).toString())
                addProperty("read", true)
            },
        )

        listOf(701L to "Designer", 702L to "Engineer", 703L to "Founder").forEach { (id, title) ->
            segments[id] = JsonObject().apply {
                addProperty("id", id)
                addProperty("title", title)
                addProperty("description", "")
                addProperty("avatar_url", "")
                addProperty("custom_field_id", 20)
                addProperty("member_count", if (id == 702L) 1 else 0)
                add("members", JsonArray())
            }
        }
        memberSegments[member] = mutableListOf(702L)

        listOf("Berlin, Germany", "Boston, United States", "Lisbon, Portugal", "Nairobi, Kenya", "Seoul, South Korea").forEachIndexed { i, name ->
            locations += JsonObject().apply {
                addProperty("id", "loc-$i")
                addProperty("location", name)
            }
        }
    }

    internal fun featureList(keys: List<String>) = JsonArray().apply {
        keys.forEach { key ->
            add(JsonObject().apply {
                addProperty("key", key)
                addProperty("name", key.replace("_list", "s").replaceFirstChar { it.uppercase() })
            })
        }
    }

    private fun collection(id: Long, name: String, spaces: List<JsonObject>) = JsonObject().apply {
        addProperty("id", id)
        addProperty("name", name)
        addProperty("visible_to_members", true)
        add("flex_spaces", JsonArray().also { array -> spaces.forEach { array.add(it) } })
    }

    companion object {
        private val CHANNEL = Regex("(private|presence)-(network|user)-(\\d+)")
        const val NETWORK_ID = 1L
        const val DEMO_TOKEN = "demo-token"
        const val DEMO_NAME = "Mia Member"
        const val DEMO_EMAIL = "mia@syrino.example"
        const val DEMO_PASSWORD = "password"
    }
}

internal fun JsonObject.string(key: String): String = get(key)?.takeIf { it.isJsonPrimitive }?.asString.orEmpty()

internal fun JsonObject.long(key: String): Long = get(key)?.takeIf { it.isJsonPrimitive }?.asLong ?: 0L
