package com.valrizo.core.common.listener;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Asks for the next page when the list is scrolled near its end. After onLoadMore it waits until
 * the item count grows (the page arrived) before it asks again, so one page is requested at a
 * time; a page that adds nothing ends the paging until reset.
 */
public abstract class OnScrollEndlessRecyclerListener extends RecyclerView.OnScrollListener {
    /**
     * How many items may still be below the last visible one when the next page is asked for.
     */
    private static final int VISIBLE_THRESHOLD = 5;

    private final LinearLayoutManager mLayoutManager;
    private int mPreviousTotalItemCount;
    private boolean mLoading = true;

    public OnScrollEndlessRecyclerListener(LinearLayoutManager layoutManager) {
        mLayoutManager = layoutManager;
    }

    public abstract void onLoadMore();

    /**
     * Starts over, as for a freshly loaded first page: the next growth of the list counts as the
     * first page and paging resumes from there.
     */
    public void reset() {
        mPreviousTotalItemCount = 0;
        mLoading = true;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        int totalItemCount = mLayoutManager.getItemCount();
        int lastVisibleItemPosition = mLayoutManager.findLastVisibleItemPosition();

        if (totalItemCount < mPreviousTotalItemCount) {
            // The list was replaced by a shorter one.
            mPreviousTotalItemCount = totalItemCount;
        }

        if (mLoading && totalItemCount > mPreviousTotalItemCount) {
            mLoading = false;
            mPreviousTotalItemCount = totalItemCount;
        }

        if (!mLoading && lastVisibleItemPosition + VISIBLE_THRESHOLD >= totalItemCount) {
            mLoading = true;
            onLoadMore();
        }
    }
}
