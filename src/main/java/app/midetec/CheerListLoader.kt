package app.midetec

import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.ListData
import com.syrino.android.features.midetec.fragments.FlexSpaceCollectionFragment
import com.syrino.android.ui.utils.DialogUtil
import timber.log.Timber

/**
 * Pages through the members who cheered a post. Each loaded page moves [page] on; the request
 * callbacks call back into [onCheersLoaded] and [onLoadError].
 */
class CheerListLoader(val postId: Long) {
    var page: Int = 1
        private set
    var hasMore: Boolean = true
        private set

    companion object {
        /** Hands the loaded page's items to [consumer] and records whether more pages exist. */
        @JvmStatic
        fun onCheersLoaded(loader: CheerListLoader, consumer: MNConsumer<Any?>, cheers: ListData<*>) {
            loader.page++
            loader.hasMore = cheers.hasMoreItems()
            MNCallback.safeInvoke(consumer, ArrayList<Any?>(cheers.items))
        }

        /** Stops the screen's refresh indicator, shows the error and hands [consumer] no items. */
        @JvmStatic
        fun onLoadError(loader: CheerListLoader, consumer: MNConsumer<Any?>, fragment: FlexSpaceCollectionFragment, error: CommandError) {
            Timber.w("Failed to load cheers of post %s: %s", loader.postId, error.message)
            loader.hasMore = false
            fragment.recyclerHost.toggleRecyclerRefreshing(false)
            DialogUtil.showError(error)
            MNCallback.safeInvoke(consumer, ArrayList<Any?>())
        }
    }
}
