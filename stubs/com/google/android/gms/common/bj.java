package com.google.android.gms.common;

/**
 * Stand-in for a Play services class (not served under this name): the base of the certificate holders.
 */
abstract class bj extends h {
    bj(byte[] bytes) {
        super(bytes);
    }
}
