package com.valrizo.doctor.utils;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The doctor app's sign-in settings: the {domain} path segment and the OAuth client fields sent
 * with the credentials. Plain values only.
 */
@Singleton
public class ConfigObfuscator {

    private static final String DOMAIN = "doctor";
    private static final String CLIENT_ID = "valrizo-doctor";
    private static final String CLIENT_SECRET = "valrizo-doctor-secret";
    private static final String GRANT_TYPE = "password";

    @Inject
    public ConfigObfuscator() {
    }

    public String getDomain() {
        return DOMAIN;
    }

    public String getClientId() {
        return CLIENT_ID;
    }

    public String getClientSecret() {
        return CLIENT_SECRET;
    }

    public String getGrantType() {
        return GRANT_TYPE;
    }
}
