/*
 * Forwards requests for pages of highlighted hashtags to HashtagsService unchanged.
 */
package com.syrino.android.features.hashtags.usecases

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.hashtags.json.data.HashtagData
import com.syrino.android.features.hashtags.service.HashtagsService

class GetHighlightedHashtagsUseCaseImpl(private val service: HashtagsService) : GetHighlightedHashtagsUseCase {
    /**
     * Nothing is checked here. The space id, page, perPage and both callbacks reach the service
     * exactly as the caller passed them.
     */
    override fun invoke(spaceId: Long, page: Int, perPage: Int, onSuccess: MNConsumer<in List<HashtagData>>, onError: MNConsumer<in CommandError>?) =
        service.getHighlightedHashtags(spaceId, page, perPage, onSuccess, onError)
}
