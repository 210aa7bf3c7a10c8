/*
 * Lists location suggestions for the text in its search field and returns the tapped one as a
 * fragment result. Typing restarts a delayed search in the view model. The adapter reads the view
 * model's loader results directly, so every search or page load ends with notifyDataSetChanged.
 * Binding the last row while the loader reports more results fetches the next page. Picking a
 * location posts it under the request id from the arguments, if there is one, and closes the
 * screen.
 */
package com.syrino.android.features.location.screens

import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.json.LocationData
import com.syrino.android.data.models.User
import com.syrino.android.features.location.viewmodels.LocationDrilldownFragmentModel
import com.syrino.android.features.profile.screens.DependencyProvider
import com.syrino.android.ui.components.LegacyEditComponent
import com.syrino.android.ui.components.LegacyEditModel
import com.syrino.android.ui.components.ViewComponent
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.fragments.component.FullComponentFragment
import com.syrino.android.ui.utils.DialogUtil
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** Searches a location; the picked one is the result of this screen (a [LocationData]). */
class LocationDrilldownFragment : FullComponentFragment() {
    private val viewModel: LocationDrilldownFragmentModel by viewModels { DependencyProvider(7)() as ViewModelProvider.Factory }
    private val searchComponent = LegacyEditComponent(LegacyEditModel())
    private val adapter = LocationAdapter()
    private var searchJob: Job? = null

    override fun onSetupComponents() {
        TitleComponent(TitleModel.createFor(this).setTitle(R.string.profile_location)).attachToFragment(this)
        // The field is prefilled with the current user's location.
        searchComponent.model.setInputText(User.current().location)
        searchComponent.setTextChangeHandler(MNConsumer<String> { search(it) })
        addBodyComponent(searchComponent.withDefaultHorizontalMargins())
        val list = RecyclerView(viewContext)
        list.layoutManager = LinearLayoutManager(viewContext)
        list.adapter = adapter
        addBodyComponent(ViewComponent(list).withTopMarginRes(R.dimen.margin_1x))
    }

    private fun search(term: String) {
        // Cancelling the previous job restarts the 300 ms wait on every change, so only a term
        // left unchanged that long is searched: typing "Par" and then "Pari" within 300 ms
        // searches only "Pari".
        searchJob?.cancel()
        searchJob = lifecycleScope.launch {
            delay(SEARCH_DELAY_MILLIS)
            // A returned error is shown in a dialog, but the list is still refreshed, because the
            // view model cleared the loader before requesting.
            viewModel.search(term)?.let { DialogUtil.showError(it) }
            adapter.notifyDataSetChanged()
        }
    }

    private fun pick(location: LocationData) {
        // Without a request id in the arguments no result is posted, but the screen still closes.
        arguments?.getString(FragmentNavigator.KEY_REQUEST_ID)?.let { postResult(it, location) }
        closeView(this)
    }

    override fun isPopupNavigation() = true

    private inner class LocationAdapter : RecyclerView.Adapter<LocationAdapter.Row>() {
        /**
         * The rows are the loader's own results list, and the adapter keeps no copy of it.
         */
        override fun getItemCount(): Int = viewModel.loader.results.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Row {
            val padding = parent.resources.getDimensionPixelSize(R.dimen.margin_2x)
            return Row(TextView(parent.context).apply { setPadding(padding, padding, padding, padding) })
        }

        override fun onBindViewHolder(holder: Row, position: Int) {
            val location = viewModel.loader.results[position]
            holder.text.text = location.location
            holder.text.setOnClickListener { pick(location) }
            // Binding the last row while the loader has more results loads the next page and then
            // refreshes the whole list.
            if (position == itemCount - 1 && viewModel.loader.hasMore) {
                lifecycleScope.launch {
                    viewModel.loadMore()
                    notifyDataSetChanged()
                }
            }
        }

        inner class Row(val text: TextView) : RecyclerView.ViewHolder(text)
    }

    private companion object {
        /**
         * The wait after the last text change before a search starts, in milliseconds.
         */
        const val SEARCH_DELAY_MILLIS = 300L
    }
}
