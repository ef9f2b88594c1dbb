/*
 * Holds four fixed integer constants, paired as code and name entries, for use elsewhere.
 */
package com.belvenex.common;

public final class ResIds {
    public static final int country_codes = 2131427331;
    public static final int country_names = 2131427329;
    public static final int seater_codes = 2131427332;
    public static final int seater_names = 2131427330;
}
