/*
 * Sends AI chat completion requests to the current network and suspends until the answer arrives.
 * Each public function picks a path suffix, a response type and a pair of completers, then hands
 * them to request. request turns CommandExecutor's callback style into a coroutine through one
 * CompletableDeferred per call. The completers are what fill that deferred, and request casts
 * whatever they put there to the caller's result type.
 */
package com.syrino.android.features.ai.service

import app.callbacks.DeferredCompleter
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.network.Command
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.CommandExecutor
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.ai.json.response.AiChatArrayData
import com.syrino.android.features.ai.json.response.AiChatBooleanData
import com.syrino.android.features.ai.json.response.AiChatTextData
import kotlinx.coroutines.CompletableDeferred
import java.lang.reflect.Type

/** The network's AI chat completions: free text, a list of items, or a yes/no answer. */
object AiChatCompletions {

    /**
     * A null tokens still sends the max_tokens key, with a null value.
     */
    suspend fun text(handler: Any?, system: String, user: String, tokens: Int?): SimpleResult<String, CommandError> =
        request(handler, "text", body(system, user, tokens), AiChatTextData::class.java) { DeferredCompleter(it, 18) to DeferredCompleter(it, 19) }

    /**
     * count is added to the shared body as one more map entry, next to the three prompt keys.
     */
    suspend fun items(handler: Any?, system: String, user: String, count: Int, tokens: Int?): SimpleResult<List<String>, CommandError> =
        request(handler, "items", body(system, user, tokens) + ("count" to count), AiChatArrayData::class.java) { DeferredCompleter(it, 16) to DeferredCompleter(it, 17) }

    /**
     * A yes/no answer never sends a token limit; body always gets null for max_tokens here.
     */
    suspend fun yesNo(handler: Any?, system: String, user: String): SimpleResult<Boolean, CommandError> =
        request(handler, "yes_no", body(system, user, null), AiChatBooleanData::class.java) { DeferredCompleter(it, 14) to DeferredCompleter(it, 15) }

    /**
     * All three keys are always present, and a null tokens is kept as a null value rather than
     * dropped from the map.
     */
    private fun body(system: String, user: String, tokens: Int?): Map<String, Any?> =
        mapOf("system_prompt" to system, "user_prompt" to user, "max_tokens" to tokens)

    @Suppress("UNCHECKED_CAST")
    private suspend fun <T> request(handler: Any?, kind: String, body: Map<String, Any?>, type: Type, completers: (CompletableDeferred<Any?>) -> Pair<DeferredCompleter, DeferredCompleter>): SimpleResult<T, CommandError> {
        // A fresh deferred per call keeps concurrent requests from completing each other's
        // results.
        val deferred = CompletableDeferred<Any?>()
        // The success and error completers are bound to this call's deferred before the command is
        // queued, so either callback can complete it.
        val (onSuccess, onError) = completers(deferred)
        // The network id is read when the call is made, so the path follows whichever network is
        // current at that moment.
        CommandExecutor.enqueue<Any?>(
            Command("POST", "networks/${Network.current().id}/ai/chat_completions/$kind", type, body = body),
            handler,
            { onSuccess.accept(it) },
            { onError.accept(it) },
        )
        // The cast is unchecked: only the SimpleResult class is checked at runtime, not T.
        return deferred.await() as SimpleResult<T, CommandError>
    }
}
