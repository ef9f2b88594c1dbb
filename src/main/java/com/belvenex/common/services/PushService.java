/*
 * Push registration contract; tokens and closure reach the PushCallback passed to setPushListener.
 */
package com.belvenex.common.services;

public interface PushService {
    void checkRegistration(final Integer vc, String clientId);
    void setPushListener(PushCallback pushCallback);
}
