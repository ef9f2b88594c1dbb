/*
 * Immutable secret, sid and API key; SignedApiCall casts the stored Auth2 to this type to sign
 * calls.
 */
package com.belvenex.common.api;

public abstract class AuthCredentials implements Auth2 {
    public final String sid;
    public final String apiKey;
    public final String secret;

    public AuthCredentials(final String secret, final String sid, final String apiKey){
        this.secret = secret;
        this.sid = sid;
        this.apiKey = apiKey;
    }
}
