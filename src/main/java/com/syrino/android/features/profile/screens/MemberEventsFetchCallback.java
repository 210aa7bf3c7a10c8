/*
 * Callback for the member-events page request. MemberEventsListAdapter builds these in pairs. Type
 * 0 turns a ListData of event instances into Events and reports success, and any other type
 * reports the CommandError as a failure. Both paths deliver to the same adapter.
 */
package com.syrino.android.features.profile.screens;

import com.syrino.android.app.callbacks.MNConsumer;
import com.syrino.android.app.network.CommandError;
import com.syrino.android.data.json.EventData;
import com.syrino.android.data.json.EventInstanceData;
import com.syrino.android.data.json.ListData;
import com.syrino.android.data.models.Event;

import java.io.Serializable;
import java.util.ArrayList;

public final class MemberEventsFetchCallback implements MNConsumer, Serializable
{
    public final int type;
    public final MemberEventsListAdapter adapter;

    public MemberEventsFetchCallback(MemberEventsListAdapter adapter, int type)
    {
        this.type = type;
        this.adapter = adapter;
    }

    @Override
    public final void acceptThrows(Object obj)
    {
        switch (this.type)
        {
            case 0:
                ListData listData = (ListData) obj;
                MemberEventsListAdapter memberEventsListAdapter = this.adapter;
                ArrayList<Event> eventList = new ArrayList<Event>();
                // Each EventInstanceData becomes its own Event through
                // EventData.createFromInstance, in the order received; an empty page still reaches
                // onFetchSuccess as an empty list.
                for (Object item : listData.items)
                {
                    EventInstanceData currentInstance = (EventInstanceData) item;
                    eventList.add(new Event(EventData.createFromInstance(currentInstance)));
                }
                memberEventsListAdapter.onFetchSuccess(eventList);
                return;
            default:
                CommandError commandError = (CommandError) obj;
                this.adapter.onFetchFail(commandError);
                return;
        }
    }
}
