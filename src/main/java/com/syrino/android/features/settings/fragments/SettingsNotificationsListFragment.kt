/*
 * Pages through the user's space notification settings into a recycler. loadMore requests the
 * current page of PAGE_SIZE items for the current network. onLoadSuccess appends the returned
 * items to the adapter and moves to the next page, while onLoadFailed turns off further loading
 * and shows the error. The spinner row shown during loading is built in onSetupContainer and
 * handed out by getViewHolder.
 */
package com.syrino.android.features.settings.fragments

import androidx.recyclerview.widget.LinearLayoutManager
import app.dispatch2.SwitchConsumer
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.NotificationSettingsData
import com.syrino.android.features.settings.adapters.SettingsNotificationsListItemAdapter
import com.syrino.android.ui.adapters.InfiniteLoadingProvider
import com.syrino.android.ui.components.recycler.LoadingViewHolder
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.utils.DialogUtil
import com.syrino.android.ui.views.SpinnerView

/** Every space notification setting of the user, a page at a time, each with its switch. */
class SettingsNotificationsListFragment : BaseSettingsFragment<SettingsNotificationsListFragment>(),
    InfiniteLoadingProvider<ArrayList<NotificationSettingsData>> {

    /** Whether another page exists; set from each loaded page (SwitchConsumer 28). */
    var hasMore: Boolean = true

    private val listAdapter = SettingsNotificationsListItemAdapter()
    private val recyclerComponent = RecyclerComponent(RecyclerModel())
    /**
     * The 1-based page number for the next request; it advances only in onLoadSuccess, so after a
     * failure the same page would be requested again.
     */
    private var page = 1
    private lateinit var loadingViewHolder: LoadingViewHolder

    override fun onSetupContainer() {
        super.onSetupContainer()
        loadingViewHolder = LoadingViewHolder(viewContext).setSpinnerColor(SpinnerView.Color.DARK).setSpinnerSize(24)
    }

    override fun onSetupComponents() {
        super.onSetupComponents()
        setTitle(R.string.settings_view_all_platform_notifications)
        recyclerComponent.model.apply {
            adapter = listAdapter
            layoutManager = LinearLayoutManager(viewContext)
        }
        addBodyComponent(recyclerComponent)
    }

    override fun getViewHolder(): LoadingViewHolder = loadingViewHolder

    override fun hasMore(): Boolean = hasMore

    override fun loadMore(onSuccess: MNConsumer<ArrayList<NotificationSettingsData>>, onFailure: MNConsumer<CommandError>) {
        NetworkPresenter.getSpaceNotificationSettings(this, Network.current().id, page, PAGE_SIZE, SwitchConsumer(this, onSuccess, 28), onFailure)
    }

    override fun onLoadSuccess(result: ArrayList<NotificationSettingsData>) {
        // For example, with 20 rows shown and a page of 20 arriving, start is 20, rows 20 to 39
        // are inserted, and page goes from 2 to 3.
        page++
        val start = listAdapter.items.size
        listAdapter.items.addAll(result)
        // Only the new range is announced, so rows already shown keep their state and scroll
        // position.
        listAdapter.notifyItemRangeInserted(start, result.size)
    }

    override fun onLoadFailed(failure: CommandError) {
        // Any failure ends paging: hasMore reports false until something sets it again.
        hasMore = false
        DialogUtil.showError(failure)
    }

    /**
     * A direction of -1 checks upward; true means the list is not at its top.
     */
    override fun canScrollUp(): Boolean = recyclerComponent.recycler.canScrollVertically(-1)

    companion object {
        private const val PAGE_SIZE = 20

        @JvmStatic
        fun create(): SettingsNotificationsListFragment = SettingsNotificationsListFragment()
    }
}
