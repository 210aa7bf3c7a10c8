package com.syrino.android.app.models.spaces.api

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.FlexSpaceImpl
import com.syrino.android.app.models.spaces.SpaceRepository
import com.syrino.android.app.models.spaces.features.api.Course
import com.syrino.android.app.network.Command
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.CommandExecutor
import com.syrino.android.features.midetec.data.pusher.FlexSpaceFeaturesReorderedData
import com.syrino.android.presenters.utils.SubscriptionHandler

/** A space the network's hosts build from features, kept in collection [collectionId]. */
interface FlexSpace : OwnableSpace {
    val collectionId: Long
    val description: String
    val hasCourse: Boolean
    val courseFeature: Course<FlexSpace>
    /** The picture behind the space's header. */
    val backgroundImageUrl: String

    fun updateCollection(collectionId: Long)

    fun reorderFeatureTabs(data: FlexSpaceFeaturesReorderedData)

    /** Joins this space as a member; [onSuccess] runs once the server has added the user. */
    fun join(handler: SubscriptionHandler?, onSuccess: MNAction, onError: MNConsumer<in CommandError>?) =
        CommandExecutor.enqueue<Any?>(Command("POST", "spaces/$id/join"), handler, { onSuccess.run() }, { onError?.accept(it) })

    /** A copy with the fields a collection listing shows, without its features. */
    fun toFlexSpaceTiny(): FlexSpace

    companion object {
        @JvmField
        val EMPTY: FlexSpace = FlexSpaceImpl()

        /** The flex spaces fetched so far, by id. */
        @JvmField
        val repository = SpaceRepository(EMPTY) { handler, spaceId, onSuccess, onError ->
            com.syrino.android.app.network.NetworkPresenter.getFlexSpace(handler, spaceId, onSuccess, onError)
        }

        /** The fetched flex space [spaceId], or [EMPTY]. */
        @JvmStatic
        fun get(spaceId: Long): FlexSpace = repository.get(spaceId)

        /** Fetches flex space [spaceId] again and keeps it. */
        @JvmStatic
        fun refresh(handler: SubscriptionHandler?, spaceId: Long, onSuccess: MNConsumer<in FlexSpace>?, onError: MNConsumer<in CommandError>?) =
            repository.refresh(handler, spaceId, onSuccess, onError)
    }
}
