/*
 * Immutable holder for one Long value, which may be null.
 */
package com.belvenex.common;

public final class LongBox {
	public final Long value;

	public LongBox(Long value) {
		this.value = value;
	}
}
