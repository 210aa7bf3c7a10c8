package com.syrino.android.features.events.screens

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.core.view.doOnAttach
import androidx.core.widget.NestedScrollView
import app.dispatch4.CallbackDispatcher
import app.dispatch7.ResultConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.Spaces
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.EventInstanceData
import com.syrino.android.data.json.ListData
import com.syrino.android.features.events.components.eventlistcard.EventListCardComponent
import com.syrino.android.features.events.components.eventlistcard.EventListCardModel
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.profile.screens.ProfileActionRunnable
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.fragments.component.FullComponentFragment
import com.syrino.android.ui.utils.DialogUtil
import java.util.Collections
import java.util.WeakHashMap

/** The upcoming or past ([type]) event occurrences of a space, one card each; a tap opens the event at that occurrence (ProfileActionRunnable 1). */
class EventsList : FullComponentFragment() {
    val spaceId: Long by lazy { getArgumentSafe(SPACE_ID, 0L) }
    val type: String by lazy { getArgumentSafe(TYPE, TYPE_UPCOMING) }

    private val items = ArrayList<EventInstanceData>()
    private val list = ContainerComponent.create()
    private var hasMore = false

    override fun onSetupComponents() {
        shown += this
        addBodyComponent(list)
        // The screen holding this list scrolls it: at the list's end, the next page loads.
        requireView().doOnAttach { v ->
            generateSequence(v.parent as? View) { it.parent as? View }.filterIsInstance<NestedScrollView>().forEach {
                it.setOnScrollChangeListener(View.OnScrollChangeListener { _, _, _, _, _ -> if (hasMore && Rect().let { r -> v.getLocalVisibleRect(r) && r.bottom >= v.height }) loadMore() })
            }
        }
        if (items.isEmpty()) refreshList(true) else populate()
    }

    /** The first pages asked for; a next page asked for before one would, landing late, add again what that one shows. */
    private var loads = 0

    /** Loads the first page of occurrences in place of those shown. */
    fun loadEvents(onSuccess: MNConsumer<Any?>, onError: MNConsumer<Any?>) {
        loads++
        val removals = Feed.removed.size
        NetworkPresenter.getSpaceEventInstances(this, spaceId, type, null, PER_PAGE, MNConsumer<ListData<EventInstanceData>> { data ->
            items.clear()
            items.addAll(data.items.filter { it.event.id !in Feed.removed.drop(removals) })
            hasMore = data.hasMore
            populate()
            onSuccess.accept(data)
        }, onError)
    }

    private fun loadMore() {
        hasMore = false
        val load = loads
        NetworkPresenter.getSpaceEventInstances(this, spaceId, type, items.lastOrNull()?.index, PER_PAGE, MNConsumer<ListData<EventInstanceData>> { data ->
            if (load != loads) return@MNConsumer
            items.addAll(data.items)
            hasMore = data.hasMore
            populate()
        }, MNConsumer { hasMore = true })
    }

    /** Loads the list again; with [clear] the shown cards go first. */
    fun refreshList(clear: Boolean) {
        if (clear) {
            items.clear()
            populate()
        }
        loadEvents(MNConsumer {}, ResultConsumer(21))
    }

    fun removeItem(instance: EventInstanceData) {
        if (items.remove(instance)) populate()
    }

    private fun populate() {
        list.clearChildren()
        items.forEach { instance ->
            val model = EventListCardModel(instance).apply { onMoreMenuClick = { showMoreMenu(this) } }
            list.addChild(EventListCardComponent(model).setOnClickListener { ProfileActionRunnable(model.event, 1)() }.withDefaultHorizontalMargins())
        }
        list.renderAndPopulate()
    }

    /** The menu of [row]'s event post; what it changes comes back to this list through CallbackDispatcher 21. */
    private fun showMoreMenu(row: EventListCardModel) {
        val card = PostCard.create(row.event.data) as EventCard
        val space = Spaces.get(spaceId) as? OwnableSpace ?: Network.current()
        DialogUtil.showRootMoreMenu(requireContext(), card, space, CallbackDispatcher(card, this, 21, row.instance))
    }

    companion object {
        const val TYPE_UPCOMING = "upcoming"
        const val TYPE_PAST = "past"
        private const val SPACE_ID = "space_id"
        private const val TYPE = "type"
        private const val PER_PAGE = 20

        /** Every events list while it lives, so an event deleted on its own page leaves them all. */
        private val shown: MutableSet<EventsList> = Collections.newSetFromMap(WeakHashMap())

        /** Drops the occurrences of the deleted event post [postId] from every events list. */
        @JvmStatic
        fun removePost(postId: Long) = shown.forEach { list -> list.items.filter { it.event.id == postId }.forEach(list::removeItem) }

        @JvmStatic
        fun create(space: OwnableSpace, type: String): EventsList = EventsList().apply {
            arguments = Bundle().apply {
                putLong(SPACE_ID, space.id)
                putString(TYPE, type)
            }
        }
    }
}
