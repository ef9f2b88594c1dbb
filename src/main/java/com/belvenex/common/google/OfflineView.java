/*
 * Shows the disconnected warning text and hides itself while a session exists and is connected.
 * While attached it listens on the app event bus and on the session bus, and it recomputes
 * visibility on attach and on error, authentication and disconnection events. An ErrorEvent moves
 * its session-bus registration to whichever bus AppState returns at that moment.
 */
package com.belvenex.common.google;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.TextView;

import com.belvenex.common.AppState;
import com.belvenex.common.DisconnectedEvent;
import com.belvenex.messaging.StringIds;
import com.belvenex.common.event.ErrorEvent;
import com.belvenex.common.utils.TaggedLogger;

import de.greenrobot.event.EventBus;

import reactive.Authenticated;

/**
 * A special text view which will only show up if session gets disconected.
 */
public class OfflineView extends TextView {

    private EventBus sessionBus;
    private EventBus eventBus;

    private TaggedLogger log = TaggedLogger.forClass(getClass());


    /**
     * Every constructor sets the warning text itself, so the text is there however the view is
     * built.
     */
    public OfflineView(Context context) {
        super(context);
        setText(getContext().getString(StringIds.disconnected_warning));
    }

    public OfflineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText(getContext().getString(StringIds.disconnected_warning));
    }

    public OfflineView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setText(getContext().getString(StringIds.disconnected_warning));
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public OfflineView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setText(getContext().getString(StringIds.disconnected_warning));
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Priority -10 is below greenrobot EventBus's default of 0, so this view gets each event
        // after default-priority subscribers.
        eventBus = AppState.getEventBus(); eventBus.register(this, -10);
        sessionBus = AppState.getSessionBus(); sessionBus.register(this, -10);

        // Visibility is computed at once instead of waiting for the next event.
        updateVisibility();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregisters from the bus registered last, which after an ErrorEvent may not be the one
        // from onAttachedToWindow.
        sessionBus.unregister(this);
        eventBus.unregister(this);
    }

    public void onEventMainThread(ErrorEvent evt) {
        // The held bus is dropped first so the view stays on only one session bus; if AppState now
        // returns a new bus, Authenticated and DisconnectedEvent posts there reach the view.
        if (sessionBus != null) sessionBus.unregister(this);
        sessionBus = AppState.getSessionBus(); sessionBus.register(this, -10);

        updateVisibility();
    }

    public void onEventMainThread(Authenticated event) {
        updateVisibility();
    }

    public void onEventMainThread(DisconnectedEvent event) {
        updateVisibility();
    }

    /**
     * Hidden while a session exists and is connected, shown otherwise; nothing changes before AppState has an
     * instance.
     */
    private void updateVisibility() {
        AppState app = AppState.getInstance();
        if (app != null) {
            if (AppState.hasSession() && app.session.isConnected()) {
                setVisibility(GONE);
            } else {
                setVisibility(VISIBLE);
            }
        }
    }
}
