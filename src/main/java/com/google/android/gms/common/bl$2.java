package com.google.android.gms.common;

final class bl$2 extends bj {

    bl$2(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return h.a("");
    }

}
