// Part of the stand-in for the app's backend (see BackendServer.kt): conversations and their messages,
// conversation starters, event passes, and live space speakers.
package com.syrino.android.stubs.server

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import java.time.OffsetDateTime
import java.time.ZoneOffset

class ChatStore(private val state: BackendState) : Store {

    private class Message(val id: Long, val userId: Long, val text: String, val createdAt: String)
    /** A private conversation, or the chat of [space] (same id; its members are the space's). */
    private class Chat(val id: Long, val memberIds: Set<Long>, val space: JsonObject? = null) {
        val messages = mutableListOf<Message>()
    }

    private val chats = LinkedHashMap<Long, Chat>()
    private val lastRead = HashMap<Pair<Long, Long>, Long>()
    private val muted = HashSet<Pair<Long, Long>>()
    private val passes = HashMap<Pair<Long, Long>, Long>()
    private val invites = HashMap<Long, MutableSet<Long>>()
    private val invitesSent = HashMap<Long, Int>()
    private val speakers = HashMap<Long, MutableSet<Long>>()
    private val owners = HashMap<Long, Long>()
    private val ended = HashSet<Long>()

    init {
        val hana = chat(setOf(1, 2))
        say(hana, 1, "Welcome to Syrino Community, Mia! Glad you joined.", 50)
        say(hana, 2, "Thanks Hana! I'm starting with the Getting Started Course.", 49)
        lastRead[hana.id to 2L] = hana.messages[1].id
        val mo = chat(setOf(2, 3))
        say(mo, 3, "Hi Mia, I moderate the Welcome Lounge. Ask me anything.", 26)
        say(mo, 2, "Will do, thanks Mo!", 25)
        say(hana, 1, "Great. Will I see you at the Community Town Hall?", 3)
        lastRead[mo.id to 2L] = mo.messages[1].id
    }

    override fun route(request: Request): Response? {
        val path = request.path
        val method = request.method
        return when {
            path == listOf("conversations") && method == "GET" -> {
                val me = meId(request)
                ok(state.page(chats.values.filter { me in it.memberIds && it.space == null }
                    .sortedByDescending { it.messages.lastOrNull()?.id ?: it.id }.map { chatJson(it, me) }, request))
            }
            path == listOf("conversations") && method == "POST" -> ok(chatJson(start(request), meId(request)))
            path.size == 2 && path[0] == "conversations" && method == "GET" -> ok(chatJson(chatOf(request, path[1]), meId(request)))
            path.size == 3 && path[0] == "conversations" && path[2] == "messages" && method == "GET" -> {
                val chat = chatOf(request, path[1])
                chat.messages.lastOrNull()?.let { lastRead[chat.id to meId(request)] = it.id }
                ok(state.list(chat.messages.map { messageJson(chat, it) }))
            }
            path.size == 3 && path[0] == "conversations" && path[2] == "mute" && (method == "POST" || method == "DELETE") -> {
                val key = chatOf(request, path[1]).id to meId(request)
                if (method == "POST") muted += key else muted -= key
                state.noContent()
            }
            path.size == 3 && path[0] == "members" && path[2] == "conversation_starters" && method == "GET" -> starters(request, path[1]).let { ok(obj("items" to array(it), "total_count" to it.size, "has_more" to false)) }
            path.size == 3 && path[0] == "events" && path[2] == "event_pass" && method == "GET" -> {
                val (eventId, me) = eventFor(request, path[1])
                val id = passes.getOrPut(eventId to me) { state.nextId() }
                ok(obj("id" to id, "external_event_link" to "https://syrino.example/events/$eventId/pass/$id"))
            }
            path.size == 3 && path[0] == "live_spaces" -> live(request, path[1], path[2])
            else -> null
        }
    }

    private fun meId(request: Request) = state.userOf(request)["id"].asLong

    private fun member(me: Long, rawId: String) = rawId.toLongOrNull()?.takeIf { it in state.spaceMembers[networkOf(me)].orEmpty() }
        ?.let { state.users[it] } ?: throw HttpError(404, "Member $rawId not found")

    private fun now(minusHours: Long = 0) = OffsetDateTime.now(ZoneOffset.UTC).withNano(0).minusHours(minusHours).toString()

    private fun ok(body: JsonElement) = state.ok(body)

    private fun obj(vararg pairs: Pair<String, Any?>) = JsonObject().apply {
        pairs.forEach { (k, v) ->
            when (v) {
                is JsonElement -> add(k, v)
                is Number -> addProperty(k, v)
                is Boolean -> addProperty(k, v)
                null -> add(k, JsonNull.INSTANCE)
                else -> addProperty(k, v.toString())
            }
        }
    }

    private fun array(items: List<Any>) = JsonArray().also { a -> items.forEach { a.add(if (it is JsonElement) it else BackendServer.GSON.toJsonTree(it)) } }

    // Conversations

    private fun chat(memberIds: Set<Long>) = Chat(state.nextId(), memberIds).also { chats[it.id] = it }

    private fun say(chat: Chat, userId: Long, text: String, hoursAgo: Long) {
        chat.messages += Message(state.nextId(), userId, text, now(hoursAgo))
    }

    private fun chatOf(request: Request, rawId: String): Chat {
        val me = meId(request)
        val chat = rawId.toLongOrNull()?.let { id -> chats[id] ?: state.spaces[id]?.takeIf { s -> s.getAsJsonArray("features").any { it.asJsonObject.string("key") == "chat" } }
            ?.let { Chat(id, state.spaceMembers.getValue(id), it).also { c -> chats[id] = c; say(c, 1, "Welcome to the ${it.string("name")} chat!", 1) } } }
            ?: throw HttpError(404, "Conversation $rawId not found")
        return chat.takeIf { me in it.memberIds } ?: throw HttpError(403, "You are not in this conversation")
    }

    /** The user's conversation with just the members the body names: the existing one, else a new one. */
    private fun start(request: Request): Chat {
        val me = meId(request)
        val body = request.body
        val named = body["member_ids"]?.takeIf { it.isJsonArray }?.asJsonArray?.map { it.asLong }
            ?: listOfNotNull(body.long("member_id").takeIf { it != 0L })
        val others = named.toSet() - me
        if (others.isEmpty()) throw HttpError(422, "Pick at least one other member to chat with")
        others.forEach { id ->
            val user = member(me, id.toString())
            if (user.getAsJsonObject("enabled_features")?.get("private_chat")?.asBoolean == false) {
                throw HttpError(403, "${user.string("name")} has turned off private chat")
            }
        }
        val members = others + me
        return chats.values.firstOrNull { it.memberIds == members } ?: chat(members)
    }

    private fun tiny(userId: Long) = state.users[userId].let {
        obj("id" to userId, "name" to (it?.string("name") ?: "Former member"), "avatar_url" to it?.string("avatar_url").orEmpty())
    }

    private fun messageJson(chat: Chat, message: Message) = obj("id" to message.id, "conversation_id" to chat.id, "text" to message.text,
        "user" to tiny(message.userId), "created_at" to message.createdAt)

    private fun chatJson(chat: Chat, me: Long) = obj(
        "id" to chat.id, "title" to (chat.space?.string("name") ?: (chat.memberIds - me).joinToString(", ") { tiny(it).string("name") }),
        "type" to if (chat.space != null) "flex_space" else "private", "members" to array(chat.memberIds.map { tiny(it) }),
        "last_message" to chat.messages.lastOrNull()?.let { messageJson(chat, it) },
        "unread_count" to chat.messages.count { it.userId != me && it.id > (lastRead[chat.id to me] ?: 0L) },
        "is_muted" to ((chat.id to me) in muted),
    )

    /** First lines to send [rawId], from what the user and they share in the network. */
    private fun starters(request: Request, rawId: String): List<String> {
        val me = state.userOf(request)
        val meId = me["id"].asLong
        val other = member(meId, rawId)
        val id = other["id"].asLong
        if (id == meId) throw HttpError(422, "Conversation starters are for other members")
        val first = other.string("first_name")
        val network = state.networks.getValue(networkOf(meId)).string("name")
        val out = mutableListOf<String>()
        state.spaceMembers.filter { (sid, ids) -> sid in state.spaces && meId in ids && id in ids }.keys
            .forEach { out += "Hi $first! What do you enjoy most about ${state.spaces.getValue(it).string("name")}?" }
        val now = now()
        state.eventInstances.values.flatten().filter { it.string("ends_at") >= now && attendees(it).containsAll(listOf(meId, id)) }
            .forEach { out += "Are you looking forward to ${it.string("title")} on ${it.string("starts_at").take(10)}?" }
        state.segmentIdsOf(meId).intersect(state.segmentIdsOf(id)).mapNotNull { state.segments[it] }
            .forEach { out += "Fellow ${it.string("title")} here! What are you working on?" }
        when (other.string("role")) {
            "host" -> out += "Thanks for hosting $network, $first! How did it start?"
            "moderator" -> out += "Thanks for moderating $network, $first! What makes a good post?"
        }
        if (out.isEmpty()) out += "Hi $first, I'm ${me.string("first_name")}. How did you find $network?"
        return out
    }

    private fun networkOf(me: Long) = state.networks.keys.first { me in state.spaceMembers[it].orEmpty() }

    // Events

    private fun instancesOf(eventId: Long) = state.eventInstances.values.flatten().filter { it.long("event_id") == eventId }

    private fun attendees(instance: JsonObject) = instance.getAsJsonArray("attendee_ids")?.map { it.asLong }.orEmpty()

    /** The event's id and the signed-in member, who must be in a space holding it. */
    private fun eventFor(request: Request, rawId: String): Pair<Long, Long> {
        val me = meId(request)
        val eventId = rawId.toLongOrNull()?.takeIf { it in state.events } ?: throw HttpError(404, "Event $rawId not found")
        if (instancesOf(eventId).none { me in state.spaceMembers[it.long("space_id")].orEmpty() }) throw HttpError(403, "Join the event's space first")
        return eventId to me
    }

    // Live spaces

    private fun live(request: Request, rawId: String, action: String): Response? {
        if ("${request.method} $action" !in LIVE_ACTIONS) return null
        val me = meId(request)
        val space = rawId.toLongOrNull()?.let { state.spaces[it] }?.takeIf { it.string("type") == "live_space" } ?: throw HttpError(404, "Live space $rawId not found")
        val id = space["id"].asLong
        val owner = space.long("creator_id").takeIf { it != 0L } ?: owners[id] ?: 0L
        if (action != "broadcast" && id in ended) throw HttpError(410, "This broadcast has ended")
        when (action) {
            "broadcast" -> {
                if (owner != 0L && owner != me && state.users[me]?.string("role") != "host") throw HttpError(403, "Only who started the broadcast can end it")
                ended += id
                invites.remove(id)
                speakers.remove(id)
                space.addProperty("is_transmitting", false)
            }
            "invite" -> if (invites[id]?.remove(me) != true) throw HttpError(404, "You have no invite to speak here")
            "invites" -> {
                if (owner != 0L && owner != me && me !in speakers[id].orEmpty()) throw HttpError(403, "Only speakers can invite others to speak")
                val ids = request.body["member_ids"]?.takeIf { it.isJsonArray }?.asJsonArray?.map { it.asLong }.orEmpty().toSet() - me
                if (ids.isEmpty()) throw HttpError(422, "Pick members to invite")
                val parent = state.spaceMembers[space.long("parent_id")] ?: state.spaceMembers[BackendState.NETWORK_ID].orEmpty()
                ids.firstOrNull { it !in parent || it !in state.users }?.let { throw HttpError(422, "Member $it can't be invited here") }
                val left = INVITE_LIMIT - (invitesSent[id] ?: 0)
                if (ids.size > left) throw HttpError(422, "Only $left invites left")
                invitesSent[id] = (invitesSent[id] ?: 0) + ids.size
                invites.getOrPut(id) { mutableSetOf() } += ids - speakers[id].orEmpty()
            }
            "speakers" -> {
                if (owner == 0L) owners[id] = me
                else if (owner != me && me !in invites[id].orEmpty() && me !in speakers[id].orEmpty()) throw HttpError(403, "You were not invited to speak")
                invites[id]?.remove(me)
                speakers.getOrPut(id) { mutableSetOf() } += me
                space.addProperty("is_transmitting", true)
                return ok(obj("live_space_id" to id, "attendee_id" to "attendee-$id-$me"))
            }
        }
        return state.noContent()
    }

    companion object {
        private const val INVITE_LIMIT = 10
        private val LIVE_ACTIONS = setOf("DELETE broadcast", "DELETE invite", "POST invites", "POST speakers")
    }
}
