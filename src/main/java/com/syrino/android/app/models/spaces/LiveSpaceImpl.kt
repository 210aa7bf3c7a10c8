/*
 * Holds a live space as a Gson JSON tree and reads most properties from that tree on every access
 * through the value/string/long/boolean helpers, so a missing key, a JSON null or a value of the
 * wrong shape gives an empty string, 0 or false. update() swaps in a fresher tree, so an instance
 * other code already holds shows the new fields without being replaced. The feature state is built
 * lazily beside the tree, and Java serialization carries only the tree as JSON text.
 */
package com.syrino.android.app.models.spaces

import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.data.models.Tag
import com.syrino.android.data.json.TagData
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNAction
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.syrino.android.app.models.spaces.api.LiveSpace
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.features.api.Event
import com.syrino.android.app.models.spaces.features.api.Feature
import com.syrino.android.app.models.spaces.features.api.Feed
import com.syrino.android.app.network.CommandExecutor
import com.syrino.android.data.json.ThemeData
import com.syrino.android.features.live.data.LiveSpaceData
import java.io.ObjectInputStream
import java.io.ObjectOutputStream

/** A live space read from its server data (the snake_case fields of [LiveSpaceData]). */
class LiveSpaceImpl private constructor(@Transient private var json: JsonObject) : LiveSpace {

    /**
     * An empty tree, so id reads 0, strings read empty and flags read false.
     */
    constructor() : this(JsonObject())

    /**
     * The data becomes a tree through the app's Gson, so keys are LiveSpaceData's serialized
     * names; a tree that is not an object falls back to an empty one.
     */
    constructor(data: LiveSpaceData) : this(CommandExecutor.gson.toJsonTree(data) as? JsonObject ?: JsonObject())

    /**
     * Transient and null until first use, then built once from this instance.
     */
    @Transient
    private var state: OwnableSpaceState? = null

    private fun state(): OwnableSpaceState = state ?: OwnableSpaceState(this).also { state = it }

    /** Gson's tree isn't Serializable: the data goes as its JSON text, as when the broadcast's screen is opened with this space. */
    private fun writeObject(out: ObjectOutputStream) = out.writeUTF(json.toString())

    /**
     * Restores the tree from the text writeObject wrote.
     */
    private fun readObject(input: ObjectInputStream) {
        json = JsonParser.parseString(input.readUTF()).asJsonObject
    }

    /**
     * A JSON null counts the same as a missing key.
     */
    private fun value(key: String): JsonElement? = json.get(key)?.takeUnless { it.isJsonNull }

    /**
     * Objects and arrays give an empty string, and a number gives its text, e.g. 5 reads "5".
     */
    private fun string(key: String): String = value(key)?.takeIf { it.isJsonPrimitive }?.asString.orEmpty()

    /**
     * A numeric string also parses, e.g. "42" reads 42.
     */
    private fun long(key: String): Long = value(key)?.takeIf { it.isJsonPrimitive }?.asLong ?: 0L

    /**
     * A string primitive is parsed, so "TRUE" reads true but the number 1 reads false.
     */
    private fun boolean(key: String): Boolean = value(key)?.takeIf { it.isJsonPrimitive }?.asBoolean ?: false

    override val id: Long get() = long("id")
    /**
     * The title wins, and a blank title such as "  " falls back to name.
     */
    override val name: String get() = string("title").ifBlank { string("name") }
    override val parentId: Long get() = long("parent_id")
    override val url: String get() = string("url")
    /**
     * Both avatar properties read the same key.
     */
    override val lightAvatarUrl: String get() = string("avatar_url")
    override val darkAvatarUrl: String get() = string("avatar_url")
    /**
     * Taken from the current network, not from this space's data.
     */
    override val theme: ThemeData get() = Network.current().theme
    override val isMember: Boolean get() = boolean("is_member")
    override val isTransmitting: Boolean get() = boolean("is_transmitting")
    override val isRecording: Boolean get() = boolean("is_recording")
    /**
     * With no sizes the ratio defaults to 16:9, so the space counts as landscape.
     */
    override val isPortrait: Boolean get() = aspectRatio < 1f

    override val aspectRatio: Float
        get() {
            val width = long("width")
            val height = long("height")
            // For example 720 by 1280 gives 0.5625, which is portrait; a zero or missing side
            // gives 16/9, about 1.78.
            return if (width > 0 && height > 0) width.toFloat() / height else 16f / 9f
        }

    /**
     * Not part of the JSON, so update() leaves it as it is.
     */
    override val participantPresence: ParticipantPresence = ParticipantPresence()

    override fun getCreatorId(): Long = long("creator_id")

    /**
     * A nested parent object is preferred; without one the tag is built from parent_id and
     * parent_name.
     */
    override val parentTag: Tag
        get() = value("parent")?.takeIf { it.isJsonObject }?.let { Tag.create(Gson().fromJson(it, TagData::class.java)) }
            ?: Tag(parentId, MNString.fromString(string("parent_name")))

    /**
     * Fetches by the current id and hands errors straight to onError.
     */
    override fun refresh(handler: SubscriptionHandler?, onSuccess: MNAction?, onError: MNConsumer<in Throwable>?) {
        NetworkPresenter.getSpace(handler, id, { fresh ->
            update(LiveSpaceImpl(fresh))
            // Runs only after update(), so the callback already sees the fresh fields.
            onSuccess?.run()
        }, onError)
    }

    /**
     * Live-space data has no feature entries, so the list is empty and the event and feed getters
     * get defaults made for this id.
     */
    override val features: List<Feature> get() = state().features(emptyList())
    override val eventFeature: Event get() = state().eventFeature(emptyList())
    override val feedFeature: Feed get() = state().feedFeature(emptyList())

    /** Takes the fields of [other], a fresher copy of this space. */
    fun update(other: LiveSpaceImpl) {
        // Takes the reference, so both instances share one tree afterwards; the built feature
        // state is kept.
        json = other.json
    }

    /**
     * Equality and hash use only id, so every empty instance (id 0) equals every other.
     */
    override fun equals(other: Any?): Boolean = other is LiveSpaceImpl && other.id == id
    override fun hashCode(): Int = id.hashCode()
    override fun toString(): String = "LiveSpace($id, $name)"
}
