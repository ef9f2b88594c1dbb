/*
 * Holds the message field read from a JSON error response body.
 */
package com.belvenex.manager.api;

public class ErrorBody {
	String message;
}
