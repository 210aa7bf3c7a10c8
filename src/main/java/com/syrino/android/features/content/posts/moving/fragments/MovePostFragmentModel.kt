package com.syrino.android.features.content.posts.moving.fragments

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.json.ListData
import com.syrino.android.data.models.Tag

/** The spaces a post is to be moved to ([moveToSpacesInQueue]) and the last space search. */
class MovePostFragmentModel {

    /** The results of one space search. */
    class SearchResults {
        val items = ArrayList<Any?>()

        companion object {
            @JvmStatic
            fun handleSearchResults(results: SearchResults, consumer: MNConsumer<Any?>, data: ListData<Any?>) {
                results.items.clear()
                results.items.addAll(data.items)
                consumer.accept(results.items.toList())
            }
        }
    }

    val moveToSpacesInQueue = LinkedHashSet<Tag>()

    val searchResults = SearchResults()

    fun isQueued(tag: Tag): Boolean = moveToSpacesInQueue.any { it.id == tag.id }

    /** Picks or unpicks [tag], refreshes [fragment]'s list, then runs [onDone]. */
    fun signalSpaceClicked(fragment: MovePostFragment, tag: Tag, onDone: MNAction) {
        if (isQueued(tag)) moveToSpacesInQueue.removeAll { it.id == tag.id } else moveToSpacesInQueue.add(tag)
        fragment.refreshList()
        onDone.run()
    }
}
