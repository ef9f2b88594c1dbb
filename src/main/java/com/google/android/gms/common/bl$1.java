package com.google.android.gms.common;

final class bl$1 extends bj {

    bl$1(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return h
                .a("");
    }

}
