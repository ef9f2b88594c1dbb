package com.google.android.gms.common;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in for a Play services class (not served under this name): a holder of certificate bytes that the
 * first commit's com.google.android.gms.common classes build their tables from.
 */
abstract class h {
    private final byte[] bytes;

    h(byte[] bytes) {
        this.bytes = bytes;
    }

    protected abstract byte[] b();

    static byte[] a(String text) {
        return text.getBytes(StandardCharsets.ISO_8859_1);
    }
}
