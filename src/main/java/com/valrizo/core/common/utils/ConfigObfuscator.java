package com.valrizo.core.common.utils;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Network settings shared by the core: where the API lives and whether HTTP traffic is logged.
 * Plain values only.
 */
@Singleton
public class ConfigObfuscator {

    /**
     * System property that points the app at its backend; the value must end in "/".
     */
    public static final String KEY_BASE_URL = "valrizo.baseUrl";
    public static final String DEFAULT_BASE_URL = "http://127.0.0.1:8089/";

    @Inject
    public ConfigObfuscator() {
    }

    public String getBaseUrl() {
        return System.getProperty(KEY_BASE_URL, DEFAULT_BASE_URL);
    }

    /**
     * When true, requests and responses are logged in full.
     */
    public boolean isDebug() {
        return true;
    }
}
