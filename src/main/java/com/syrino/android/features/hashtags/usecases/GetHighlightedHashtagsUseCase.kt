package com.syrino.android.features.hashtags.usecases

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.hashtags.json.data.HashtagData

/** Loads a page of the hashtags a space highlights. */
interface GetHighlightedHashtagsUseCase {
    operator fun invoke(spaceId: Long, page: Int, perPage: Int, onSuccess: MNConsumer<in List<HashtagData>>, onError: MNConsumer<in CommandError>?)
}
