package com.google.android.gms.common;

final class k$1 extends bj {
    k$1(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return h.a("");
    }

}
