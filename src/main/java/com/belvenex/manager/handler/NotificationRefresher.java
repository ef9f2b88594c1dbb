package com.belvenex.manager.handler;

/**
 * Auxiliary event for doing delayed UI refresh
 */
final class NotificationRefresher {
	final NotificationHandler owner;
	
	NotificationRefresher(NotificationHandler owner) {
		super();
		this.owner = owner;
	}
}
