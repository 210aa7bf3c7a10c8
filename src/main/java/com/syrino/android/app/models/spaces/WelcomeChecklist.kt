package com.syrino.android.app.models.spaces

import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.features.welcomechecklist.components.checklistitem.ChecklistItem
import com.syrino.android.presenters.utils.SubscriptionHandler
import java.util.concurrent.ConcurrentHashMap

/** The welcome checklist of network [networkId]: its tasks and which of them the member has done. */
class WelcomeChecklist private constructor(val networkId: Long) {

    var items: List<ChecklistItem> = emptyList()
        private set

    fun isEmpty(): Boolean = items.isEmpty()

    /** Loads the tasks and their progress from the server. */
    fun fetchProgress(handler: SubscriptionHandler?) {
        NetworkPresenter.getWelcomeChecklist(handler, networkId, { list ->
            items = list.map { ChecklistItem(it.title, it.completed) }
        }, null)
    }

    companion object {
        private val byNetwork = ConcurrentHashMap<Long, WelcomeChecklist>()

        fun of(networkId: Long): WelcomeChecklist = byNetwork.getOrPut(networkId) { WelcomeChecklist(networkId) }
    }
}
