package com.crashlytics.android.core.internal.models;

/**
 * Stand-in for a Crashlytics holder type (not served) that SessionEventData names.
 */
public final class SignalData {
}
