/*
 * Mutable holder for the token fields, filled through setters. It stores no issue time, so
 * expiredIn alone cannot tell when the token runs out.
 */
package com.valrizo.core.common.model;

/**
 * The API session (OAuth-style token) returned by sign-in.
 */
public class Session {
    private String tokenType;
    /**
     * An int that starts at zero, which is the value of a session whose setter was never called.
     */
    private int expiredIn;
    private String accessToken;
    private String refreshToken;

    public String getTokenType() {
        return tokenType;
    }

    public void setTokenType(String tokenType) {
        this.tokenType = tokenType;
    }

    public int getExpiredIn() {
        return expiredIn;
    }

    public void setExpiredIn(int expiredIn) {
        this.expiredIn = expiredIn;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }
}
