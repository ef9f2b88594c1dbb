package com.belvenex.common.events.stream;

import android.content.Context;

import com.belvenex.common.AppState;
import com.belvenex.common.api.ApiEvent;
import com.belvenex.common.events.BaseEventComponent;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Collection;
import java.util.HashMap;
import java.util.Observable;
import java.util.Observer;

import reactive.Event;
import reactive.Frame;
import reactive.OpenStream;
import reactive.ResponseListener;
import reactive.StreamEOF;
import reactive.StreamStarted;

/**
 * Keeps track of open streams and dispatches incoming stream frames to them.
 */
public final class StreamManager extends BaseEventComponent {

    /**
     * Mapper shared by all streams
     */
    final static ObjectMapper mapper = new ObjectMapper();

    static {
        // Lets a single JSON value decode as a one-element list for List<X> element types.
        mapper.configure(DeserializationFeature.ACCEPT_SINGLE_VALUE_AS_ARRAY, true);
    }

    /**
     * Streams by stream id
     */
    private static HashMap<String, ManagedStream> streamsById = new HashMap<String, ManagedStream>();

    /**
     * Streams by the id of the frame that opened them
     */
    private static HashMap<Integer, ManagedStream> streamsByFrameId = new HashMap<Integer,
            ManagedStream>();

    public StreamManager(Context context) {
        super(context);
    }

    /**
     * Opens the given stream. An active stream with the same id is closed first and the open
     * is retried once it has been closed.
     *
     * @param managedStream stream with name may or may not exists
     * @param openStream    stream to open
     */
    public static void openStream(ManagedStream managedStream, OpenStream openStream) {
        openStream(managedStream, openStream, 0);
    }

    /**
     * Synchronized, as the answer to a close (main thread) and the stream's end (socket thread)
     * may both call it at once.
     *
     * @param refOpenId open id this request belongs to; 0 or less to use the latest known one
     */
    public static synchronized void openStream(final ManagedStream managedStream, final OpenStream openStream, final int refOpenId) {
        // Use the active stream with the same id, if any
        ManagedStream newOpen = streamsById.get(managedStream.streamId);
        // Any other stream with this id that is no longer active is replaced by the given one.
        if (newOpen == null || newOpen == managedStream || !newOpen.isActive()) {
            newOpen = managedStream;
        }
        final int requestOpenId;
        if (refOpenId > 0) {
            requestOpenId = refOpenId;
        } else {
            // Highest open id between the registered stream and the caller, e.g. 3 and 2 give 3.
            requestOpenId = Math.max(newOpen == null ? 0 : newOpen.openId, managedStream.openId);
        }
        final ResponseListener responseListener = new ResponseListener() {
            @Override
            public void onError(reactive.Error errorMessage, Frame originalResponseFrame) {
                // Retry the open once the close request is answered
                openStream(managedStream, openStream, requestOpenId);
            }

            @Override
            public void onResponse(Event event, Frame originalRequestFrame) {
                openStream(managedStream, openStream, requestOpenId);
            }
        };

        // Stream was opened again after this request was made, so this request is dropped.
        if (newOpen.openId > requestOpenId) {
            // A newer open request takes over
        } else if (!newOpen.isActive()) {
            // Start the stream now
            streamsById.put(managedStream.streamId, managedStream);
            // A stream replacing another counts on from the open id of this request.
            managedStream.openId = requestOpenId;
            // open() increments openId before posting, so the frame id below exists only after
            // this call.
            managedStream.open(openStream, AppState.getSessionBus());
            // Registered by the new frame id; entries for earlier frames are not removed.
            streamsByFrameId.put(managedStream.frame.frameid, managedStream);
        } else {
            // Close the active stream and open again once it is closed
            final ManagedStream refStream = newOpen;

            // Observed before the close is sent, so an end of stream that comes at once is not missed.
            newOpen.addObserver(new Observer() {
                @Override
                public void update(Observable observable, Object data) {
                    if (refStream.state == ManagedStream.CLOSED) {
                        refStream.deleteObserver(this);
                        // Reopen only if no other open happened since, as part of this request.
                        if (refStream.openId == requestOpenId) {
                            openStream(managedStream, openStream, requestOpenId);
                        }
                    }
                }
            });

            // close() posts on the stream's own bus, which is null when detached.
            newOpen.close().withResponseListener(responseListener);
        }
    }

    @Override
    public final void unregister() {
        // Streams are detached and both maps cleared, so later frames find no stream.
        super.unregister();

        // Detach every stream from the bus
        final Collection<ManagedStream> streams = streamsByFrameId.values();
        for (ManagedStream managedStream : streams) {
            managedStream.detachBus();
        }
        streamsByFrameId.clear();

        for (ManagedStream managedStream : streamsById.values()) {
            managedStream.detachBus();
        }
        streamsById.clear();
    }

    /**
     * Marks the stream as started when the server confirms the frame that opened it
     *
     * @param streamStarted start confirmation from the server
     */
    public final void onEventBackgroundThread(StreamStarted streamStarted) {
        final Frame responseFrame = streamStarted.getFrame();
        if (responseFrame.route.startsWith("stream/")) {
            ManagedStream managedStream = streamsByFrameId.get(responseFrame.frameid);
            if (managedStream != null) {
                try {
                    managedStream.handleStarted(responseFrame);
                } catch (Exception e) {
                    logger.logError(e);
                }
            }
        }
    }

    public final void onEventBackgroundThread(StreamEOF streamEOF) {
        final Frame responseFrame = streamEOF.getFrame();
        if (responseFrame.route.startsWith("stream/")) {
            ManagedStream managedStream = streamsByFrameId.get(responseFrame.frameid);
            if (managedStream != null) {
                managedStream.handleEOF(responseFrame);
            }
        }
    }

    /**
     * Passes stream data to the stream that opened the frame
     *
     * @param apiEvent incoming stream data
     */
    public final void onEventBackgroundThread(ApiEvent apiEvent) {
        final Frame respondingFrame = apiEvent.getFrame();
        if (respondingFrame.route.startsWith("stream/")) {
            ManagedStream managedStream = streamsByFrameId.get(respondingFrame.frameid);
            if (managedStream != null) {
                // First character of the data is dropped before decoding.
                final String namedata = respondingFrame.data.substring(1);
                // Data on a route ending in "/h" counts toward frames, not items.
                final boolean frame = respondingFrame.route.endsWith("/h");
                managedStream.handleNext(respondingFrame, namedata, frame);
            }

        }
    }
}
