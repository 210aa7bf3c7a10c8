// Part of the stand-in for the app's backend (see BackendServer.kt): feeds, posts and their comments, polls, quizzes, hashtags, search, indicators, people lists.
package com.syrino.android.stubs.server

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.time.OffsetDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter

/**
 * Serves feeds, posts, comments, cheers, poll votes, quiz answers, hashtags, search, unread
 * indicators and follower lists from in-memory maps filled by seed at construction. Route builds a
 * key from the method and path, with each numeric segment turned into "#", and gives null for any
 * key outside KEYS. A post is visible to a member of any existing space or network among its space
 * ids, and a network id's feed holds every post the member can see. An event from
 * BackendState.eventInstances is served as a post when fetched by its id. Comments, cheers and
 * votes live in this store, while notifications and realtime triggers go to the shared state.
 */
class FeedStore(private val state: BackendState) : Store {
    private class Post(
        val id: Long, val type: String, val creatorId: Long, val spaceIds: List<Long>, val title: String, val text: String,
        val at: OffsetDateTime, val promptType: String = "", val choices: Map<Long, String> = emptyMap(), val questions: JsonArray? = null,
    )

    private class Hit(val json: JsonObject, val score: Int, val activity: Int, val at: OffsetDateTime?)

    private val posts = LinkedHashMap<Long, Post>()
    private val comments = HashMap<Long, MutableList<JsonObject>>()
    private val cheers = HashMap<Long, MutableSet<Long>>()
    private val votes = HashMap<Long, MutableMap<Long, Long>>()
    private val quizResponses = HashMap<Long, MutableMap<Long, JsonArray>>()
    private val saved = HashMap<Long, LinkedHashSet<Long>>()
    val follows = HashMap<Long, MutableSet<Long>>()
    private val hashtagIds = HashMap<String, Long>()

    init {
        seed()
    }

    override fun route(request: Request): Response? {
        val path = request.path
        val key = request.method + " " + path.joinToString("/") { if (it.toLongOrNull() != null) "#" else it }
        if (key !in KEYS) return null
        val uid = uid(request)
        if (path[0] == "posts") return postRoute(request, key.substringAfter("posts/#").removePrefix("/"), uid)
        val id = path[1].toLong()
        if (path[0] == "networks" && id !in state.networks) throw HttpError(404, "Network $id not found")
        return when (key) {
            "PUT comments/#", "DELETE comments/#" -> {
                val list = comments.values.firstOrNull { l -> l.any { it.long("id") == id } } ?: throw HttpError(404, "Comment $id not found")
                val c = list.first { it.long("id") == id }
                if (c.getAsJsonObject("creator").long("id") != uid) throw HttpError(403, "Only its author can change this comment")
                if (request.method == "DELETE") list.removeIf { it.long("id") == id || it.long("parent_id") == id }
                else c.addProperty("text", request.body.string("text").trim().ifEmpty { throw HttpError(422, "A comment needs text") })
                c.addProperty("updated_at", iso(OffsetDateTime.now(ZoneOffset.UTC)))
                state.ok(c)
            }
            "GET spaces/#/feed" -> postsIn(memberSpace(uid, id), uid).let { feed(request, if (request.query["sort"].isNullOrEmpty()) it.sortedWith(NEWEST) else it, cards(id, uid)) }
            "GET spaces/#/highlighted_hashtags" -> state.ok(arr(state.paged(hashtags(postsIn(memberSpace(uid, id), uid)), request)))
            "GET spaces/#/search" -> search(request, memberSpace(uid, id), uid)
            "GET spaces/#/indicators" -> {
                spaceOf(id)
                val ids = if (id in state.networks) listOf(id) + state.spaces.keys.filter { uid in state.spaceMembers[it].orEmpty() } else listOf(id)
                state.ok(state.list(ids.map { indicator(it, uid) }))
            }
            "GET networks/#/saved_posts" -> feed(request, saved[uid].orEmpty().reversed().mapNotNull { posts[it] }.filter { visible(uid, it) })
            "GET networks/#/members/#/posts" -> {
                val authorId = path[3].toLong().also { if (it !in state.users) throw HttpError(404, "Member $it not found") }
                feed(request, posts.values.filter { it.creatorId == authorId && visible(uid, it) }.sortedWith(NEWEST))
            }
            else -> {
                val inNetwork = state.spaceMembers[request.query["network_id"]?.toLongOrNull() ?: BackendState.NETWORK_ID].orEmpty()
                if (id !in state.users || id !in inNetwork) throw HttpError(404, "Member $id not found")
                val ids = when (path[2]) {
                    "followers" -> follows.filter { id in it.value }.keys
                    "following" -> follows[id].orEmpty()
                    else -> state.referrals(id).map { it.long("id") }
                }
                state.ok(state.page(ids.filter { it in inNetwork }.mapNotNull { state.users[it] }.map { state.memberOf(it) }, request))
            }
        }
    }

    private fun postRoute(request: Request, key: String, uid: Long): Response {
        val post = posts[request.path[1].toLong()] ?: eventPost(request.path[1].toLong()) ?: throw HttpError(404, "Post ${request.path[1]} not found")
        if (!visible(uid, post)) throw HttpError(403, "You can't see this post")
        return when (key) {
            "" -> if (request.method == "GET") state.ok(postJson(post).apply { state.events[post.id]?.entrySet()?.forEach { (k, v) -> if (!has(k)) add(k, v) }; state.eventInstances.values.flatten().firstOrNull { it.string("index") == request.query["instance_index"] }?.let { add("current_instance", it) } }) else {
                if (post.creatorId != uid && state.users[uid]?.string("role") !in setOf("host", "moderator")) throw HttpError(403, "Only the author or a host can delete this post")
                if (post.type == "event") return state.deleteEvent(request, post.id, null)
                posts.remove(post.id)
                // the members' feeds drop its card on the network's realtime channel
                post.spaceIds.mapNotNull { if (it in state.networks) it else state.networkOf(it) }.distinct()
                    .forEach { state.trigger(it, "post_removed", JsonObject().apply { addProperty("post_id", post.id); addProperty("space_id", post.spaceIds[0]) }) }
                state.noContent()
            }
            "comments" -> if (request.method == "GET") state.ok(state.page(comments[post.id].orEmpty().map(::withCreator), request)) else {
                val text = request.body.string("text").trim().ifEmpty { throw HttpError(422, "A comment needs text") }
                val parentId = request.body.long("parent_id")
                if (parentId != 0L && comments[post.id].orEmpty().none { it.long("id") == parentId }) throw HttpError(404, "Comment $parentId not found")
                notify(comments[post.id].orEmpty().filter { it.long("id") == parentId }.map { it.getAsJsonObject("creator").long("id") } + post.creatorId, uid, "commented: $text", post)
                state.ok(comment(state.nextId(), post.id, parentId, uid, text, OffsetDateTime.now(ZoneOffset.UTC).withNano(0)))
            }
            "cheers" -> if (request.method == "POST") {
                if (cheers.getOrPut(post.id) { mutableSetOf() }.add(uid)) notify(listOf(post.creatorId), uid, "cheered your post", post)
                state.ok(JsonObject().apply {
                    addProperty("id", post.id * 10000 + uid); addProperty("created_at", iso(OffsetDateTime.now(ZoneOffset.UTC))); add("user", state.memberOf(state.users.getValue(uid)))
                })
            } else if (cheers[post.id]?.remove(uid) == true) state.noContent() else throw HttpError(404, "You haven't cheered this post")
            "votes" -> {
                if (post.type != "poll") throw HttpError(422, "This post is not a poll")
                val choiceId = request.body.long("choice_id")
                if (choiceId !in post.choices) throw HttpError(422, "Choice $choiceId is not part of this poll")
                val mine = votes.getOrPut(post.id) { LinkedHashMap() }
                if (uid in mine) throw HttpError(409, "You already voted in this poll")
                mine[uid] = choiceId
                state.noContent()
            }
            "quiz_questions" -> state.ok((post.questions ?: throw HttpError(404, "Post ${post.id} has no quiz")).deepCopy())
            else -> {
                val questions = post.questions?.map { it.asJsonObject } ?: throw HttpError(404, "Post ${post.id} has no quiz")
                val answers = (request.body["answers"] as? JsonArray)?.map { it.asJsonObject }.orEmpty()
                questions.forEach { q ->
                    val answer = answers.firstOrNull { it.long("question_id") == q.long("id") } ?: throw HttpError(422, "Answer every question")
                    if (q.getAsJsonArray("answers").none { it.asJsonObject.long("id") == answer.long("answer_id") }) throw HttpError(422, "Answer ${answer.long("answer_id")} does not belong to question ${q.long("id")}")
                }
                quizResponses.getOrPut(post.id) { HashMap() }[uid] = arr(answers)
                state.noContent()
            }
        }
    }

    /** A profile prompt set while the member's profile has gaps or email notifications are off, and spaces not joined. */
    private fun cards(spaceId: Long, uid: Long): List<JsonObject> {
        val user = state.users.getValue(uid)
        val large = spaceId in state.networks
        val open = listOf("bio" to "mini_bio", "introduction" to "introduction", "location" to "location").filter { user.string(it.second).isEmpty() }.map { it.first } +
            listOfNotNull("segment".takeIf { state.memberSegments[uid].isNullOrEmpty() }, "notification".takeIf { user.getAsJsonObject("notification_delivery")?.get("email")?.asBoolean == false })
        val prompts = open.map { t -> entry("", PROMPTS.getValue(t), "title").apply { addProperty("id", PROMPTS.keys.indexOf(t) + 1); addProperty("prompt_type", t); addProperty("item_type_text", t) } }
        return listOfNotNull(entry("prompts_$spaceId", "prompts", "type").apply { add("prompts", arr(prompts)); addProperty("large", large) }.takeIf { prompts.isNotEmpty() }) +
            state.spaces.values.filter { large && it.string("type") == "flex_space" && uid !in state.spaceMembers[it.long("id")].orEmpty() && state.networkOf(it.long("id")) in setOf(null, spaceId) }
                .map { entry("space_${it.long("id")}", "space", "type").apply { add("space", it.deepCopy().apply { addProperty("is_member", false) }) } }
    }

    private fun feed(request: Request, list: List<Post>, cards: List<JsonObject> = emptyList()): Response {
        val filters = request.query["filters"].orEmpty().split(',').map { it.trim() }.filter { it.isNotEmpty() }
        val filtered = list.filter { filters.isEmpty() || it.type in filters }
        val sorted = when (request.query["sort"].orEmpty()) {
            "" -> filtered
            "newest" -> filtered.sortedWith(NEWEST)
            "oldest" -> filtered.sortedWith(NEWEST.reversed())
            "popular" -> filtered.sortedByDescending { activity(it) }
            else -> throw HttpError(422, "Unknown sort ${request.query["sort"]}")
        }
        return state.ok(state.page(cards + sorted.map { entry("post_${it.id}", "post", "type").apply { add("post", postJson(it)) } }, request))
    }

    private fun search(request: Request, spaceId: Long, uid: Long): Response {
        val term = request.query["search"].orEmpty().trim().lowercase()
        if (term.isEmpty()) return state.ok(JsonArray())
        val hits = ArrayList<Hit>()
        // [item] is the hit itself, under the key of its kind
        fun hit(id: Long, type: String, title: String, path: String, sid: Long, item: Pair<String, JsonObject>, activity: Int = 0, at: OffsetDateTime? = null, match: String = title) {
            if (!match.lowercase().contains(term)) return
            val score = title.lowercase().let { if (it.startsWith(term)) 2 else if (it.contains(term)) 1 else 0 }
            hits += Hit(JsonObject().apply {
                addProperty("id", id); addProperty("type", type); addProperty("url", "${state.baseUrl}$path"); addProperty("space_id", sid); add(item.first, item.second)
            }, score, activity, at)
        }
        val network = spaceId in state.networks
        // the comments on post (or event) [id] of space [sid]
        fun commentHits(id: Long, sid: Long) = comments[id].orEmpty().forEach { c ->
            hit(c.long("id"), "comment", c.string("text"), "posts/$id", sid, "comment" to withCreator(c), 0, OffsetDateTime.parse(c.string("created_at")))
        }
        postsIn(spaceId, uid).forEach { post ->
            hit(post.id, post.type, post.title.ifEmpty { post.text.take(80) }, "posts/${post.id}", post.spaceIds.first(), "post" to postJson(post), activity(post), post.at, "${post.title} ${post.text}")
            commentHits(post.id, post.spaceIds.first())
        }
        state.spaceMembers[spaceId].orEmpty().mapNotNull { state.users[it] }.forEach { hit(it.long("id"), "member", it.string("name"), "members/${it.long("id")}", spaceId, "member" to state.memberOf(it)) }
        if (network) state.spaces.values.filter { it.string("type") == "flex_space" && state.networkOf(it.long("id")) in setOf(null, spaceId) }.forEach { hit(it.long("id"), "flex_space", it.string("name"), "spaces/${it.long("id")}", it.long("id"), "space" to it) }
        // the network's member types (its primary custom field's options)
        val types = state.networks[spaceId]?.getAsJsonObject("primary_custom_field")?.long("custom_field_id")
        state.segments.values.filter { types != null && it.long("custom_field_id") == types }.forEach { hit(it.long("id"), "segment", it.string("title"), "segments/${it.long("id")}", spaceId, "space" to it.deepCopy().apply {
            addProperty("type", "segment"); addProperty("member_count", state.spaceMembers[spaceId].orEmpty().count { u -> it.long("id") in state.segmentIdsOf(u) })
        }) }
        (if (network) state.eventInstances.keys.filter { uid in state.spaceMembers[it].orEmpty() } else listOf(spaceId)).forEach { sid ->
            state.eventInstances[sid].orEmpty().forEach { e ->
                hit(e.long("event_id"), "event", e.string("title"), "spaces/$sid/events", sid, "event_instance" to e, 0, OffsetDateTime.parse(e.string("starts_at")), e.string("title") + " " + e.string("description"))
            }
            state.eventInstances[sid].orEmpty().map { it.long("event_id") }.distinct().forEach { commentHits(it, sid) }
        }
        val sorted = when (request.query["sort"].orEmpty()) {
            "", "relevant" -> hits.sortedByDescending { it.score }
            "top" -> hits.sortedByDescending { it.activity }
            "new" -> hits.sortedWith(compareByDescending(nullsFirst()) { it: Hit -> it.at })
            else -> throw HttpError(422, "Unknown sort ${request.query["sort"]}")
        }
        return state.ok(arr(sorted.map { it.json }))
    }

    private fun indicator(spaceId: Long, uid: Long) = JsonObject().apply {
        val top = postsIn(spaceId, uid).sortedWith(NEWEST).take(10)
        val lastSeen = state.feedLastSeen[spaceId] ?: 0L
        val now = OffsetDateTime.now(ZoneOffset.UTC)
        addProperty("space_id", spaceId)
        add("last_seen_feed_ids", arr(top.filter { it.id <= lastSeen }.map { "post_${it.id}" }))
        add("top_feed_ids", arr(top.map { "post_${it.id}" }))
        addProperty("has_new_events", state.eventInstances[spaceId].orEmpty().any { e ->
            OffsetDateTime.parse(e.string("starts_at")).isAfter(now) && e.getAsJsonArray("attendee_ids")?.any { it.asLong == uid } != true
        })
        val done = state.courseCompleted[spaceId to uid].orEmpty()
        addProperty("has_new_coursework", state.courses[spaceId]?.getAsJsonArray("contents")?.any { it.asJsonObject.long("id") !in done } == true ||
            posts.values.any { spaceId in it.spaceIds && it.questions != null && uid !in quizResponses[it.id].orEmpty() })
        addProperty("unread_message_count", 0)
    }

    private fun postJson(post: Post) = JsonObject().apply {
        addProperty("id", post.id)
        addProperty("post_type", post.type)
        addProperty("title", post.title)
        addProperty("summary", post.text.take(140))
        addProperty("text", post.text)
        add("creator", state.users[post.creatorId]?.let { state.memberOf(it) } ?: JsonObject().apply { addProperty("id", post.creatorId); addProperty("name", "Former member") })
        val space = state.spaces[post.spaceIds.first()] ?: state.networks[post.spaceIds.first()] ?: JsonObject()
        add("space", entry("", space.string("name").ifEmpty { space.string("title") }).apply {
            addProperty("id", post.spaceIds.first()); addProperty("type", space.string("type")); addProperty("avatar_url", space.string("avatar_url"))
        })
        addProperty("created_at", iso(post.at))
        addProperty("prompt_type", post.promptType)
        addProperty("cheer_count", cheers[post.id].orEmpty().size)
        add("cheers", arr(cheers[post.id].orEmpty().mapNotNull { state.users[it] }.map { u -> JsonObject().apply { addProperty("id", post.id * 10000 + u.long("id")); add("user", state.memberOf(u)) } }))
        if (post.choices.isNotEmpty()) add("choices", arr(post.choices.map { (id, text) ->
            entry("", text, "text").apply { addProperty("id", id); addProperty("vote_count", votes[post.id].orEmpty().values.count { it == id }) }
        }))
    }

    /** [to] but [uid] hear that [uid] did [what] on [post], whose page the notification opens. */
    private fun notify(to: List<Long>, uid: Long, what: String, post: Post) = state.users.getValue(uid).let { u ->
        to.toSet().minus(uid).forEach {
            state.notifications.getOrPut(it) { mutableListOf() }.add(0, JsonObject().apply {
                addProperty("id", state.nextId()); addProperty("text", "${u.string("name")} $what"); addProperty("link", "https://syrino.example/posts/${post.id}")
                addProperty("avatar_url", u.string("avatar_url")); addProperty("created_at", iso(OffsetDateTime.now(ZoneOffset.UTC))); addProperty("read", false)
            })
        }
    }

    private fun hashtags(list: List<Post>): List<JsonObject> =
        list.flatMap { post -> HASHTAG.findAll("${post.title} ${post.text}").map { it.groupValues[1].lowercase() }.toSet() }
            .groupingBy { it }.eachCount().entries.sortedWith(compareByDescending<Map.Entry<String, Int>> { it.value }.thenBy { it.key })
            .map { (text, count) -> JsonObject().apply { addProperty("id", hashtagIds.getOrPut(text) { state.nextId() }); addProperty("text", text); addProperty("posts_count", count) } }

    /** Posts of [spaceId] that [uid] can see; a network's feed holds every post the member can see. */
    private fun postsIn(spaceId: Long, uid: Long) =
        posts.values.filter { visible(uid, it) && (spaceId in state.networks || spaceId in it.spaceIds) }

    /** An event is a post of its own, in the space that holds it. */
    private fun eventPost(id: Long): Post? = state.eventInstances.entries.firstNotNullOfOrNull { (sid, list) ->
        list.firstOrNull { it.long("event_id") == id }?.let { Post(id, "event", 1, listOf(sid), it.string("title"), it.string("description"), OffsetDateTime.parse(it.string("starts_at"))) }
    }

    private fun visible(uid: Long, post: Post) =
        post.spaceIds.any { (it in state.spaces || it in state.networks) && uid in state.spaceMembers[it].orEmpty() }

    private fun activity(post: Post) = cheers[post.id].orEmpty().size + comments[post.id].orEmpty().size + votes[post.id].orEmpty().size

    private fun spaceOf(spaceId: Long) = state.spaces[spaceId] ?: state.networks[spaceId] ?: throw HttpError(404, "Space $spaceId not found")

    private fun memberSpace(uid: Long, spaceId: Long): Long {
        val space = spaceOf(spaceId)
        if (uid !in state.spaceMembers[spaceId].orEmpty()) throw HttpError(403, "Join ${space.string("name")} to see its posts")
        return spaceId
    }

    private fun uid(request: Request) = state.userOf(request)["id"].asLong

    private fun arr(items: List<Any>) = JsonArray().also { a -> items.forEach { a.add(BackendServer.GSON.toJsonTree(it)) } }

    private fun entry(id: String, name: String, key: String = "name") = JsonObject().apply { addProperty("id", id); addProperty(key, name) }

    private fun comment(id: Long, postId: Long, parentId: Long, userId: Long, text: String, at: OffsetDateTime) = JsonObject().apply {
        addProperty("id", id); addProperty("post_id", postId); addProperty("parent_id", parentId); addProperty("text", text)
        add("creator", state.memberOf(state.users.getValue(userId)))
        addProperty("created_at", iso(at)); addProperty("updated_at", iso(at))
    }.also { comments.getOrPut(postId) { mutableListOf() } += it }

    /** [c] with its author as they are now, so a renamed member's comments show the new name. */
    private fun withCreator(c: JsonObject) = c.apply { state.users[getAsJsonObject("creator").long("id")]?.let { add("creator", state.memberOf(it)) } }

    private fun seed() {
        val now = OffsetDateTime.now(ZoneOffset.UTC).withNano(0)
        val net = BackendState.NETWORK_ID
        fun post(p: Post) { posts[p.id] = p }
        post(Post(901, "quick_post", 1, listOf(net), "", "Welcome to Syrino Community! Say hello and tag it #introductions.", now.minusDays(3)))
        post(Post(902, "article", 3, listOf(101), "House rules", "Be kind, stay on topic and credit others. Questions go in #help.", now.minusDays(2)))
        post(Post(903, "poll", 1, listOf(101), "Which day suits the Welcome Coffee?", "Vote for the day that works for you. #community", now.minusHours(30),
            choices = linkedMapOf(921L to "Tuesday", 922L to "Thursday", 923L to "Saturday")))
        post(Post(904, "quick_post", 2, listOf(101), "", "Hi all, I'm Mia, an engineer learning to build communities. #introductions", now.minusHours(20)))
        listOf(201L to "Say hello", 202L to "Set up your profile", 203L to "Join a space").forEachIndexed { i, (id, title) ->
            post(Post(id, "course_item", 1, listOf(102), title, "Lesson ${i + 1} of Getting started.", now.minusDays(5L - i), "coursework"))
        }
        post(Post(905, "course_item", 1, listOf(102), "Quiz: Getting started", "Check what you learned in the first lessons.", now.minusHours(10), "quiz",
            questions = JsonArray().apply {
                fun question(id: Long, text: String, vararg answers: Triple<Long, String, Boolean>) = add(JsonObject().apply {
                    addProperty("id", id); addProperty("text", text)
                    add("answers", arr(answers.map { (aid, t, ok) -> JsonObject().apply { addProperty("id", aid); addProperty("text", t); addProperty("correct", ok) } }))
                })
                question(931, "Where do new members introduce themselves?", Triple(941, "In the Welcome Lounge", true), Triple(942, "In private messages", false))
                question(932, "Where are upcoming events listed?", Triple(943, "In the Events tab", true), Triple(944, "In the settings", false))
            }))
        post(Post(906, "quick_post", 1, listOf(103), "", "Show us what you're making this week. #makers", now.minusHours(5)))
        comment(951, 904, 0, 1, "Welcome, Mia! Glad you found us.", now.minusHours(19))
        comment(952, 904, 951, 3, "Seconded, see you at the Welcome Coffee.", now.minusHours(18))
        comment(953, 901, 0, 2, "Thanks for the warm welcome!", now.minusDays(2).minusHours(12))
        cheers[901] = mutableSetOf(2, 3)
        cheers[904] = mutableSetOf(1)
        votes[903] = linkedMapOf(3L to 922L)
        saved[2] = linkedSetOf(902, 903)
        follows[1] = mutableSetOf(2)
        follows[2] = mutableSetOf(1, 3)
        follows[3] = mutableSetOf(1)
    }

    companion object {
        private fun iso(at: OffsetDateTime) = at.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)
        private val KEYS = setOf(
            "GET spaces/#/feed", "GET spaces/#/highlighted_hashtags", "GET spaces/#/search", "GET spaces/#/indicators",
            "GET networks/#/saved_posts", "GET networks/#/members/#/posts", "GET people/#/followers", "GET people/#/following",
            "GET people/#/referred", "GET posts/#", "DELETE posts/#", "GET posts/#/comments", "POST posts/#/comments", "POST posts/#/cheers", "DELETE posts/#/cheers", "PUT comments/#", "DELETE comments/#", "POST posts/#/votes",
            "GET posts/#/quiz_questions", "POST posts/#/quiz_responses",
        )
        private val PROMPTS = mapOf("bio" to "Add a short bio", "introduction" to "Introduce yourself", "location" to "Add your location",
            "segment" to "Pick your member type", "notification" to "Turn on notifications")
        private val HASHTAG = Regex("#(\\w+)")
        private val NEWEST = compareByDescending<Post> { it.at }.thenByDescending { it.id }
    }
}
