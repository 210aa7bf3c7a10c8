/*
 * Passes hashtag searches on to HashtagsService after dropping a leading "#".
 */
package com.syrino.android.features.hashtags.usecases

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.hashtags.json.data.HashtagData
import com.syrino.android.features.hashtags.service.HashtagsService

class GetHashtagsUseCaseImpl(private val service: HashtagsService) : GetHashtagsUseCase {
    /**
     * Only one "#" is removed. "#cat" and "cat" both search "cat", while "##cat" searches "#cat".
     */
    override fun invoke(query: String, onSuccess: MNConsumer<in List<HashtagData>>, onError: MNConsumer<in CommandError>?) =
        service.searchHashtags(query.removePrefix("#"), onSuccess, onError)
}
