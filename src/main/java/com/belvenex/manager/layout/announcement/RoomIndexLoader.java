/*
 * Streams "msgrooms" index records into the owning AnnouncementFragment's list, decoding each
 * batch as a List<IndexRecord<MsgRoomIndex>> through the Jackson TypeReference. onStarted resets
 * the count, clears the adapter and asks for data. Every onData call turns records into
 * MsgRoomItem rows on the UI thread and then asks for the next batch.
 */
package com.belvenex.manager.layout.announcement;

import com.belvenex.common.AppState;
import com.belvenex.common.api.IndexRecord;
import com.belvenex.common.events.stream.ManagedStream;
import com.belvenex.common.utils.TaggedLogger;
import com.belvenex.manager.binding.MsgRoomIndex;
import com.belvenex.manager.binding.MsgRoomItem;
import com.fasterxml.jackson.core.type.TypeReference;

import java.util.List;

final class RoomIndexLoader extends ManagedStream<IndexRecord<MsgRoomIndex>> {

    final AnnouncementFragment owner;

    private int itemCount = 0;

    public RoomIndexLoader(AnnouncementFragment owner, String streamName) {
        super(streamName, "msgrooms", new TypeReference<List<IndexRecord<MsgRoomIndex>>>() {});
        this.owner = owner;
        // A window of 200 and a batch of 40 records, written to the inherited fields after the
        // superclass constructor has run.
        windowSize = 200;
        batchSize = 40;
    }

    @Override
    public final void onStarted() {
        itemCount = 0;
        // getActivity() is dereferenced, so the owner must still be attached when the stream
        // starts.
        owner.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                owner.adapter.clear();
                requestMore();
            }
        });
    }

    @Override
    public final void onData(final List<IndexRecord<MsgRoomIndex>> list, final boolean last) {
        // itemCount counts only non-final batches: batches of 40, 40 and a final 12 leave it at
        // 80.
        if (!last) {
            owner.loadPending = false;
            itemCount += list.size();
        }
        AppState state = AppState.getInstance();
        if (state != null) {
            TaggedLogger log = state.log;
            String.format("onNext(%s,%s)", list, last);
        }

        owner.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (IndexRecord<MsgRoomIndex> item : list) {
                    // Every item in the batch is added with the same last flag.
                    owner.adapter.addItem(new MsgRoomItem(owner.getActivity(), item), last);
                }
            }
        });

        requestMore();
    }
}
