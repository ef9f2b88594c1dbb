/*
 * Empty event MessengerSocket posts when a connection closes or fails while no retry is pending.
 */
package com.belvenex.common;

public final class DisconnectedEvent {
}
