/*
 * Payload-free event that SignedApiCall posts to the session bus on HTTP 401.
 */
package com.belvenex.common.event;

public final class UnauthorizedEvent {
}
