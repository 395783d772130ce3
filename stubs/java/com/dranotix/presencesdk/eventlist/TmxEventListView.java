// Stand-in for the part of the ticketing SDK that is not in the repository: the event list, a
// RecyclerView over the SDK's own TmxEventListRecyclerViewAdapter.
package com.dranotix.presencesdk.eventlist;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import java.util.List;

public class TmxEventListView extends RecyclerView {

    public TmxEventListView(Context context, List<TmxEventListModel.EventInfo> events) {
        super(context);
        setLayoutManager(new LinearLayoutManager(context));
        setAdapter(new TmxEventListRecyclerViewAdapter(context, events, null));
    }

    public interface OnListFragmentInteractionListener {
        void onListFragmentInteraction(TmxEventListModel.EventInfo eventInfo);
    }
}
