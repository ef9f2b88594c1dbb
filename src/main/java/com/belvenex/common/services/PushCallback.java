package com.belvenex.common.services;

/**
 * Receives push messages with their type, and notice when the push channel closes.
 */
public interface PushCallback {
    void onPushMessage(String message, String type);
    void onPushClosed();
}
