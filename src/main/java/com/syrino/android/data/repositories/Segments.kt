/*
 * Turns callback-based network requests for member segments into suspend functions that return a
 * SimpleResult. Each function creates a CompletableDeferred and gives NetworkPresenter two
 * consumers: one completes it with Success and the other with Failure. It then suspends in await
 * until either one runs. Every request is scoped to the current network's id and passes the main
 * activity along.
 */
package com.syrino.android.data.repositories

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.space.GeneratedSegmentData
import com.syrino.android.data.result.SimpleResult
import kotlinx.coroutines.CompletableDeferred

/** Member segments (the badges of a custom field), fetched from the network. */
object Segments {
    /** One segment. */
    suspend fun getSegment(segmentId: Long): SimpleResult<GeneratedSegmentData, CommandError> {
        // Only the first complete call counts and a later one is ignored, so the result comes from
        // whichever consumer runs first.
        val deferred = CompletableDeferred<SimpleResult<GeneratedSegmentData, CommandError>>()
        NetworkPresenter.getSegment(
            MBApplication.mainActivity,
            Network.current().id,
            segmentId,
            MNConsumer<GeneratedSegmentData> { deferred.complete(SimpleResult.Success(it)) },
            MNConsumer<CommandError> { deferred.complete(SimpleResult.Failure(it)) },
        )
        // If neither consumer is ever invoked, this waits until the calling coroutine is
        // cancelled.
        return deferred.await()
    }

    /** A page of the segments of custom field [customFieldId] that member [personId] has. */
    suspend fun getPersonSegments(
        personId: Long,
        customFieldId: Long,
        page: Int,
        perPage: Int,
    ): SimpleResult<ListData<GeneratedSegmentData>, CommandError> {
        val deferred = CompletableDeferred<SimpleResult<ListData<GeneratedSegmentData>, CommandError>>()
        // page and perPage pass through unchanged, so the caller keeps its own paging position.
        NetworkPresenter.getPersonSegments(
            MBApplication.mainActivity,
            Network.current().id,
            personId,
            customFieldId,
            page,
            perPage,
            MNConsumer<ListData<GeneratedSegmentData>> { deferred.complete(SimpleResult.Success(it)) },
            MNConsumer<CommandError> { deferred.complete(SimpleResult.Failure(it)) },
        )
        return deferred.await()
    }
}
