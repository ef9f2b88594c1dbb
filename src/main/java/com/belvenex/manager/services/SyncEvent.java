/*
 * Session-bus event whose int status names the finished sync step: 1, 3 or 4.
 */
package com.belvenex.manager.services;

public final class SyncEvent {

	private final int status;

	public SyncEvent(int status) {
		this.status = status;
	}
}
