package com.google.android.gms.common;

final class v$1 extends bj {
    v$1(byte[] X) {
        super(X);
    }

    @Override
    protected final byte[] b() {
        return h.a("");
    }
}
