package com.syrino.android.extensions

import android.os.Bundle

/** The bundle's keys and values, for logs. */
@Suppress("DEPRECATION")
fun Bundle.toDebugString(): String = keySet().joinToString(prefix = "{", postfix = "}") { "$it=${get(it)}" }

/** Puts [spaceId] under "space_id" and returns this bundle. */
fun Bundle.withSpaceId(spaceId: Long): Bundle = apply { putLong("space_id", spaceId) }
