/*
 * Holds the MessengerSocket that MessengerSocket posts once its websocket connection opens.
 */
package com.belvenex.common;

public final class ConnectedEvent {
    final MessengerSocket socket;

    public ConnectedEvent(MessengerSocket socket) {
        this.socket = socket;
    }
}
