/*
 * Wraps one private SharedPreferences file with static contains, get and put calls.
 */
package com.syrino.android.models.utils

import android.content.Context
import android.content.SharedPreferences
import com.syrino.android.contexts.MBApplication

/** The app's default preferences file. */
object SharedPrefUtil {

    private const val PREFS_NAME = "mn_shared_prefs"

    /**
     * Looked up on every access through the application context; the platform caches the instance
     * per file name.
     */
    private val prefs: SharedPreferences
        get() = MBApplication.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    @JvmStatic
    fun contains(key: String): Boolean = prefs.contains(key)

    @JvmStatic
    fun getBoolean(key: String, defaultValue: Boolean): Boolean = prefs.getBoolean(key, defaultValue)

    /**
     * apply updates memory at once and writes to disk in the background, so an immediate read sees
     * the new value.
     */
    @JvmStatic
    fun putBoolean(key: String, value: Boolean) = prefs.edit().putBoolean(key, value).apply()

    @JvmStatic
    fun getString(key: String): String? = prefs.getString(key, null)

    @JvmStatic
    fun getString(key: String, defaultValue: String): String = prefs.getString(key, defaultValue) ?: defaultValue

    /**
     * A null value removes the key, so contains then returns false.
     */
    @JvmStatic
    fun putString(key: String, value: String?) = prefs.edit().putString(key, value).apply()
}
