/*
 * Pages through a member's events ten at a time for MemberEventsListFragment. fetchMoreItems asks
 * NetworkPresenter for the page after the last loaded event. MemberEventsFetchCallback routes the
 * reply to onFetchSuccess or onFetchFail. Each row is an EventCardViewHolder whose card is rebound
 * to the event at its position.
 */
package com.syrino.android.features.profile.screens;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.syrino.android.R;
import com.syrino.android.app.callbacks.MNDebouncer;
import com.syrino.android.app.models.spaces.api.Network;
import com.syrino.android.app.network.NetworkPresenter;
import com.syrino.android.data.models.Event;
import com.syrino.android.features.welcomechecklist.components.checklistitem.ChecklistItemModel;
import com.syrino.android.presenters.utils.HackUtil;
import com.syrino.android.ui.adapters.PaginatedRecyclerViewAdapter;
import com.syrino.android.ui.utils.ViewHelper;

import java.util.List;

/**
 * This adapter is used to load and display the events of a particular member, page by page.
 */
public final class MemberEventsListAdapter extends PaginatedRecyclerViewAdapter
{
    public final MemberEventsListFragment fragment;

    public MemberEventsListAdapter(MemberEventsListFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final int getNumberPerPageForFetch()
    {
        // The fetch request in fetchMoreItems also passes 10 as a literal, so a change here must
        // be matched there.
        return 10;
    }

    @Override
    public final void fetchMoreItems()
    {
        long networkId = Network.current().getId();
        long personId = this.fragment.member.getId();
        // The cursor is the index of the last loaded event's current instance; with no items yet
        // it is null, which requests the first page. For example, after one page of ten, the tenth
        // event's instance index is sent.
        String lastIndex = this.mItems.size() > 0 ? ((Event) HackUtil.last(this.mItems)).getCurrentInstance().index : null;

        MemberEventsFetchCallback successCallback = new MemberEventsFetchCallback(this, 0);
        MemberEventsFetchCallback errorCallback = new MemberEventsFetchCallback(this, 1);

        NetworkPresenter.getMemberEventInstances(this.fragment, networkId, personId, lastIndex, 10, successCallback, errorCallback);
    }

    @Override
    public final void onBindPaginatedViewHolder(PaginatedRecyclerViewAdapter.ViewHolder viewHolder, int position)
    {
        var holder = (EventCardViewHolder) viewHolder;
        // The holder's existing card is reconfigured rather than replaced: margins, event and a
        // debounced click handler are set, and then the model is marked dirty. A new MNDebouncer
        // is made on each bind.
        Event event = (Event) this.mItems.get(position);
        (holder.eventCard.withHorizontalMarginsRes(R.dimen.profile_cover_button_top_margin)
                .withVerticalMarginRes(R.dimen.event_card_vertical_margin)
                .getModel()
                .setEvent(event)
                .setOnClickHandler(new MNDebouncer().debouncedConsumer(new EventClickAction(event, 3))))
                .markDirty();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType)
    {
        var container = new FrameLayout(viewGroup.getContext());
        container.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        return new EventCardViewHolder(container);
    }

    @Override
    public final void onFetchSuccess(List items)
    {
        super.onFetchSuccess(items);

        // The flag is computed after super has handled the page, so it reflects the list as
        // updated, read through the fragment's adapter.
        ViewHelper.toggleViews(this.fragment.adapter.getItems().isEmpty(), this.fragment.mEmptyListText);
    }
}
