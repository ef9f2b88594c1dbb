package com.crashlytics.android.core.a.a;

/**
 * Stand-in for a Crashlytics holder type (not served) that the first commit's class d names.
 */
public final class f {
}
