/*
 * Keeps one websocket to the messenger server alive on a dedicated looper thread, sending outgoing
 * frames and dispatching incoming ones through the session event bus. create() replaces the static
 * instance, destroying the old one on its own thread, and the constructor starts the thread, whose
 * run() opens the first connection. Outgoing frames come in through onEventAsync and are handed to
 * the thread's handler. Each frame's response listener waits in pendingListeners until a reply
 * with the same frame id arrives, or a 250 ms sweep answers it with error 408. A closed or failed
 * connection tears down the client and schedules a reconnect with growing delays, and a network-up
 * event can reconnect sooner. The close handling and destroy() both take LOCK.
 */
package com.belvenex.common;

import android.content.Context;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.util.SparseArray;

import com.belvenex.common.api.ApiEvent;
import com.belvenex.common.events.BaseEventComponent;
import com.belvenex.common.utils.TaggedLogger;
import com.koushikdutta.async.AsyncServer;
import com.koushikdutta.async.callback.CompletedCallback;
import com.koushikdutta.async.http.WebSocket;
import com.koushikdutta.async.http.WebSocket.StringCallback;
import com.koushikdutta.async.http.AsyncHttpClient.WebSocketConnectCallback;
import com.koushikdutta.async.http.AsyncHttpGet;

import java.net.InetAddress;
import java.util.ArrayList;

import reactive.Authenticated;
import reactive.Error;
import reactive.Event;
import reactive.Frame;
import reactive.ResponseListener;

/**
 * The thread's run() hosts a Looper, and handler stays null until run() creates it, which several
 * paths check.
 */
public class MessengerSocket extends Thread {

    // lock for guarding instance-specific data
    static final Object LOCK = new Object();
    /**
     * The socket most recently built by create().
     */
    static MessengerSocket instance = null;
    /**
     * Counts the sockets built so far, and onEventAsync sends only frames whose source equals the
     * latest value.
     */
    static int socketSource = 0;
    /**
     * Static, so the backoff step carries over to a socket made by create(). It indexes
     * retryDelays and is reset to zero whenever any message is received.
     */
    static int reconnectAttempts = 0;


    public static MessengerSocket create(Context context, String role, Long userId,
                                         BaseEventComponent[] highPriorityTasks,
                                         BaseEventComponent[] lowPriorityTasks)
    {
        // The old socket is destroyed on its own looper thread when it has one, and instance is
        // cleared at once, so the new socket never waits for that teardown.
        if(instance != null) {
            final MessengerSocket previous = instance;
            if(instance.handler != null) {
                instance.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        previous.destroy();
                    }
                });
            } else {
                // There is no handler yet, or it was already torn down, so destroy runs on the
                // caller's thread.
                instance.destroy();
            }
            instance = null;
        }

        // Frame ids restart at 100 for every new socket, before its thread starts: a frame made for it
        // before the reset (its authentication) would carry an id past the counter and be dropped.
        Frame._frame_id.set(100);
        instance = new MessengerSocket(context, role, userId, highPriorityTasks, lowPriorityTasks);

        return instance;
    }

    final TaggedLogger logger;

    private MessengerSocket(Context context,
                            String role, Long userId,
                            BaseEventComponent[] highPriorityTasks,
                            BaseEventComponent[] lowPriorityTasks) {
        // The tag holds the hash code in octal, e.g. a hash code of 8 gives dtws_10.
        String tag = "dtws_" + Integer.toOctalString(hashCode());

        // For this package the split gives com, belvenex, common, so the project tag becomes
        // [dt_common].
        String[] parts = MessengerSocket.class.getPackage().getName().split("\\.");
        String projectTag;
        if(parts.length >= 2) {
            projectTag = String.format("[dt_%s]", parts[2]);
        } else {
            projectTag = "[cabapp]";
        }

        logger = new TaggedLogger(String.format("%s[%s]", projectTag, tag));

        // The session bus is captured once; connection events go to it, and destroy() swaps it for
        // an empty bus.
        this.eventBus = AppState.getSessionBus();
        this.createdAt = System.currentTimeMillis();

        stopped = false;

        host = (AppState.getInstance().isTest() ? "messenger-test.cabapp.example"
                                                : "messenger.cabapp.example");
        retryCount = 0;

        authenticated = false;

        // Maps a frame id to the listener waiting for its reply, and is used only by runnables run
        // on the handler thread.
        pendingListeners = new SparseArray<ResponseListener>();
        // Expired keys are collected and removed after the scan, because removing inside the index
        // loop would shift later entries and skip them.
        expiredKeys = new ArrayList<Integer>();
        timeoutScheduled = false;
        timeoutTask = new Runnable() {
            @Override
            public void run() {
                // Cleared first, so the scheduleTimeoutCheck at the end can queue the next sweep.
                timeoutScheduled = false;
                long now = System.currentTimeMillis();
                for (int i = 0; i < pendingListeners.size(); i++) {
                    ResponseListener rl = pendingListeners.get(pendingListeners.keyAt(i));
                    // getTimeout is compared with the wall clock, so it is an absolute deadline in
                    // milliseconds; a deadline 1 ms in the past expires on this pass.
                    if (rl.getTimeout() < now) {
                        rl.response(new Error().setCode(408).setMsg("timeout"), null);
                        expiredKeys.add(pendingListeners.keyAt(i));
                    }
                }

                for (Integer pl : expiredKeys) {
                    pendingListeners.remove(pl);
                }

                expiredKeys.clear();

                // The sweep reposts itself only while listeners remain, and an empty map ends the
                // cycle until the next send.
                scheduleTimeoutCheck();
            }
        };

        resolvedAddresses = null;

        backoffIndex = -1;

        // Reconnect delays in milliseconds, indexed by reconnectAttempts and capped at the last
        // entry.
        retryDelays = new long[]{
                5000, 10000, 20000, 40000,
                1000 * 80, // 80sec
        };

        // Publishes this socket's number to Frame, and frames whose source differs then fail the
        // check in onEventAsync.
        Frame.wssource = ++socketSource;

        // For example, the third socket for user 42 is named ws_3_42.
        setName("ws_" + socketSource + "_" + userId);


        this.role = role;
        this.userId = userId;
        this.highPriorityTasks = highPriorityTasks;
        this.lowPriorityTasks = lowPriorityTasks;

        this.appState = AppState.getInstance();
        this.androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

        // The placeholders are host, port, role and user id, and the device id is appended before
        // formatting.
        urlTemplate = "wss://%s:%s/%s/%s/ws?udid=" + androidId;

        // The thread is started last, so run() sees every field already set.
        start();
    }




    /**
     * These components are registered on the session bus at priority 10 and -10 on the first
     * connect, and unregistered in destroy().
     */
    private BaseEventComponent[] highPriorityTasks, lowPriorityTasks;
    private boolean stopped;

    final String host;

    public final String androidId;

    private boolean authenticated;

    /**
     * Nonzero while a delayed reconnect is pending, and the close callback schedules a retry only
     * when it is zero or less.
     */
    int retryCount;

    de.greenrobot.event.EventBus eventBus;

    final AppState appState;

    private final String urlTemplate;
    private final String role;
    private final Long userId;
    private final Long createdAt;

    @Override
    public void run() {
        logger.info("Running");

        // Makes this a looper thread, so runnables posted to handler from other threads run here
        // one at a time.
        Looper.prepare();
        handler = new Handler(Looper.myLooper());

        // This does nothing on a fresh socket, because no listener is pending yet.
        scheduleTimeoutCheck();

        // connect() only starts the handshake and its result arrives later in a callback, so the
        // log below runs before the socket is open.
        connect();
        logger.info("Connected");

        // Blocks until destroy() quits this looper.
        Looper.loop();
    }

    /**
     * Milliseconds since construction, printed in frame read errors.
     */
    final long elapsedMillis(){
        return System.currentTimeMillis()-createdAt;
    }


    // on the socket's own thread, so a view attached before the main thread hears of it reads the new state
    public void onEvent(Authenticated e) {
        authenticated = true;
    }


    /**
     * Delivered on a background thread, this hands each frame to the handler thread. With a null
     * handler the frame is dropped without answering its listener.
     */
    public void onEventAsync(final Frame frame) {
        if (handler != null) {
            // destroy() nulls the field, so a runnable that runs after that returns without
            // sending.
            final Handler handlerAtPost = handler;
            handler.post(new Runnable() {
                public void run() {
                    if (handlerAtPost != handler) return;

                    // frames from a socket created later are ignored
                    if (frame.websocketSource == socketSource && frame.frameid < Frame._frame_id.get()) {

                        ResponseListener listener = frame.getResponseListener();

                        if (connection == null) {
                            if (listener != null) {
                                listener.response(new Error(405, "not allowed:no connection"), frame);
                            }

                        } else {
                            // A connection that closed but is still referenced gets a 407 for its
                            // listener, and nothing is sent.
                            if (!connection.isOpen()) {
                                if (listener != null) {
                                    listener.response(new Error(407, "not connected"), frame);
                                }
                                return;
                            }

                            if (listener != null) {
                                // Reusing a frame id replaces the earlier listener, which is then
                                // never answered.
                                pendingListeners.put(frame.frameid, listener);
                            }

                            connection.send(frame.writeData());
                            // This starts the sweep when this is the first pending listener.
                            scheduleTimeoutCheck();
                        }

                    }
                }
            });
        }
    }

    /**
     * A network-up broadcast starts a reconnect only while the socket is not connected and
     * authenticated. It runs on the socket's thread, as the delayed retry does, so the two never
     * replace the connection and client at once.
     */
    public void onEventAsync(NetworkInfo event) {
        // The posted connect() still returns null if a connection was authenticated in the
        // meantime.
        if (!isConnected() && event.isConnected() && handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    connect();
                }
            });
        }
    }

    /**
     * Schedule a timeout check event loop
     */
    final void scheduleTimeoutCheck() {
        // timeoutScheduled keeps at most one sweep queued, and a null handler means the thread has
        // not started or was destroyed.
        if (pendingListeners.size() > 0 && !timeoutScheduled && handler != null) {
            timeoutScheduled = true;
            handler.postDelayed(timeoutTask, 250);
        }
    }

    /**
     * A new connection resets authenticated, so this is true only after an Authenticated event
     * arrives for the current connection.
     */
    public final boolean isConnected() {
        return (connection != null && connection.isOpen() && authenticated);
    }


    long retryDelays[];
    int backoffIndex;




    /**
     * Replaced on each successful connect and nulled by the close callback or by destroy().
     */
    WebSocket connection;
    /**
     * Each client owns its own AsyncServer, which is stopped before the client is replaced or
     * dropped.
     */
    com.koushikdutta.async.http.AsyncHttpClient httpClient;

    SparseArray<ResponseListener> pendingListeners;
    ArrayList<Integer> expiredKeys;

    boolean timeoutScheduled;
    private Runnable timeoutTask;

    Handler handler;
    InetAddress[] resolvedAddresses;





    // returns the connect future, or null when already connected
    public final com.koushikdutta.async.future.Future<WebSocket> connect() {
        // isConnected also requires authentication, so an open but unauthenticated socket still
        // goes on to build a new client.
        if (isConnected()) return null;

        String host = this.host;

        // The socket joins the app bus only once, and later reconnects skip this.
        if(!AppState.getEventBus().isRegistered(this)) {
            AppState.getEventBus().register(this, 0);
        }
        // Tasks are registered together with the socket's first session registration, so
        // reconnects never register them twice. High tasks share the socket's priority 10, and low
        // tasks at -10 are delivered after it.
        if(!AppState.getSessionBus().isRegistered(this)) {
            AppState.getSessionBus().register(this, 10);
            for(BaseEventComponent t : highPriorityTasks) {
                t.register();
                AppState.getSessionBus().register(t, 10);
            }

            for(BaseEventComponent t : lowPriorityTasks) {
                t.register();
                AppState.getSessionBus().register(t, -10);
            }
        }

        final String url = String.format(urlTemplate, host, "5000", role , userId);
        logger.info("Connect device %s", androidId);

        if (httpClient != null) {
            httpClient.getServer().stop();
        }
        httpClient = new com.koushikdutta.async.http.AsyncHttpClient(new AsyncServer());

        // The request is built from the https form of the wss URL, and the websocket call upgrades
        // it.
        return httpClient.websocket(
                new AsyncHttpGet(url.replace("ws://", "http://").replace("wss://", "https://")),
                null, new WebSocketConnectCallback() {
                    @Override
                    public void onCompleted(Exception ex, final WebSocket webSocket) {
                        // This callback is shared by a failed handshake and a later close of the
                        // opened socket.
                        CompletedCallback closeCallback = new CompletedCallback() {
                            @Override
                            public void onCompleted(Exception e) {
                                // Holds LOCK so it cannot interleave with destroy(), which clears
                                // the same state.
                                synchronized (LOCK) {
                                    appState.setLastSeqNum(appState.lastSeqNum);
                                    if (connection != null) {
                                        // prevent multiple calls to close
                                        connection.setClosedCallback((CompletedCallback)null);

                                        connection.end();
                                        connection.close();
                                    }
                                    if (httpClient != null) {
                                        httpClient.getServer().stop();
                                    }

                                    httpClient = null;

                                    // Only a close while no retry is pending acts here. retryCount
                                    // stays 1 until the retry runs and drops it back to 0, so a
                                    // second close in that window neither posts DisconnectedEvent
                                    // nor queues another retry.
                                    if (retryCount <= 0) {
                                        connection = null;
                                        retryCount++;
                                        eventBus.post(new DisconnectedEvent());

                                        if (handler != null) {
                                            // The delay grows with reconnectAttempts: 5 s, 10 s,
                                            // 20 s, 40 s, then 80 s. For example, an attempt count
                                            // of 6 gives min(4, 6) = 4, which is 80 s.
                                            handler.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // Decremented before connect(), so a failure of this
                                                    // attempt can schedule the next retry.
                                                    retryCount--;
                                                    connect();
                                                }
                                            }, retryDelays[Math.min(retryDelays.length - 1, reconnectAttempts++)]);
                                        }
                                    }
                                }
                            }
                        };

                        // A failed handshake runs the same teardown and retry path as a close.
                        if (ex != null) {
                            logger.logError(ex, "Could not connect");
                            closeCallback.onCompleted(ex);
                            return;
                        }

                        authenticated = false;   // a new connection is usable once it is authenticated again
                        connection = webSocket;
                        // onEventAsync needs only an open connection, not authentication, so
                        // subscribers can send frames as soon as this is posted.
                        eventBus.post(new ConnectedEvent(MessengerSocket.this));

                        webSocket.setStringCallback(new StringCallback() {
                            @Override
                            public void onStringAvailable(final String s) {
                                // message will be implicitly done on a serialized queue.
                                if (handler != null) {
                                    // Incoming text is parsed on the handler thread, where
                                    // pendingListeners is used.
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Any received message resets the backoff, so the next
                                            // drop retries after 5 s.
                                            reconnectAttempts = 0;

                                            try {
                                                Frame frame = new Frame(s);

                                                ResponseListener responseListener = null;

                                                // The listener is removed as it is taken, so it is
                                                // answered at most once and the sweep no longer sees
                                                // it. It is dropped even when the reply yields no
                                                // event.
                                                if (frame.frameid != null) {
                                                    responseListener = pendingListeners.get(frame.frameid);
                                                    pendingListeners.remove(frame.frameid);
                                                }

                                                // Data starting with x becomes an ApiEvent without
                                                // calling the listener. Empty data throws here, and
                                                // the catch below handles it.
                                                if (frame.data.substring(0, 1).equals("x")) {
                                                    eventBus.post(new ApiEvent().withFrame(frame));
                                                } else {
                                                    Event event = frame.readData();

                                                    if (event != null) {
                                                        // The waiting listener sees the reply before the bus
                                                        // subscribers do.
                                                        if (responseListener != null) {
                                                            responseListener.response(event, frame);
                                                        }

                                                        eventBus.post(event.withFrame(frame));
                                                    }
                                                }

                                                // Keeps the highest sequence number seen, so an
                                                // out-of-order frame cannot lower it. A frame that
                                                // failed to parse leaves it unchanged.
                                                appState.lastSeqNum = Math.max(appState.lastSeqNum, frame.sequenceNr);

                                            } catch (Exception e) {
                                                // A bad frame is logged and skipped, and the
                                                // connection stays up.
                                                Log.e(logger.tag, TaggedLogger.currentThreadTag() + String.format("%s, /!\\ Error reading frame %s", elapsedMillis(), s), e);
                                            }
                                        }
                                    });
                                }
                            }
                        });

                        // Once attached, a close runs the teardown and retry path above.
                        webSocket.setClosedCallback(closeCallback);
                    }
                });
    }

    /**
     * Ends the socket for good. A close that arrives later finds a null handler and schedules no
     * retry.
     */
    public final void destroy() {
        com.koushikdutta.async.http.AsyncHttpClient client;
        synchronized(LOCK){
            logger.warn("Destroy WebSocket!");

            // Hands the latest sequence number to AppState, as the close callback does.
            appState.setLastSeqNum(appState.lastSeqNum);

            if (handler != null) {
                // Ends Looper.loop() in run(), and posts still queued there, including a pending
                // retry, are discarded.
                handler.getLooper().quit();
            }

            handler = null;

            eventBus.unregister(this);
            // Code still holding this socket now posts into an empty bus instead of reaching
            // subscribers.
            eventBus = de.greenrobot.event.EventBus.builder().build();   // clear context for GC

            // connect() registered the socket on both app buses directly, so both are undone here.
            AppState.getSessionBus().unregister(this);
            AppState.getEventBus().unregister(this);

            // Mirrors the t.register() calls made in connect().
            for(BaseEventComponent t : highPriorityTasks) {
                t.unregister();
            }

            for(BaseEventComponent t : lowPriorityTasks) {
                t.unregister();
            }

            if (connection != null) {
                // Its closed callback would wait on the socket's thread for this lock, while stop() below waits for
                // that thread.
                connection.setClosedCallback((CompletedCallback) null);
                connection.close();
            }

            connection = null;

            client = httpClient;
            httpClient = null;
        }
        // Stopped outside the lock: a connect that fails meanwhile calls its close callback on the
        // socket's thread, which waits for this lock, while stop() waits for that thread.
        if (client != null) {
            client.getServer().stop();
        }
    }
}
