package com.valrizo.doctor.feature.main.callhistory;

import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.valrizo.host.AppScenario;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CallHistoryScreenTest extends AppScenario {

    @Test
    public void callHistoryListSearchByKeywordAndPullToRefreshShowsAllAgain() throws Exception {
        List<String> all = Arrays.asList("Minh Pham", "Call ended", "Hoa Le", "Rejected call", "Nam Vo", "Missed call");
        signIn();
        host.click("item_call_history");
        assertTrue(host.runUntil(() -> host.texts().containsAll(all), 5000));

        host.type("edit_search", "nam");
        assertTrue(host.runUntil(() -> !host.texts().contains("Minh Pham"), 5000));
        assertTrue(host.texts().contains("Nam Vo") && !host.texts().contains("Hoa Le"));

        pull("swipe_refresh_call_history");
        assertTrue(host.runUntil(() -> host.texts().containsAll(all), 5000));
    }

    /** Drags the list down from its top as a finger would, then ends the spinner's settle animation. */
    private void pull(String id) throws Exception {
        ViewGroup layout = (ViewGroup) host.find(id);
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i <= 11; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 11 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, action, layout.getWidth() / 2f, 5 + i * 60, 0));
        }
        assertTrue(((SwipeRefreshLayout) layout).isRefreshing());
        // The host draws no frames, so the animation's end, which starts the refresh, is delivered here.
        Method end = View.class.getDeclaredMethod("onAnimationEnd");
        end.setAccessible(true);
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (layout.getChildAt(i) instanceof ImageView) end.invoke(layout.getChildAt(i));
        }
        host.run(300);
    }
}
