/*
 * Displays a scrolling list of message-room entries fed by a stream. onCreateView inflates the
 * list layout, and onViewCreated installs the toolbar and an adapter whose rows bind MsgRoomItem
 * values. onResume empties that adapter and opens a RoomIndexLoader stream through StreamManager.
 * The loader writes back into this fragment's adapter and loadPending fields, so both stay
 * package-visible. The adapter built in onViewCreated has to exist before any stream data arrives,
 * and onViewCreated runs before onResume.
 */
package com.belvenex.manager.layout.announcement;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v4.view.ViewCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belvenex.common.events.stream.StreamManager;
import com.belvenex.common.utils.adapter.BaseListAdapter;
import com.belvenex.common.utils.adapter.BaseViewHolder;
import com.belvenex.common.utils.adapter.BindingViewHolder;
import com.belvenex.manager.R;
import com.belvenex.manager.binding.MsgRoomItem;

import java.util.HashMap;

import reactive.OpenStream;

public final class AnnouncementFragment extends Fragment {

    /**
     * Filled only by RoomIndexLoader, which appends a row for each record of every stream batch.
     */
    BaseListAdapter<MsgRoomItem> adapter;

    /**
     * RoomIndexLoader sets this to false whenever a non-final batch arrives.
     */
    boolean loadPending;

    private RoomIndexLoader roomLoader;

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        ((AppCompatActivity) getActivity()).setSupportActionBar((Toolbar) view.findViewById(R.id.toolbar));
        getActivity().setTitle(getString(R.string.title_activity_announcement));

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);

        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        adapter = new BaseListAdapter<MsgRoomItem>(getActivity()) {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // Every row inflates channel_list_item and shares one transition name for
                // shared-element animations.
                BaseViewHolder viewHolder = BindingViewHolder.create(AnnouncementFragment.this.getContext(), parent, R.layout.channel_list_item);
                ViewCompat.setTransitionName(viewHolder.itemView, AnnouncementFragment.this.getString(R.string.transition_list_item));
                return viewHolder;
            }
        };

        recyclerView.setAdapter(adapter);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.channel_fragment_list, container, false);
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Emptying the list first keeps rows from a previous visit from showing alongside the new
        // stream's rows.
        adapter.clear();
        // One loader is kept per fragment instance and reused on every later resume.
        if (roomLoader == null) {
            roomLoader = new RoomIndexLoader(this, "channellist");
        }
        // The stream is opened with an empty parameter map and the follow flag set.
        StreamManager.openStream(roomLoader, new OpenStream().setParams(new HashMap<String, String>()).setFollow(true));
    }

}
