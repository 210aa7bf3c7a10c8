/*
 * Sends hashtag requests to the server through CommandExecutor. Each method builds a GET Command
 * with its path and query parameters and passes it to send. send has the reply parsed as a list of
 * HashtagData and forwards either the list or the error to the caller's consumers.
 */
package com.syrino.android.features.hashtags.service

import com.google.gson.reflect.TypeToken
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.network.Command
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.CommandExecutor
import com.syrino.android.features.hashtags.json.data.HashtagData

class HashtagsServiceImpl : HashtagsService {
    /**
     * A TypeToken keeps the generic List<HashtagData> type, which a plain class literal would
     * erase, so each element is parsed as HashtagData.
     */
    private val listType = object : TypeToken<List<HashtagData>>() {}.type

    /**
     * onError may be null; in that case failures are dropped.
     */
    private fun send(command: Command, onSuccess: MNConsumer<in List<HashtagData>>, onError: MNConsumer<in CommandError>?) =
        CommandExecutor.enqueue<List<HashtagData>>(command, null, { onSuccess.accept(it) }, { onError?.accept(it) })

    /**
     * The network id comes from Network.current() and is read again on each call.
     */
    override fun searchHashtags(query: String, onSuccess: MNConsumer<in List<HashtagData>>, onError: MNConsumer<in CommandError>?) =
        send(Command("GET", "networks/${Network.current().id}/hashtags", listType, mapOf("search" to query)), onSuccess, onError)

    override fun getHighlightedHashtags(spaceId: Long, page: Int, perPage: Int, onSuccess: MNConsumer<in List<HashtagData>>, onError: MNConsumer<in CommandError>?) =
        send(Command("GET", "spaces/$spaceId/highlighted_hashtags", listType, mapOf("page" to page, "per_page" to perPage)), onSuccess, onError)
}
