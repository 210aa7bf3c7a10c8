package com.syrino.android.features.profile.screens

import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syrino.android.R
import com.syrino.android.app.component.searchbar.SearchBarModel
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.json.LocationData
import com.syrino.android.data.models.User
import com.syrino.android.features.profile.models.LocationLoader
import com.syrino.android.ui.components.LegacyEditComponent
import com.syrino.android.ui.components.LegacyEditModel
import com.syrino.android.ui.components.ViewComponent
import com.syrino.android.ui.fragments.component.FullComponentFragment
import com.syrino.android.ui.utils.DialogUtil
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Picks the user's location: typing searches the location suggestions, a tap on one stores it on
 * the user (saved at once with save-on-server, see LocationUpdateConsumer for failures).
 */
class SearchLocationFragment : PromptFragment() {
    val loader: LocationLoader by lazy { DependencyProvider(1)() as LocationLoader }

    val componentAdapter = LocationAdapter()

    /** The part of the screen that scrolls. */
    val scrollContainer: FullComponentFragment get() = this

    private val searchComponent = LegacyEditComponent(LegacyEditModel())
    private var searchJob: Job? = null

    override fun onSetupComponents() {
        super.onSetupComponents()
        setTitle(R.string.profile_location)
        searchComponent.model.setInputText(User.current().location)
        searchComponent.setTextChangeHandler(MNConsumer<String> { term -> search(term) })
        addBodyComponent(searchComponent.withDefaultHorizontalMargins())

        val list = RecyclerView(viewContext)
        list.layoutManager = LinearLayoutManager(viewContext)
        list.adapter = componentAdapter
        addBodyComponent(ViewComponent(list).withTopMarginRes(R.dimen.margin_1x))
    }

    /** Waits for typing to pause, then loads the first page for [term]. */
    private fun search(term: String) {
        searchJob?.cancel()
        searchJob = lifecycleScope.launch {
            delay(SEARCH_DELAY_MILLIS)
            ProfileUpdateAction(this@SearchLocationFragment, SearchBarModel().apply { searchTerm = term }, 4).run()
            loader.loadNext()?.let { DialogUtil.showError(it) }
            componentAdapter.notifyDataSetChanged()
        }
    }

    /** Runs instead of the save when the screen was opened by a feed card that saves the pick itself. */
    var onPicked: MNAction? = null

    private fun onLocationPicked(location: LocationData) {
        User.current().locationData = location
        onPicked?.let { return it.run() }
        dirty = true
        finishEdit(LocationUpdateConsumer(this, 0))
    }

    /** One row per loaded location; reaching the last row loads the next page. */
    inner class LocationAdapter : RecyclerView.Adapter<LocationAdapter.Row>() {
        override fun getItemCount(): Int = loader.results.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Row {
            val padding = parent.resources.getDimensionPixelSize(R.dimen.margin_2x)
            val view = TextView(parent.context).apply { setPadding(padding, padding, padding, padding) }
            return Row(view)
        }

        override fun onBindViewHolder(holder: Row, position: Int) {
            val location = loader.results[position]
            holder.text.text = location.location
            holder.text.setOnClickListener { onLocationPicked(location) }
            if (position == loader.results.size - 1 && loader.hasMore) {
                lifecycleScope.launch {
                    loader.loadNext()
                    notifyDataSetChanged()
                }
            }
        }

        inner class Row(val text: TextView) : RecyclerView.ViewHolder(text)
    }

    private companion object {
        const val SEARCH_DELAY_MILLIS = 300L
    }
}
