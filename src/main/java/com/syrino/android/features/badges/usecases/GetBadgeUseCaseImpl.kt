/*
 * Fetches one segment by id from Segments and rebuilds it with Segment.from; a failure is returned
 * unchanged, keeping its CommandError.
 */
package com.syrino.android.features.badges.usecases

import com.syrino.android.app.models.spaces.api.Segment
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.repositories.Segments
import com.syrino.android.data.result.SimpleResult

/** Reads badge [invoke]'s segment from [segments]. */
class GetBadgeUseCaseImpl(private val segments: Segments) {
    suspend operator fun invoke(badgeId: Long): SimpleResult<Segment, CommandError> =
        when (val result = segments.getSegment(badgeId)) {
            is SimpleResult.Success -> SimpleResult.Success(Segment.from(result.data))
            is SimpleResult.Failure -> result
        }
}
