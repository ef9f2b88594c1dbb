/*
 * Empty final class with no data, usable only as a type marker.
 */
package com.belvenex.common.event;

public final class ErrorEvent {
}
