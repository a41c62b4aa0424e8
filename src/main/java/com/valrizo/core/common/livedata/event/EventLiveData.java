package com.valrizo.core.common.livedata.event;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Observer;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Delivers each Event once. A value set before anyone observes waits for the first active
 * observer; after it has been handled, an observer that subscribes later (for example a view
 * created again) does not receive it a second time. Meant for one observer at a time.
 */
public class EventLiveData<T> extends MutableLiveData<Event<T>> {
    private final AtomicBoolean mPending = new AtomicBoolean(false);

    @MainThread
    @Override
    public void observe(@NonNull LifecycleOwner owner, @NonNull final Observer<Event<T>> observer) {
        super.observe(owner, event -> {
            if (mPending.compareAndSet(true, false)) {
                observer.onChanged(event);
            }
        });
    }

    @MainThread
    @Override
    public void setValue(@Nullable Event<T> value) {
        mPending.set(true);
        super.setValue(value);
    }
}
