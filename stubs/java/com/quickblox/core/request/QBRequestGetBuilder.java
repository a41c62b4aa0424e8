/*
 * Stand-in for the QuickBlox Android SDK, which cannot be had for this build. Written from the
 * app's calls only; the chat and user server lives in-process (com.quickblox.stub.QBBackend).
 */
package com.quickblox.core.request;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Paging, one "greater than" filter per field and a descending sort field for list requests. The
 * in-process server reads it back through the getters.
 */
public class QBRequestGetBuilder {
    private int mLimit;
    private int mSkip;
    private String mSortDescField;
    private final Map<String, Object> mGreaterThan = new LinkedHashMap<>();

    public QBRequestGetBuilder setLimit(int limit) {
        mLimit = limit;
        return this;
    }

    public QBRequestGetBuilder setSkip(int skip) {
        mSkip = skip;
        return this;
    }

    /**
     * Keeps only records whose field is greater than the value.
     */
    public QBRequestGetBuilder gt(String field, Object value) {
        mGreaterThan.put(field, value);
        return this;
    }

    public QBRequestGetBuilder sortDesc(String field) {
        mSortDescField = field;
        return this;
    }

    /** 0 means "not set". */
    public int getLimit() {
        return mLimit;
    }

    public int getSkip() {
        return mSkip;
    }

    public String getSortDescField() {
        return mSortDescField;
    }

    public Map<String, Object> getGreaterThan() {
        return Collections.unmodifiableMap(mGreaterThan);
    }
}
