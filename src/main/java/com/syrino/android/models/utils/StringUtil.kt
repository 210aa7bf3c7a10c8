/*
 * Formats counts for display, fetches plural strings and checks email addresses against the
 * platform pattern.
 */
package com.syrino.android.models.utils

import android.content.Context
import android.util.Patterns
import androidx.annotation.PluralsRes
import java.util.Locale

/** Text helpers for screens. */
object StringUtil {

    /** 999 stays "999", 1_250 becomes "1.3K", 2_000_000 becomes "2M". */
    @JvmStatic
    fun minifyNumber(number: Int): String {
        // 999_999 is below the M threshold, becomes 999.999, rounds to "1000.0" and shows as
        // "1000K"; negative numbers fall through unchanged.
        val value = number.toDouble()
        return when {
            number >= 1_000_000 -> compact(value / 1_000_000) + "M"
            number >= 1_000 -> compact(value / 1_000) + "K"
            else -> number.toString()
        }
    }

    private fun compact(value: Double): String {
        // Locale.US keeps the decimal separator a dot whatever the device locale, which the ".0"
        // check relies on.
        val rounded = String.format(Locale.US, "%.1f", value)
        return if (rounded.endsWith(".0")) rounded.dropLast(2) else rounded
    }

    /** The plural form of [pluralsRes] for [count], formatted with the count. */
    @JvmStatic
    fun getPluralString(context: Context, @PluralsRes pluralsRes: Int, count: Int): String =
        context.resources.getQuantityString(pluralsRes, count, count)

    /**
     * Surrounding spaces are trimmed before matching; null or blank input gives false.
     */
    @JvmStatic
    fun isValidEmailAddress(email: String?): Boolean =
        !email.isNullOrBlank() && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches()
}
