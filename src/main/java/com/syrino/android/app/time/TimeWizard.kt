package com.syrino.android.app.time

import kotlin.math.abs

/** Time arithmetic on epoch milliseconds. */
object TimeWizard {

    /**
     * The time from [fromMillis] to [toMillis] counted in units of [unitMillis] (1 gives
     * milliseconds, 60_000 minutes), negative when [toMillis] is earlier unless [absolute].
     */
    @JvmStatic
    fun epochTimeDifference(unitMillis: Long, fromMillis: Long, toMillis: Long, absolute: Boolean): Long {
        val difference = (toMillis - fromMillis) / unitMillis
        return if (absolute) abs(difference) else difference
    }
}
