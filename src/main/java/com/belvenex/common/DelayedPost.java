/*
 * Runnable, for example for a Handler, that posts its stored message on the session bus, looking
 * the bus up when it runs rather than when it is created.
 */
package com.belvenex.common;

public final class DelayedPost implements Runnable {
    final AppState appState;
    final Object message;

    public DelayedPost(AppState app, Object message) {
        this.appState = app;
        this.message = message;
    }

    @Override
    public final void run() {
        AppState.getSessionBus().post(this.message);
    }
}
