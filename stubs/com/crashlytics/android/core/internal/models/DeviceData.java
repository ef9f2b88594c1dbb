package com.crashlytics.android.core.internal.models;

/**
 * Stand-in for a Crashlytics holder type (not served) that the first commit's SessionEventData names.
 */
public final class DeviceData {
}
