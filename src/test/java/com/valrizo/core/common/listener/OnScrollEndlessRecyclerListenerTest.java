package com.valrizo.core.common.listener;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Paging of the notification list: the next page is asked for near the end of the list, once per
 * page, and again after a full reload.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OnScrollEndlessRecyclerListenerTest {

    /** A list of itemCount rows scrolled so that lastVisible is the last row on screen. */
    private static class ListState extends LinearLayoutManager {
        int itemCount;
        int lastVisible;

        ListState() {
            super(RuntimeEnvironment.getApplication());
        }

        @Override
        public int getItemCount() {
            return itemCount;
        }

        @Override
        public int findLastVisibleItemPosition() {
            return lastVisible;
        }
    }

    private final ListState mList = new ListState();
    private final RecyclerView mRecycler = new RecyclerView(RuntimeEnvironment.getApplication());
    private int mLoadMoreCalls;

    private final OnScrollEndlessRecyclerListener mListener = new OnScrollEndlessRecyclerListener(mList) {
        @Override
        public void onLoadMore() {
            mLoadMoreCalls++;
        }
    };

    private void scrollTo(int itemCount, int lastVisible) {
        mList.itemCount = itemCount;
        mList.lastVisible = lastVisible;
        mListener.onScrolled(mRecycler, 0, 10);
    }

    @Test
    public void asksForOnePageAtATimeNearTheEnd() {
        // The adapter shows 20 notifications plus its loading row.
        mListener.reset();
        scrollTo(21, 8);
        assertEquals(0, mLoadMoreCalls);

        scrollTo(21, 16);
        assertEquals(1, mLoadMoreCalls);

        // Still waiting for that page: scrolling further asks for nothing more.
        scrollTo(21, 20);
        assertEquals(1, mLoadMoreCalls);

        // The page arrived; reaching its end asks for the next one.
        scrollTo(41, 30);
        assertEquals(1, mLoadMoreCalls);
        scrollTo(41, 38);
        assertEquals(2, mLoadMoreCalls);

        // An empty page leaves the count unchanged, so paging stops there.
        scrollTo(41, 40);
        assertEquals(2, mLoadMoreCalls);
    }

    @Test
    public void resetStartsPagingOverAfterAReload() {
        mListener.reset();
        scrollTo(21, 20);
        scrollTo(21, 20);
        assertEquals(1, mLoadMoreCalls);

        // Pull to refresh: reset, then a fresh first page of the same size.
        mListener.reset();
        scrollTo(21, 20);
        assertEquals(2, mLoadMoreCalls);
    }
}
