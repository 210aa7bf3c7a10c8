package prefs

import android.content.SharedPreferences
import java.util.ArrayDeque

/**
 * Keeps an ordered set of strings in [preferences] under [key], stored as one string in which every
 * entry is followed by [separator]. Writers lock [queue].
 */
class StringSetPersister(
    @JvmField val preferences: SharedPreferences,
    @JvmField val key: String,
    @JvmField val separator: String,
) {
    @JvmField val queue: ArrayDeque<String> = ArrayDeque()

    init {
        preferences.getString(key, "")!!.split(separator).filter { it.isNotEmpty() }.forEach { queue.add(it) }
    }
}
