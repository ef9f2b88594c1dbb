package com.belvenex.manager.layout.announcement;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.a.j;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.al;
import android.support.v7.widget.ap;
import android.support.v4.view.bh;
import android.support.v7.widget.cg;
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

/**
 * Lists message rooms from the "msgrooms" stream, reusing one loader for the fragment's lifetime.
 */
public final class AnnouncementFragment extends Fragment {

    BaseListAdapter<MsgRoomItem> adapter;

    boolean loadPending;

    private RoomIndexLoader roomLoader;

    @Override
    public final void a(View view, Bundle savedInstanceState) {
        ((j) f()).a((Toolbar) view.findViewById(R.id.toolbar));
        f().setTitle(b(R.string.title_activity_announcement));

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);

        recyclerView.setItemAnimator(new al());
        recyclerView.setLayoutManager(new ap());

        // The adapter exists only after the view is built, so onData callbacks arriving earlier
        // would find it null.
        adapter = new BaseListAdapter<MsgRoomItem>(f()) {
            @Override
            public cg a(ViewGroup parent, int viewType) {
                BaseViewHolder viewHolder = BindingViewHolder.create(AnnouncementFragment.this.e(), parent, R.layout.channel_list_item);
                // Each row gets the same transition name, so a shared-element transition can match
                // the row to its target screen.
                bh.a(viewHolder.a, AnnouncementFragment.this.b(R.string.transition_list_item));
                return viewHolder;
            }
        };

        recyclerView.setAdapter(adapter);
    }

    @Override
    public final View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.channel_fragment_list, container, false);
    }

    @Override
    public final void n() {
        super.n();

        // Clearing before reopening the stream keeps rows from a previous visit from doubling up
        // with the new batch.
        adapter.clear();
        // The loader is created once and reused, so itemCount and the owner reference carry across
        // resumes.
        if (roomLoader == null) {
            roomLoader = new RoomIndexLoader(this, "channellist");
        }
        // Follow mode keeps the stream open for updates after the first load; the params map is
        // empty.
        StreamManager.openStream(roomLoader, new OpenStream().setParams(new HashMap<String, Object>()).setFollow(true));
    }

}
