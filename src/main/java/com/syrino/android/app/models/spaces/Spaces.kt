package com.syrino.android.app.models.spaces

import com.google.gson.JsonObject
import com.syrino.android.app.models.spaces.api.FlexSpace
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.Segment
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.app.network.CommandExecutor
import com.syrino.android.data.json.space.GeneratedSegmentData
import com.syrino.android.features.live.data.LiveSpaceData
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.MutableStateFlow

/** Every space the app has loaded, by id, and the space on screen. */
object Spaces {

    private val spaces = ConcurrentHashMap<Long, Space>()

    /** The space the member is in now. */
    @JvmField
    val currentSpaceFlow = MutableStateFlow<Space>(Space.EMPTY)

    @JvmStatic
    fun get(spaceId: Long): Space? = spaces[spaceId]

    /** Keeps [space] (a valid one) and returns it. */
    @JvmStatic
    fun <T : Space> cache(space: T): T {
        if (space.isValid) spaces[space.id] = space
        return space
    }

    @JvmStatic
    fun remove(spaceId: Long): Space? = spaces.remove(spaceId)

    @JvmStatic
    fun clear() = spaces.clear()

    /** The space a `GET spaces/{id}` answer describes, by its `type`. */
    @JvmStatic
    fun fromJson(json: JsonObject): Space {
        val gson = CommandExecutor.gson
        return when (json.get("type")?.takeIf { it.isJsonPrimitive }?.asString) {
            "network" -> gson.fromJson(json, NetworkImpl::class.java)
            "live_space" -> LiveSpaceImpl(gson.fromJson(json, LiveSpaceData::class.java))
            "segment" -> Segment.from(gson.fromJson(json, GeneratedSegmentData::class.java))
            else -> gson.fromJson(json, FlexSpaceImpl::class.java).also { FlexSpace.repository.put(it) }
        }.let { if (it is Network && it.id == Network.current().id) Network.current() else it }
    }
}
