/*
 * Declares one entry point; because it is an operator invoke, callers write getHashtags(query,
 * onSuccess, onError).
 */
package com.syrino.android.features.hashtags.usecases

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.hashtags.json.data.HashtagData

/** Finds the hashtags matching a typed query. */
interface GetHashtagsUseCase {
    /**
     * onError may be null.
     */
    operator fun invoke(query: String, onSuccess: MNConsumer<in List<HashtagData>>, onError: MNConsumer<in CommandError>?)
}
