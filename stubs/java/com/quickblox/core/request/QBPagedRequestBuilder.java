/*
 * Stand-in for the QuickBlox Android SDK, which cannot be had for this build. Written from the
 * app's calls only; the chat and user server lives in-process (com.quickblox.stub.QBBackend).
 */
package com.quickblox.core.request;

/**
 * Page size and 1-based page number.
 */
public class QBPagedRequestBuilder {
    private final int mPerPage;
    private final int mPage;

    public QBPagedRequestBuilder(int perPage, int page) {
        mPerPage = perPage;
        mPage = page;
    }

    public int getPerPage() {
        return mPerPage;
    }

    public int getPage() {
        return mPage;
    }
}
