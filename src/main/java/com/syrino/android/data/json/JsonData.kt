package com.syrino.android.data.json

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import com.syrino.android.app.callbacks.MNConsumer
import java.io.Serializable

/** Base of every model read from or sent to the server as JSON. */
abstract class JsonData : Serializable {
    /** True when the server sent nothing usable for this model. */
    open fun isEmpty(): Boolean = false

    fun isNotEmpty(): Boolean = !isEmpty()

    companion object {
        @JvmField
        val gson: Gson = GsonBuilder().serializeNulls().create()
    }
}

/** Parses this JSON text into a [T], or null when it is not valid JSON for [T]. */
inline fun <reified T> String.deserializeInto(): T? =
    try {
        JsonData.gson.fromJson<T>(this, object : TypeToken<T>() {}.type)
    } catch (e: JsonParseException) {
        null
    } catch (e: IllegalStateException) {
        null
    }

/** Runs [action] with this data when it is present and not empty. */
fun <T : JsonData> T?.doIfValid(action: MNConsumer<in T>) {
    if (this != null && !isEmpty()) action.accept(this)
}

fun JsonData?.isNotNullNorEmpty(): Boolean = this != null && !isEmpty()
