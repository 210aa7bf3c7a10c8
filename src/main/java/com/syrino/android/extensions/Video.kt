package com.syrino.android.extensions

import java.time.OffsetDateTime
import java.util.Date

/**
 * How far a video that began processing at [startedAt] and should be ready at
 * [predictedCompletionTime] has come, from 0 to 99 percent (100 only once it is done elsewhere).
 */
fun getEstimatedVideoProgressInPercent(startedAt: Date?, predictedCompletionTime: Date?): Double {
    if (startedAt == null || predictedCompletionTime == null) return 0.0
    val total = predictedCompletionTime.time - startedAt.time
    if (total <= 0) return 99.0
    val elapsed = System.currentTimeMillis() - startedAt.time
    return (elapsed * 100.0 / total).coerceIn(0.0, 99.0)
}

/** The same for times as the server writes them (ISO 8601); an unreadable time counts as missing. */
fun getEstimatedVideoProgressInPercent(startedAt: String?, predictedCompletionTime: String?): Double =
    getEstimatedVideoProgressInPercent(startedAt?.toDateOrNull(), predictedCompletionTime?.toDateOrNull())

private fun String.toDateOrNull(): Date? = runCatching { Date.from(OffsetDateTime.parse(this).toInstant()) }.getOrNull()
