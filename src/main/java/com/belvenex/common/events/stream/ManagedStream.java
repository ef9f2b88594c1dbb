package com.belvenex.common.events.stream;

import com.belvenex.common.utils.TaggedLogger;
import com.fasterxml.jackson.core.type.TypeReference;

import java.io.IOException;
import java.util.List;

import de.greenrobot.event.EventBus;
import reactive.CloseStream;
import reactive.Frame;
import reactive.OpenStream;
import reactive.StreamNext;
import reactive.StreamNextF;

public abstract class ManagedStream<X> extends ObservableBase<X> {
    /**
     * Logger tagged with the stream class
     */
    protected TaggedLogger logger;

    /**
     * Number of items or frames requested at a time
     */
    public int batchSize = 50;

    /**
     * Maximum number of items requested in total
     */
    public int windowSize = 200;

    /* Stream states */
    /** Closed or not yet opened */
    public static final int CLOSED = 2;
    /** Close requested, waiting for the end of stream */
    public static final int CLOSES = 3;
    /** Open and receiving data */
    public static final int OPENED = 1;

    /**
     * Starts CLOSED; OPENED only after handleStarted, CLOSES after close(), CLOSED again on EOF.
     */
    int state = ManagedStream.CLOSED;

    /**
     * Received and requested counts of items and frames
     */
    int receivedCount;
    int receivedFramesCount;
    int requested, requestedFrames;

    final String streamId;

    private final String routeSuffix;

    /**
     * Type each batch of stream data is decoded to
     */
    final TypeReference<List<X>> elementType;

    /**
     * Incremented each time this stream is opened
     */
    public int openId = 1;

    public ManagedStream(String streamId, String routeSuffix, TypeReference<List<X>>
            elementType) {
        this.logger = TaggedLogger.forClass(this.getClass());
        this.streamId = streamId;
        this.routeSuffix = routeSuffix;
        this.elementType = elementType;
    }

    Frame frame = null;

    /**
     * Whether the stream holds an open frame and is in the opened state
     *
     * @return true if active
     */
    public final boolean isActive() {
        return frame != null && this.state == ManagedStream.OPENED;
    }

    /**
     * Bus frames are posted to; null when detached
     */
    protected EventBus eventBus = null;

    /**
     * Marks the stream open when the server confirms the frame that opened it
     */
    void handleStarted(Frame responseFrame) {
        // Ignored if already opened or if the confirmation belongs to another frame.
        if (state != OPENED && frame != null && responseFrame.frameid.equals(frame.frameid)) {
            state = OPENED;
            // Observers are notified before counters reset and onStarted runs.
            setChanged();
            notifyObservers();
            receivedCount = 0;
            receivedFramesCount = 0;
            requestedFrames = 0;
            requested = 0;
            onStarted();
        }
    }

    /**
     * Decodes a batch of data received on the open frame and hands it to {@link #onData(List, boolean)}
     */
    void handleNext(Frame responseFrame, String data, boolean isFrame) {
        // Data for an old frame or a stream that is not opened is dropped.
        if (state == OPENED && frame != null && responseFrame.frameid.equals(frame.frameid)) {
            try {
                List<X> transformData = StreamManager.mapper.readValue(data, elementType);
                if (isFrame) {
                    receivedFramesCount += transformData.size();
                } else {
                    receivedCount += transformData.size();
                }
                onData(transformData, isFrame);
            } catch (IOException e) {
                logger.logError(e, "Unable to read stream next data");
            }
        }
    }

    /**
     * Creates a new open frame and posts it on the given bus
     */
    void open(OpenStream openStream, EventBus bus) {
        openId++;
        frame = new Frame(openStream.setName(streamId), route());
        eventBus = bus;
        // With a null bus the frame is created but never posted.
        if (eventBus != null) {
            eventBus.post(frame);
        }
    }

    /**
     * Marks a closing stream closed when the end of stream for its frame arrives
     */
    void handleEOF(Frame responseFrame) {
        // EOF only counts after close(); an EOF while opened leaves the stream unchanged.
        if (state == CLOSES && frame != null && responseFrame.frameid.equals(frame.frameid)) {
            state = CLOSED;
            frame = null;
            setChanged();
            notifyObservers();
        }
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "@" + (frame == null ? -1 : frame.frameid) + "(" +
                "" + streamId + "," + state + "," +
                (eventBus == null ? "disabled" : "enabled") + ", openid=" + openId +
                ")";
    }

    public abstract void onStarted();

    /**
     * Called with each decoded batch of data received on this stream
     *
     * @param data    data in this data frame
     * @param isFrame true if the data came on the "/h" route
     */
    public abstract void onData(List<X> data, boolean isFrame);

    /**
     * Stops this stream from posting frames
     */
    public final void detachBus() {
        eventBus = null;
    }

    /**
     * Marks the stream as closing and sends a close frame to the server
     */
    public final Frame close() {
        // State changes and observers are told even when no bus is attached to send the close
        // frame.
        state = CLOSES;
        this.setChanged();
        this.notifyObservers();
        final Frame frame = new Frame(new CloseStream(streamId), route());
        if (eventBus != null) {
            eventBus.post(frame);
        }
        return frame;
    }

    /**
     * Requests more items and frames from the server while below the window
     *
     * @return this stream
     */
    public final ManagedStream requestMore() {
        // With defaults, 50 more items are asked for while under 200 requested and fewer than 25
        // outstanding; e.g. 100 requested and 80 received gives 20 outstanding, so 50 more.
        if (requested < windowSize && requested - receivedCount < batchSize / 2) {
            requested += batchSize;
            if (eventBus != null) {
                eventBus.post(new Frame(new StreamNext(streamId, batchSize), route()));
            }
        }

        // Frame requests have no window limit, only the half-batch outstanding check.
        if (requestedFrames - receivedFramesCount < batchSize / 2) {
            requestedFrames += batchSize;
            if (eventBus != null) {
                eventBus.post(new Frame(new StreamNextF(streamId, batchSize), route()));
            }
        }
        return this;
    }

    final String route() {
        return "stream/" + routeSuffix;
    }
}
