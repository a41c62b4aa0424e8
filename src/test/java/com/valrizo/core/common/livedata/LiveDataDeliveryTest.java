/*
 * Checks two LiveData wrappers that the screens observe. StateLiveData keeps the last Response, so
 * an observer added later still gets exactly that one value. EventLiveData hands an event to the
 * observer present when it is first delivered and keeps it from observers added afterwards. Owners
 * are resumed on creation, so delivery happens synchronously inside observe and setValue and the
 * assertions can run right after those calls.
 */
package com.valrizo.core.common.livedata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.LifecycleRegistry;
import android.os.Looper;
import android.support.annotation.NonNull;

import com.valrizo.core.common.livedata.event.Event;
import com.valrizo.core.common.livedata.event.EventLiveData;
import com.valrizo.core.common.livedata.state.Response;
import com.valrizo.core.common.livedata.state.StateLiveData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * How screens receive results: a request's states stay readable for an observer that comes later,
 * while a one-off event is handled once and not replayed to a view created again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LiveDataDeliveryTest {

    /**
     * A bare lifecycle owner: handling ON_RESUME walks the registry up to RESUMED, where LiveData
     * treats its observers as active.
     */
    private static class Owner implements LifecycleOwner {
        private final LifecycleRegistry mRegistry = new LifecycleRegistry(this);

        Owner() {
            mRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        }

        /**
         * Once DESTROYED is reached, LiveData removes this owner's observers, which is why the
         * first list stops growing.
         */
        void destroy() {
            mRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        }

        @NonNull
        @Override
        public Lifecycle getLifecycle() {
            return mRegistry;
        }
    }

    @Test
    public void requestStatesReachObserversAndTheLastOneStays() {
        StateLiveData<String> state = new StateLiveData<>();
        List<Response<String>> seen = new ArrayList<>();
        state.observe(new Owner(), seen::add);

        state.setValue(Response.loading());
        state.setValue(Response.success("done"));
        assertEquals(Response.Status.LOADING, seen.get(0).status);
        assertEquals(Response.Status.SUCCESS, seen.get(1).status);
        assertEquals("done", seen.get(1).data);

        List<Response<String>> late = new ArrayList<>();
        state.observe(new Owner(), late::add);
        // Exactly one value arrives, the last one; the earlier LOADING is not replayed.
        assertEquals(1, late.size());
        assertEquals("done", late.get(0).data);

        IOException failure = new IOException("offline");
        state.setValue(Response.error(failure));
        Response<String> error = seen.get(2);
        assertEquals(Response.Status.ERROR, error.status);
        assertSame(failure, error.error);
        // An error Response carries the exception itself and no data.
        assertNull(error.data);

        state.setValue(Response.completed());
        assertEquals(Response.Status.COMPLETED, seen.get(3).status);
    }

    @Test
    public void eventIsHandledOnceAndNotReplayedToALaterObserver() {
        EventLiveData<String> events = new EventLiveData<>();
        // Sent before the screen observes, as when the view model answers first.
        events.setValue(Event.create(1002, "30"));

        Owner firstView = new Owner();
        List<Event<String>> first = new ArrayList<>();
        events.observe(firstView, first::add);
        // The event was set before anyone observed, yet it is still delivered once when the first
        // observer arrives.
        assertEquals(1, first.size());
        assertEquals(1002, first.get(0).code);
        assertEquals("30", first.get(0).data);

        // The view is created again and observes anew: the old event is not delivered again.
        firstView.destroy();
        List<Event<String>> second = new ArrayList<>();
        events.observe(new Owner(), second::add);
        // The count is zero here, although LiveData would normally replay its last value to a new
        // active observer.
        assertEquals(0, second.size());

        // Events posted from a worker thread arrive once the main thread runs.
        events.postValue(Event.create(1003));
        // postValue hands the value to the main looper, so nothing arrives until that looper is
        // idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, second.size());
        assertEquals(1003, second.get(0).code);
        // The event was built from a code only, so its data is null.
        assertNull(second.get(0).data);
        assertEquals(1, first.size());
    }
}
