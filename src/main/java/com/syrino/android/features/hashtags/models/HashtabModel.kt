/*
 * Holds one space's highlighted hashtags as Compose state for the hashtags tab. Paging is
 * delegated to a HighlightedHashtags object obtained through ViewActionTask. hashtags and
 * isLoading are Compose state, so the screen recomposes when either changes. Factory builds the
 * model from its space and use case.
 */
package com.syrino.android.features.hashtags.models

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.ui.actions.ViewActionTask
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.features.hashtags.json.data.HashtagData
import com.syrino.android.features.hashtags.usecases.GetHighlightedHashtagsUseCase
import com.syrino.android.features.search.HighlightedHashtags
import com.syrino.android.ui.fragments.compose.BaseComposeFragmentModel

/** The hashtags tab of [space]: its highlighted hashtags, loaded a page at a time. */
class HashtabModel(val space: OwnableSpace, getHighlightedHashtags: GetHighlightedHashtagsUseCase) :
    BaseComposeFragmentModel<HashtabModel>() {

    private val highlighted = ViewActionTask(getHighlightedHashtags, this, 8).invoke() as HighlightedHashtags

    val hashtags = mutableStateListOf<HashtagData>()

    val isLoading = mutableStateOf(false)

    val hasMore: Boolean get() = highlighted.hasMore

    fun loadNextPage() {
        // Returns early while a request is running or when no more pages remain, so repeated calls
        // from composition start at most one request at a time.
        if (isLoading.value || !highlighted.hasMore) return
        isLoading.value = true
        // Both the success and the error callback clear isLoading, so after a failure the next
        // call can try again.
        highlighted.loadNextPage(MNConsumer { result ->
            hashtags.clear()
            hashtags.addAll(result.items)
            isLoading.value = false
        }, MNConsumer { isLoading.value = false })
    }

    class Factory(private val space: OwnableSpace, private val getHighlightedHashtags: GetHighlightedHashtagsUseCase) :
        ViewModelProvider.Factory {
        /**
         * The cast is unchecked: a HashtabModel is returned whatever class is requested.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = HashtabModel(space, getHighlightedHashtags) as T
    }
}
