package com.google.android.gms.common;

final class k$2 extends bj {

    k$2(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return h.a("");
    }
}
