package com.crashlytics.android.core.a.a;

/**
 * Plain holder with public fields and no behaviour; the no-argument constructor leaves the longs
 * at 0 and the strings null.
 */
public final class a {
	public long a;

	public long b;

	public String c;

	public String d;

	public a() {
	}
}
