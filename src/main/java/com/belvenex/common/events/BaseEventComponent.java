package com.belvenex.common.events;

import android.content.Context;

import com.belvenex.common.AppState;
import com.belvenex.common.utils.TaggedLogger;

import de.greenrobot.event.EventBus;

/**
 * Base class for components that receive events from the session bus.
 * Subclasses call {@link #register()} to post to the session bus and {@link #unregister()}
 * to leave it again.
 */
public abstract class BaseEventComponent {

    /** TaggedLogger for this class */
    public TaggedLogger logger;

    public AppState appState;

    public Context context;

    /** Bus to post to: the session bus while registered, otherwise a bus that drops every event */
    public EventBus eventBus;

    private boolean registered;

    /**
     * Shared by every instance; overriding post() discards anything posted while a component is
     * unregistered.
     */
    private static final EventBus noOpBus = new EventBus() {
        @Override
        public void post(Object event) {
            // events posted while unregistered are dropped
        }
    };

    public BaseEventComponent(Context context) {
        this.logger = TaggedLogger.forClass(getClass());
        this.registered = false;
        this.eventBus = noOpBus;
        this.context = context;

        this.appState = AppState.getInstance();
        if (this.appState == null) {
            throw new IllegalStateException("No state for app");
        }
    }

    /**
     * Until this runs, eventBus is the dropping bus, so posts from a fresh component go nowhere.
     */
    public final void register() {
        registered = true;
        eventBus = AppState.getSessionBus();
    }

    /**
     * unregister(this) is called on the current bus first, so it runs on the dropping bus when never
     * registered.
     */
    public void unregister() {
        eventBus.unregister(this);
        registered = false;
        eventBus = noOpBus;
    }
}
