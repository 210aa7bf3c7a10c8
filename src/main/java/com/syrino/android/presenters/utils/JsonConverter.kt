package com.syrino.android.presenters.utils

import com.google.gson.JsonParseException
import com.syrino.android.app.navigation.data.StickyNavigationDestination
import com.syrino.android.app.network.CommandExecutor
import com.syrino.android.features.content.shared.data.DraftQuickPost
import timber.log.Timber

/** JSON forms of what the app keeps in its preferences. */
object JsonConverter {

    @JvmStatic
    fun serializeDraftQuickPost(draft: DraftQuickPost): String = CommandExecutor.gson.toJson(draft)

    /** The stored destination, or null when [json] is empty or not a destination. */
    @JvmStatic
    fun deserializeStickyNavigationDestination(json: String?): StickyNavigationDestination? =
        fromJson(json, StickyNavigationDestination::class.java)

    private fun <T> fromJson(json: String?, type: Class<T>): T? {
        if (json.isNullOrBlank()) return null
        return try {
            CommandExecutor.gson.fromJson(json, type)
        } catch (e: JsonParseException) {
            Timber.w(e, "Could not read %s", type.simpleName)
            null
        }
    }
}
