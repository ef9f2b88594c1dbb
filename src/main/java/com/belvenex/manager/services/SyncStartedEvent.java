/*
 * Empty marker posted on the session bus as each sync run starts.
 */
package com.belvenex.manager.services;

public final class SyncStartedEvent {

}
