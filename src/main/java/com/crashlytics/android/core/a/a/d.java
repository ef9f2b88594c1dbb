package com.crashlytics.android.core.a.a;

/**
 * Plain holder with public fields; every array and reference starts null until a caller fills it.
 */
public final class d {
	public long a;

	public e b;

	public f[] c;

	public a[] d;

	public b[] e;

	public c f;

	public d() {
	}
}
