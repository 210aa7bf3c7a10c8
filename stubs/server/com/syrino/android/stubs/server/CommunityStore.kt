// Part of the stand-in for the app's backend (see BackendServer.kt): onboarding, networks, members' settings, space lists and joining.
package com.syrino.android.stubs.server

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject

/**
 * Answers onboarding, network creation and search, sign-up, password-reset, membership-status,
 * screening-answer, about-me, discovery, custom-field, notification-setting and space-join
 * requests from JSON held in the shared BackendState, and its route gives null for any path it
 * does not match. The init block reads the main network from that state to clone it into a private
 * network (id 7), and it also adds custom fields, segments, two bundles with screening questions
 * and an extra member. A sign-up to the private network starts with a pending status. A POST to a
 * bundle's membership_status replaces that status and clears the member's answered mark for the
 * bundle. Saving answers sets the mark, which status replies report, and a DELETE removes both.
 * Failures are thrown as HttpError with a status code.
 */
class CommunityStore(private val state: BackendState) : Store {

    private class Question(val tag: String, val text: String, val label: String)

    private val creatorCategories = listOf("Business", "Education", "Fitness", "Creative Arts", "Technology", "Local Community")
    private val aboutMeQuestions = listOf(
        Question("work", "What do you do?", "What I do"),
        Question("interests", "What are you into outside of work?", "What I'm into"),
        Question("goal", "What do you hope to find in %s?", "What I'm looking for here"),
    )
    private val customFields = LinkedHashMap<Long, JsonObject>()
    /** (bundle, member) pairs whose screening questions are answered. */
    private val answered = HashSet<Pair<Long, Long>>()

    init {
        listOf(Triple(20L, "Member Type", "public"), Triple(21L, "Badges", "public"), Triple(22L, "T-shirt Size", "private")).forEach { (id, title, visibility) ->
            customFields[id] = JsonObject().apply {
                addProperty("id", id)
                addProperty("title", title)
                addProperty("visibility", visibility)
                addProperty("multiple_choice", id == 21L)
            }
        }
        listOf("Mentor", "Speaker", "Small", "Medium", "Large").forEachIndexed { i, title ->
            val id = 704L + i
            state.segments.putIfAbsent(id, JsonObject().apply {
                addProperty("id", id)
                addProperty("title", title)
                addProperty("description", "")
                addProperty("avatar_url", "")
                addProperty("custom_field_id", if (i < 2) 21 else 22)
                addProperty("member_count", 0)
                add("members", JsonArray())
            })
        }
        state.memberSegments.getOrPut(1L) { mutableListOf() } += 704L
        // A private network whose members are approved by its hosts after answering its bundle's screening questions.
        state.networks[PRIVATE_NETWORK_ID] = state.networks.getValue(BackendState.NETWORK_ID).deepCopy().apply {
            addProperty("id", PRIVATE_NETWORK_ID); addProperty("name", "Founders Circle"); addProperty("subdomain", "founders"); addProperty("is_private", true)
            add("flex_space_collections", JsonArray()); add("flex_space_collection_names", JsonObject())
        }
        state.bundles += JsonObject().apply {
            addProperty("id", 402); addProperty("name", "Founders Membership"); addProperty("network_id", PRIVATE_NETWORK_ID)
            add("space_ids", JsonArray()); add("plans", JsonArray())
            add("profile_questions", JsonArray().also { a ->
                listOf(901L to "What are you building?", 902L to "Who introduced you?").forEach { (id, q) -> a.add(JsonObject().apply { addProperty("id", id); addProperty("question", q) }) }
            })
        }
        // A free bundle of the main network whose members answer screening questions and wait for a host's approval.
        state.bundles += JsonObject().apply {
            addProperty("id", 403); addProperty("name", "Insiders"); add("space_ids", JsonArray())
            add("plans", JsonArray().apply { add(JsonObject().apply { addProperty("id", 503); addProperty("name", "Free"); addProperty("amount", 0) }) })
            add("profile_questions", JsonArray().also { a ->
                listOf(903L to "What brings you here?", 904L to "How did you hear about us?").forEach { (id, q) -> a.add(JsonObject().apply { addProperty("id", id); addProperty("question", q) }) }
            })
        }
        state.users.putIfAbsent(4L, state.userJson(4L, "Bo Blocked", "bo@syrino.example", "member"))
        state.spaceMembers.getOrPut(BackendState.NETWORK_ID) { linkedSetOf() } += 4L
    }

    override fun route(request: Request): Response? {
        val path = request.path
        val method = request.method
        return when {
            path == listOf("onboarding") && method == "GET" -> state.ok(JsonObject().apply { add("creator_categories", strings(creatorCategories)) })
            path == listOf("networks") && method == "POST" -> createNetwork(request)
            path == listOf("networks", "search") && method == "GET" -> searchNetworks(request)
            path == listOf("users", "networks_list") && method == "POST" -> sendNetworkList(request)
            path.size == 3 && path[0] == "bundles" && path[2] == "profile_question_answers" && method == "POST" -> saveAnswers(path[1], request)
            path.size == 3 && path[0] == "spaces" && path[2] == "join" && method == "POST" -> join(path[1], request)
            path.size >= 3 && path[0] == "networks" -> network(request, path[1].toLongOrNull() ?: return null, path.drop(2))
            else -> null
        }
    }

    private fun network(request: Request, networkId: Long, rest: List<String>): Response? {
        val method = request.method
        fun net() = state.networks[networkId] ?: throw HttpError(404, "Network $networkId not found")
        fun member(): Long {
            val id = state.userOf(request)["id"].asLong
            net()
            if (id !in state.spaceMembers[networkId].orEmpty()) throw HttpError(403, "You are not a member of this network")
            return id
        }
        return when {
            rest == listOf("password_resets") && method == "POST" -> resetPassword(net(), request)
            rest == listOf("users") && method == "POST" -> state.ok(newMember(net().long("id"), request.body, "member"))
            rest == listOf("about_me", "questions") && method == "GET" -> state.ok(JsonObject().apply {
                member()
                add("questions", JsonArray().also { a ->
                    aboutMeQuestions.forEach { q -> a.add(JsonObject().apply { addProperty("tag", q.tag); addProperty("text", q.text.format(net().string("name"))) }) }
                })
            })
            rest == listOf("about_me") && method == "POST" -> aboutMe(member(), request)
            rest == listOf("membership_status") && method == "GET" -> membershipStatus(member(), networkId)
            rest.size == 3 && rest[0] == "bundles" && rest[2] == "membership_status" && method == "DELETE" -> member().let { me ->
                val bundleId = rest[1].toLongOrNull()
                if (state.membershipStatuses[me]?.getAsJsonObject("bundle")?.long("id") != bundleId) throw HttpError(404, "No membership status in this bundle")
                state.membershipStatuses.remove(me)
                answered.remove(bundleId!! to me)
                state.noContent()
            }
            rest.size == 3 && rest[0] == "bundles" && rest[2] == "membership_status" -> bundleStatus(member(), rest[1].toLongOrNull(), method == "POST", request)
            rest == listOf("discoveries") && method == "GET" -> discoveries(member(), networkId)
            rest == listOf("blacklist") && method == "GET" -> member().let {
                state.ok(state.page(state.blacklist[it].orEmpty().sorted().mapNotNull { state.users[it] }.map { state.memberOf(it) }, request))
            }
            rest.size == 3 && rest[0] == "custom_fields" && rest[2] == "segments" && method == "GET" -> {
                member()
                val fieldId = rest[1].toLongOrNull() ?: throw HttpError(404, "Custom field ${rest[1]} not found")
                val options = state.segments.values.filter { it.long("custom_field_id") == fieldId }
                if (fieldId !in customFields && options.isEmpty()) throw HttpError(404, "Custom field $fieldId not found")
                state.ok(state.page(options.map(::segmentOf), request))
            }
            rest.size == 3 && rest[0] == "members" && rest[2] == "custom_fields" && method == "GET" -> customFieldsOf(member(), networkId, rest[1], request)
            rest == listOf("notification_settings") && method == "GET" -> {
                val me = member()
                val settings = spacesOf(net()).filter { me in state.spaceMembers[it.long("id")].orEmpty() }.map { space ->
                    JsonObject().apply {
                        addProperty("id", space.long("id").toString())
                        addProperty("label", nameOf(space))
                        addProperty("value", state.notificationSettings[space.long("id") to me] ?: true)
                    }
                }
                state.ok(state.page(settings, request))
            }
            else -> null
        }
    }

    /** Creates a network and its host from the user sent with it; the host is signed in to it. */
    private fun createNetwork(request: Request): Response {
        val name = request.body.string("name").trim()
        if (name.isEmpty()) throw HttpError(422, "Give the network a name")
        val subdomain = name.lowercase().replace(Regex("[^a-z0-9]+"), "-").trim('-')
        if (subdomain.isEmpty()) throw HttpError(422, "The name needs letters or digits")
        if (state.networks.values.any { it.string("subdomain") == subdomain }) throw HttpError(422, "A network named $name already exists")
        val categories = (request.body["categories"] as? JsonArray)?.map { it.asString }.orEmpty()
        categories.firstOrNull { it !in creatorCategories }?.let { throw HttpError(422, "Unknown category: $it") }
        val id = state.nextId()
        val owner = newMember(id, request.body["user"] as? JsonObject ?: throw HttpError(422, "The network needs its host"), "host")
        val network = JsonObject().apply {
            addProperty("id", id)
            addProperty("type", "network")
            addProperty("name", name)
            addProperty("subdomain", subdomain)
            addProperty("avatar_url", "")
            add("theme", state.networks[BackendState.NETWORK_ID]?.get("theme")?.deepCopy() ?: JsonObject())
            add("feature_flags", JsonArray())
            add("features", state.featureList(listOf("feed", "member_list")))
            addProperty("is_member", true)
            add("categories", strings(categories))
            add("flex_space_collection_names", JsonObject())
            add("flex_space_collections", JsonArray())
        }
        state.networks[id] = network
        return state.ok(JsonObject().apply { add("community", network); add("user", owner) })
    }

    private fun searchNetworks(request: Request): Response {
        val query = request.query["query"].orEmpty().trim().lowercase()
        if (query.isEmpty()) throw HttpError(422, "Type a name to search for")
        val found = state.networks.values.filter { it.string("name").lowercase().contains(query) || it.string("subdomain").contains(query) }.map { network ->
            JsonObject().apply { listOf("id", "name", "avatar_url", "theme", "feature_flags").forEach { k -> network[k]?.let { add(k, it) } } }
        }
        return state.ok(state.page(found, request))
    }

    private fun sendNetworkList(request: Request): Response {
        val email = request.query["email"].orEmpty().trim()
        if (!EMAIL.matches(email)) throw HttpError(422, "Enter a valid e-mail address")
        val users = state.users.values.filter { it.string("email").equals(email, ignoreCase = true) }
            .ifEmpty { throw HttpError(404, "No account uses $email") }
        val names = state.networks.filterKeys { users.any { u -> u["id"].asLong in state.spaceMembers[it].orEmpty() } }.values.map { it.string("name") }
        if (names.isEmpty()) throw HttpError(404, "$email belongs to no network")
        return state.noContent()
    }

    /** Adds a [role] of network [networkId] from the names, e-mail and password in [fields]; the copy returned carries their token. */
    private fun newMember(networkId: Long, fields: JsonObject, role: String): JsonObject {
        val (first, last, email, password) = listOf("first_name", "last_name", "email", "password").map { fields.string(it).trim() }
        if (listOf(first, last, email, password).any { it.isEmpty() }) throw HttpError(422, "Fill in every field")
        if (!EMAIL.matches(email)) throw HttpError(422, "Enter a valid e-mail address")
        val members = state.spaceMembers[networkId].orEmpty()
        if (state.users.values.any { it.string("email").equals(email, ignoreCase = true) && it.long("id") in members }) {
            throw HttpError(409, "$email already has an account in this network")
        }
        val token = state.createUser(networkId, "$first $last", email, password)
        if (state.networks[networkId]?.get("is_private")?.asBoolean == true) {
            state.membershipStatuses[state.tokens.getValue(token)] = JsonObject().apply { addProperty("status", "pending") }
        }
        val user = state.users.getValue(state.tokens.getValue(token)).apply { addProperty("role", role); addProperty("is_host", role == "host"); addProperty("first_name", first); addProperty("last_name", last) }
        return user.deepCopy().apply { addProperty("new_user_token", token) }
    }

    /** A pending member's way into network [networkId]: its bundle, with screening questions, and whether they are answered; empty once approved. */
    private fun membershipStatus(me: Long, networkId: Long): Response {
        val bundle = state.bundles.firstOrNull { it.long("network_id") == networkId }
        if (bundle == null || state.membershipStatuses[me]?.string("status") != "pending") return state.ok(JsonObject())
        return state.ok(JsonObject().apply {
            addProperty("id", me)
            add("bundle", bundle)
            addProperty("profile_questions_answered", (bundle.long("id") to me) in answered)
        })
    }

    /** The member's status in bundle [bundleId], if any; [create] makes one, pending when the bundle has screening questions. */
    private fun bundleStatus(me: Long, bundleId: Long?, create: Boolean, request: Request): Response {
        val bundle = state.bundles.firstOrNull { it.long("id") == bundleId } ?: throw HttpError(404, "Bundle not found")
        if (create) {
            val planId = request.body.long("plan_id")
            if (bundle.getAsJsonArray("plans").none { (it as JsonObject).long("id") == planId }) throw HttpError(410, "Plan $planId is no longer offered")
            answered.remove(bundleId to me) // a new request is answered anew
            state.membershipStatuses[me] = JsonObject().apply {
                addProperty("id", state.nextId()); addProperty("plan_id", planId); add("bundle", bundle)
                addProperty("status", if ((bundle["profile_questions"] as? JsonArray)?.isEmpty == false) "pending" else "active")
            }
        }
        val status = state.membershipStatuses[me]?.takeIf { it.getAsJsonObject("bundle")?.long("id") == bundleId } ?: return state.ok(JsonObject())
        return state.ok(status.deepCopy().apply { addProperty("profile_questions_answered", (bundleId!! to me) in answered) })
    }

    private fun resetPassword(network: JsonObject, request: Request): Response {
        val email = request.body.string("email").trim()
        if (email.isEmpty()) throw HttpError(422, "Enter your e-mail address")
        state.users.values.firstOrNull {
            it.string("email").equals(email, ignoreCase = true) && it["id"].asLong in state.spaceMembers[network.long("id")].orEmpty()
        } ?: throw HttpError(404, "No member of ${network.string("name")} uses $email")
        return state.noContent()
    }

    private fun aboutMe(me: Long, request: Request): Response {
        val answers = request.body["answers"] as? JsonObject ?: throw HttpError(422, "The answers are needed")
        val lines = aboutMeQuestions.mapNotNull { q ->
            answers[q.tag]?.takeIf { it.isJsonPrimitive }?.asString?.trim()?.trimEnd('.', ' ')?.takeIf { it.isNotEmpty() }?.let { "${q.label}: $it." }
        }
        if (lines.isEmpty()) throw HttpError(422, "Answer at least one question")
        val user = state.users.getValue(me)
        val name = user.string("first_name").ifBlank { user.string("name") }
        val text = (listOfNotNull(name.takeIf { it.isNotBlank() }?.let { "Hi, I'm $it." }) + lines).joinToString(" ")
        return state.ok(JsonObject().apply { addProperty("interaction_id", state.nextId()); addProperty("about_me", text) })
    }

    private fun discoveries(me: Long, networkId: Long): Response {
        val others = state.spaceMembers[networkId].orEmpty().filter { it != me && it !in state.blacklist[me].orEmpty() }.mapNotNull { state.users[it] }
        val mySpaces = spacesOf(state.networks.getValue(networkId)).map { it.long("id") }.filter { me in state.spaceMembers[it].orEmpty() }
        val near = others.filter { o -> mySpaces.any { o["id"].asLong in state.spaceMembers[it].orEmpty() } }
        fun section(title: String, members: List<JsonObject>, more: String) = JsonObject().apply {
            addProperty("title", title)
            addProperty("more_link", more)
            add("members", JsonArray().also { a -> members.take(10).forEach { a.add(state.memberOf(it)) } })
        }
        val sections = listOf(
            section("New members", others.reversed(), "https://syrino.example/spaces/$networkId/members"),
            section("People in your spaces", near, ""),
        ).filter { it.getAsJsonArray("members").size() > 0 }
        return state.ok(JsonArray().also { a -> sections.forEach { a.add(it) } })
    }

    private fun customFieldsOf(me: Long, networkId: Long, person: String, request: Request): Response {
        val personId = person.toLongOrNull()?.takeIf { it in state.spaceMembers[networkId].orEmpty() && it in state.users }
            ?: throw HttpError(404, "Member $person not found")
        val visibility = request.query["visibility"].orEmpty()
        if (visibility != "public" && visibility != "private") throw HttpError(422, "visibility is public or private")
        val role = state.users.getValue(me).string("role")
        if (visibility == "private" && personId != me && role != "host" && role != "moderator") throw HttpError(403, "Only hosts see private answers")
        val answered = state.segmentIdsOf(personId).mapNotNull { state.segments[it]?.long("custom_field_id") }.toSet()
        val fields = customFields.values.filter { it.string("visibility") == visibility && (personId == me || it.long("id") in answered) }.map { field ->
            field.deepCopy().apply { add("segments", JsonArray().also { a -> state.segments.values.filter { it.long("custom_field_id") == field.long("id") }.forEach { a.add(it.deepCopy().apply { remove("members") }) } }) }
        }
        return state.ok(state.page(fields, request))
    }

    private fun saveAnswers(bundleText: String, request: Request): Response {
        val bundleId = bundleText.toLongOrNull()
        val bundle = state.bundles.firstOrNull { it.long("id") == bundleId } ?: throw HttpError(404, "Bundle $bundleText not found")
        val asked = (bundle["profile_questions"] as? JsonArray)?.mapNotNull { (it as? JsonObject)?.long("id") }
        val answers = (request.body["answers"] as? JsonArray)?.mapNotNull { it as? JsonObject }.orEmpty().map { a ->
            val questionId = a.long("question_id")
            val text = a.string("answer").trim()
            if (text.isEmpty()) throw HttpError(422, "Question $questionId needs an answer")
            if (asked != null && questionId !in asked) throw HttpError(422, "Question $questionId is not asked for this bundle")
            JsonObject().apply { addProperty("question_id", questionId); addProperty("answer", text) }
        }
        if (answers.isEmpty()) throw HttpError(422, "Answer the questions")
        asked?.firstOrNull { q -> answers.none { it.long("question_id") == q } }?.let { throw HttpError(422, "Question $it needs an answer") }
        state.tokens[request.token]?.let { answered += bundleId!! to it; state.profileAnswers[bundleId to it] = state.list(answers) }
        return state.noContent()
    }

    private fun join(spaceText: String, request: Request): Response {
        val me = state.userOf(request)["id"].asLong
        val spaceId = spaceText.toLongOrNull()
        val space = state.spaces[spaceId] ?: throw HttpError(404, "Space $spaceText not found")
        if (state.networks.keys.none { me in state.spaceMembers[it].orEmpty() }) throw HttpError(403, "Join the network first")
        state.spaceMembers.getOrPut(spaceId!!) { linkedSetOf() } += me
        state.networkOf(spaceId)?.let { networkId ->
            state.trigger(networkId, "user_join", JsonObject().apply {
                addProperty("user_id", me)
                addProperty("space_id", spaceId)
                addProperty("space_type", "FlexSpace")
                add("membership", JsonObject().apply { addProperty("role", "member") })
            })
        }
        return state.noContent()
    }

    /** The network's flex spaces: those in its collections, then those whose parent it is. */
    private fun spacesOf(network: JsonObject): List<JsonObject> {
        val id = network.long("id")
        val listed = (network["flex_space_collections"] as? JsonArray).orEmpty()
            .flatMap { (it.asJsonObject["flex_spaces"] as? JsonArray).orEmpty() }.mapNotNull { state.spaces[it.asJsonObject.long("id")] }
        return (listed + state.spaces.values.filter { it.long("parent_id") == id && it.string("type") == "flex_space" }).distinct()
    }

    private fun JsonArray?.orEmpty(): List<JsonElement> = this?.toList() ?: emptyList()

    private fun nameOf(space: JsonObject) = space.string("name").ifEmpty { space.string("title") }

    /** [segment] with its holders counted; the holders are listed unless its field is private. */
    private fun segmentOf(segment: JsonObject) = segment.deepCopy().apply {
        val holders = state.users.filterKeys { it in state.spaceMembers[BackendState.NETWORK_ID].orEmpty() && segment.long("id") in state.segmentIdsOf(it) }.values
        val shown = holders.takeIf { customFields[segment.long("custom_field_id")]?.string("visibility") != "private" }.orEmpty()
        addProperty("member_count", holders.size)
        add("members", JsonArray().also { a -> shown.forEach { a.add(state.memberOf(it)) } })
    }

    private fun strings(values: List<String>) = JsonArray().also { a -> values.forEach { a.add(it) } }

    companion object {
        const val PRIVATE_NETWORK_ID = 7L
        private val EMAIL = Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")
    }
}
