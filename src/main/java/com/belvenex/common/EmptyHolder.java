package com.belvenex.common;

/**
 * Empty holder class
 */
public final class EmptyHolder {
}
