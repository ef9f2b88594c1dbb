/*
 * Mutable record of one session event: timestamp, signal, threads, binary images, custom
 * attributes and device data.
 */
package com.crashlytics.android.core.internal.models;

public final class SessionEventData {
	public long timestamp;

	public SignalData signal;

	public ThreadData[] threads;

	public BinaryImageData[] binaryImages;

	public CustomAttributeData[] customAttributes;

	public DeviceData deviceData;

	public SessionEventData() {
	}
}
