package com.syrino.android.extensions

import com.syrino.android.app.models.strings.MNString

fun String.Companion.empty(): String = ""

/** This text, or null when it is null or blank. */
fun String?.getIfNotBlank(): String? = if (isNullOrBlank()) null else this

fun String?.isNotBlankOrNull(): Boolean = !isNullOrBlank()

/** A form that is safe to log: the first and last 4 characters with a star in place of the rest. */
fun String.redact(): String = if (length <= 8) "*".repeat(length) else take(4) + "*".repeat(length - 8) + takeLast(4)

fun String.removeAllSpaces(): String = filterNot { it.isWhitespace() }

/** "{key=value, ...}" on one line per entry, for toString() implementations. */
fun String.Companion.toFancyString(fields: Map<String, Any?>): String =
    fields.entries.joinToString(separator = ",\n  ", prefix = "{\n  ", postfix = "\n}") { "${it.key}=${it.value}" }

fun String?.toMNString(): MNString = MNString.fromString(this)
