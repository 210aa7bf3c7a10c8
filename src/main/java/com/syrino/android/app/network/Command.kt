package com.syrino.android.app.network

import java.io.Serializable
import java.lang.reflect.Type

/**
 * One request to the server: [method] and [path] (relative to the server URL), the [query]
 * parameters, an optional JSON [body], and the [responseType] its JSON answer is mapped to
 * (`Unit` for none). [token] overrides the session's token when set.
 */
class Command @JvmOverloads constructor(
    val method: String,
    val path: String,
    @Transient val responseType: Type = Unit::class.java,
    val query: Map<String, Any?> = emptyMap(),
    val body: Any? = null,
    val token: String? = null,
) : Serializable {

    override fun toString(): String = "$method /$path"
}
