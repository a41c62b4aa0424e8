package com.valrizo.core.common.livedata.event;

import android.support.annotation.Nullable;

/**
 * A one-off message for observers: a code saying what happened and optional data.
 */
public class Event<T> {
    public final int code;

    @Nullable
    public final T data;

    private Event(int code, @Nullable T data) {
        this.code = code;
        this.data = data;
    }

    public static <T> Event<T> create(int code) {
        return new Event<>(code, null);
    }

    public static <T> Event<T> create(int code, @Nullable T data) {
        return new Event<>(code, data);
    }
}
