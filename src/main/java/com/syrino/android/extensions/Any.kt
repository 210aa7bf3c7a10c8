/*
 * Generic helpers that turn null checks, two-way choices and membership tests into calls usable
 * inside expressions.
 */
package com.syrino.android.extensions

fun Any?.isNull(): Boolean = this == null

/** [whenTrue] if [condition], else [whenFalse]. */
fun <T> iff(condition: Boolean, whenTrue: T, whenFalse: T): T = if (condition) whenTrue else whenFalse

/**
 * Compares with ==, so equals decides; with no values the result is false.
 */
fun <T> T.isEqualAny(vararg values: T): Boolean = values.any { it == this }
