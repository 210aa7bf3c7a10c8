package com.syrino.android.app.models.spaces.api

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.Spaces
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.ThemeData
import com.syrino.android.presenters.utils.SubscriptionHandler
import java.io.Serializable

/**
 * Anything a member can open as a space: the network itself, a flex space, a live space, a
 * segment or an about page. An [id] of 0 marks an empty placeholder.
 */
sealed interface Space : Serializable {
    val id: Long
    val name: String
    val lightAvatarUrl: String
    val darkAvatarUrl: String
    val theme: ThemeData

    /** The colours this space shows itself in, over the network's. */
    val overrideTheme: ThemeData get() = theme

    val isValid: Boolean get() = id != 0L
    val isNotValid: Boolean get() = !isValid

    companion object {
        @JvmField
        val EMPTY: Space = NonOwnableSpace.EMPTY

        /**
         * Hands space [spaceId] to [onSuccess], from the cache or else fetched. [title] and [slug]
         * name it in the log only.
         */
        @JvmStatic
        fun getOrFetch(
            handler: SubscriptionHandler?,
            spaceId: Long,
            title: String?,
            slug: String?,
            onSuccess: MNConsumer<in Space>,
            onError: MNConsumer<in CommandError>?,
        ) {
            Spaces.get(spaceId)?.let {
                onSuccess.accept(it)
                return
            }
            timber.log.Timber.d("Fetching space %d (%s, %s)", spaceId, title, slug)
            NetworkPresenter.getSpace(handler, spaceId, { json -> onSuccess.accept(Spaces.cache(Spaces.fromJson(json))) }, onError)
        }
    }
}
