package com.syrino.android.features.notifications

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.setValue
import app.actions.ErrorLogger
import app.actions.SpaceRouteAction
import app.actions.SwitchedAction
import app.actions.SwitchedConsumer
import app.callbacks.DeferredCompleter
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.contracts.PageLoadResult
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.NotificationData
import kotlinx.coroutines.CompletableDeferred

/** The member's notifications, loaded page by page, and their unread count. */
object NotificationManager {
    private const val PAGE_SIZE = 20

    /** Loaded notifications, newest first; the notifications screen draws from this list. */
    val items: MutableList<NotificationData> = mutableStateListOf()

    var unreadCount: Int by mutableIntStateOf(0)
        private set

    private var nextPage = 1
    private var hasMore = true
    /** The page load running, if any; a page asked for before [clear] is dropped. */
    private var loading: CompletableDeferred<Any?>? = null

    /** The marks of all as read done; a page sent before one, landing late, would show its notifications unread. */
    var reads = 0

    fun updateUnreadCount(count: Int) {
        unreadCount = count.coerceAtLeast(0)
    }

    /**
     * Loads the next page into [items]. A call while a load runs, or after the last page, loads
     * nothing ([PageLoadResult.NoOp]).
     */
    suspend fun fetchNext(): PageLoadResult {
        if (loading != null || !hasMore) return PageLoadResult.NoOp
        val deferred = CompletableDeferred<Any?>().also { loading = it }
        val read = reads
        try {
            NetworkPresenter.getNotifications(
                MBApplication.mainActivity,
                Network.current().id,
                nextPage,
                PAGE_SIZE,
                DeferredCompleter(deferred, 6),
                DeferredCompleter(deferred, 7)
            )
            return (deferred.await() as PageLoadResult).also { if (read != reads) items.replaceAll(app.actions.MarkReadOperator()) }
        } finally {
            if (loading === deferred) loading = null
        }
    }

    /** Adds a loaded page to [items], but for those a newer notification pushed down from the page before, and completes [deferred] with the page's result. */
    fun completeWithPageLoad(deferred: CompletableDeferred<Any?>, data: ListData<*>) {
        val page = data.items.filterIsInstance<NotificationData>()
        if (deferred === loading) {
            items.addAll(page.filter { n -> items.none { it.id == n.id } })
            hasMore = data.hasMoreItems()
            nextPage++
        }
        deferred.complete(PageLoadResult.Success(page.size, hasMore))
    }

    /** Marks notification [id] as read here at once and on the server. */
    fun markNotificationAsRead(id: Long) {
        val index = items.indexOfFirst { it.id == id }
        if (index >= 0 && !items[index].isRead) {
            items[index] = items[index].copy(isRead = true)
            updateUnreadCount(unreadCount - 1)
        }
        NetworkPresenter.markNotificationAsRead(MBApplication.mainActivity, id, SpaceRouteAction(id, 0), ErrorLogger(id, 0))
    }

    /** Marks every notification as read on the server, then here. */
    fun markAllAsRead() =
        NetworkPresenter.markAllNotificationsAsRead(MBApplication.mainActivity, SwitchedAction(0, null), SwitchedConsumer(0, null))

    /** Forgets the loaded notifications, which are the member's in the current network: the next load starts over. */
    fun clear() {
        items.clear()
        updateUnreadCount(0)
        nextPage = 1
        hasMore = true
        loading = null
    }
}
