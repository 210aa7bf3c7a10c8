package com.syrino.android.app.models.spaces

import com.syrino.android.app.models.spaces.api.LiveSpace
import java.util.concurrent.CopyOnWriteArrayList

/** The live spaces on air, one per id. */
class LiveSpaceList {
    private val spaces = CopyOnWriteArrayList<LiveSpace>()

    val count: Int get() = spaces.size

    val items: List<LiveSpace> get() = spaces.toList()

    /** Adds [space], or puts it in place of the one with its id. */
    fun dynamicAdd(space: LiveSpace) {
        val index = spaces.indexOfFirst { it.id == space.id }
        if (index >= 0) spaces[index] = space else spaces.add(space)
    }
}
