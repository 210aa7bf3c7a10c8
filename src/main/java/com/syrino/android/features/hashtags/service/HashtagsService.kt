package com.syrino.android.features.hashtags.service

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.hashtags.json.data.HashtagData

/** The server's hashtag lists. */
interface HashtagsService {
    /** Hashtags whose text starts with [query]. */
    fun searchHashtags(query: String, onSuccess: MNConsumer<in List<HashtagData>>, onError: MNConsumer<in CommandError>?)

    /** The page [page] of the hashtags highlighted in the space [spaceId]. */
    fun getHighlightedHashtags(spaceId: Long, page: Int, perPage: Int, onSuccess: MNConsumer<in List<HashtagData>>, onError: MNConsumer<in CommandError>?)
}
