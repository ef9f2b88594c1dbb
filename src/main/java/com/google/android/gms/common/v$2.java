package com.google.android.gms.common;

final class v$2 extends bj {
    v$2(byte[] X) {
        super(X);
    }

    @Override
    protected final byte[] b() {
        return h.a("");
    }
}
