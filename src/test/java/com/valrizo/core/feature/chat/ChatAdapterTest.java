package com.valrizo.core.feature.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;
import com.quickblox.chat.model.QBChatMessage;
import com.quickblox.users.model.QBUser;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.valrizo.core.common.quickblox.QBDialogHolder;
import com.valrizo.core.common.utils.SchedulersFacade;
import com.valrizo.core.data.repository.QBRepository;

import io.reactivex.Single;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * The chat message list as ChatActivity sets it up: history pages arrive newest page first, each
 * oldest-first; showing the oldest message asks for the page before it, once per page, until a
 * page brings nothing new. Messages are grouped by calendar day.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatAdapterTest {
    private static final int ME = 7;

    private final List<QBChatMessage> mMessages = new ArrayList<>();
    private ChatAdapter mAdapter;
    private RecyclerView mRecycler;
    private int mRequests;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        QBUser me = new QBUser();
        me.setId(ME);
        // The view model only needs the cached user here.
        QBRepository repository = new QBRepository(null, null, new QBDialogHolder()) {
            @Override
            public Single<QBUser> getCachedUser() {
                return Single.just(me);
            }
        };
        ChatViewModel viewModel = new ChatViewModel(app, new Gson(), new SchedulersFacade(), repository);

        mRecycler = new RecyclerView(app);
        LinearLayoutManager layoutManager = new LinearLayoutManager(app);
        layoutManager.setStackFromEnd(true);
        mRecycler.setLayoutManager(layoutManager);
        mAdapter = new ChatAdapter(app, mMessages, viewModel);
        mAdapter.setPaginationHistoryListener(() -> mRequests++);
        mRecycler.addItemDecoration(new StickyRecyclerHeadersDecoration(mAdapter));
        mRecycler.setAdapter(mAdapter);
    }

    @Test
    public void oldestMessageShownAsksForOlderPagesUntilNothingNew() {
        QBChatMessage m1 = message(1, 10), m2 = message(1, 11), m3 = message(2, 9), m4 = message(2, 10);

        mAdapter.addList(new ArrayList<>(Arrays.asList(m3, m4)));
        show();
        assertEquals(1, mRequests);

        // No second request while the page is on its way, even if the oldest row is drawn again.
        mAdapter.notifyDataSetChanged();
        show();
        assertEquals(1, mRequests);

        // Pages overlap: m3 is already shown.
        mAdapter.addToList(new ArrayList<>(Arrays.asList(m1, m2, m3)));
        show();
        assertEquals(Arrays.asList(m1, m2, m3, m4), mMessages);
        assertEquals(2, mRequests);

        mAdapter.addToList(new ArrayList<>(Arrays.asList(m1, m2)));
        mAdapter.notifyDataSetChanged();
        show();
        assertEquals(4, mMessages.size());
        assertEquals(2, mRequests);

        // One header per day.
        assertEquals(mAdapter.getHeaderId(0), mAdapter.getHeaderId(1));
        assertNotEquals(mAdapter.getHeaderId(1), mAdapter.getHeaderId(2));
    }

    /** Lays the list out on a phone-sized screen and runs what it posted. */
    private void show() {
        mRecycler.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        mRecycler.layout(0, 0, 480, 800);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static QBChatMessage message(int day, int hour) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(2024, Calendar.MARCH, day, hour, 0);
        QBChatMessage message = new QBChatMessage();
        message.setSenderId(ME);
        message.setBody("message " + day + "/" + hour);
        message.setDateSent(calendar.getTimeInMillis() / 1000L);
        return message;
    }
}
