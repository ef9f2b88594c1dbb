/*
 * Mutable record of a binary image's base address, size, path and id.
 */
package com.crashlytics.android.core.internal.models;

public final class BinaryImageData {
	public long baseAddress;

	public long size;

	public String path;

	public String id;

	public BinaryImageData() {
	}
}
