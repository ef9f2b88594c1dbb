package com.belvenex.common.services;

/**
 * Receives the push token with its type, and notice when the push channel closes.
 */
public interface PushCallback {
    void onPushToken(String type, String token);
    void onPushClosed();
}
