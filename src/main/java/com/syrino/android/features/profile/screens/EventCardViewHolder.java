/*
 * Holds one paginated list row: a FrameLayout that contains a centred loading spinner and a mini
 * event card. It reports these to PaginatedRecyclerViewAdapter as its loading view and its content
 * view. The card is built once per holder from an event with empty data, and it receives its real
 * event when the adapter binds the row.
 */
package com.syrino.android.features.profile.screens;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.syrino.android.data.json.EventData;
import com.syrino.android.data.models.Event;
import com.syrino.android.extensions.ViewGroupKt;
import com.syrino.android.features.content.shared.MiniEventCardComponent;
import com.syrino.android.ui.adapters.PaginatedRecyclerViewAdapter;
import com.syrino.android.ui.views.SpinnerView;

public final class EventCardViewHolder extends PaginatedRecyclerViewAdapter.ViewHolder
{
    public final SpinnerView spinner;
    public final MiniEventCardComponent eventCard;

    public EventCardViewHolder(FrameLayout frameLayout)
    {
        super(frameLayout);

        this.spinner = new SpinnerView(frameLayout.getContext()).setColor(SpinnerView.Color.LIGHT).setSize(48);
        this.eventCard = MiniEventCardComponent.create(new Event(new EventData()));
        this.eventCard.createView(ViewGroupKt.getInflater(frameLayout), frameLayout);

        // Adding the spinner before the card makes the card the later FrameLayout child, so the
        // card is drawn above the spinner where they overlap.
        frameLayout.addView(this.spinner);
        // The layout params are only FrameLayout.LayoutParams after addView, so the gravity cast
        // must stay after it.
        frameLayout.addView(this.eventCard.getRootView());
        ((FrameLayout.LayoutParams) this.spinner.getLayoutParams()).gravity = Gravity.CENTER;
    }

    @Override
    public final View getContentView()
    {
        return this.eventCard.getRootView();
    }

    @Override
    public final View getLoadingView()
    {
        return this.spinner;
    }
}
