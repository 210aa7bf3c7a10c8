package com.syrino.android.app.models.spaces

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.app.network.CommandError
import com.syrino.android.presenters.utils.SubscriptionHandler
import java.util.concurrent.ConcurrentHashMap

/**
 * Spaces of one kind by id: [get] answers from memory ([empty] when absent), [refresh] fetches
 * through [fetcher] and keeps the answer (also in [Spaces]).
 */
class SpaceRepository<T : Space>(
    private val empty: T,
    private val fetcher: (SubscriptionHandler?, Long, MNConsumer<in T>, MNConsumer<in CommandError>?) -> Unit,
) {
    private val spaces = ConcurrentHashMap<Long, T>()

    fun get(spaceId: Long): T = spaces[spaceId] ?: empty

    fun put(space: T): T {
        if (space.isValid) {
            spaces[space.id] = space
            Spaces.cache(space)
        }
        return space
    }

    fun remove(spaceId: Long): T? = spaces.remove(spaceId).also { Spaces.remove(spaceId) }

    fun clear() = spaces.clear()

    fun refresh(handler: SubscriptionHandler?, spaceId: Long, onSuccess: MNConsumer<in T>?, onError: MNConsumer<in CommandError>?) {
        fetcher(handler, spaceId, MNConsumer<T> { space -> onSuccess?.accept(put(space)) }, onError)
    }
}
