package com.valrizo.core.common.livedata.state;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * One state of a request as observers see it: LOADING while it runs, then SUCCESS with data,
 * COMPLETED when it ends with no data, or ERROR with the cause.
 */
public class Response<T> {
    public enum Status {
        LOADING, SUCCESS, ERROR, COMPLETED
    }

    @NonNull
    public final Status status;

    @Nullable
    public final T data;

    @Nullable
    public final Throwable error;

    private Response(@NonNull Status status, @Nullable T data, @Nullable Throwable error) {
        this.status = status;
        this.data = data;
        this.error = error;
    }

    public static <T> Response<T> loading() {
        return new Response<>(Status.LOADING, null, null);
    }

    public static <T> Response<T> success(@Nullable T data) {
        return new Response<>(Status.SUCCESS, data, null);
    }

    public static <T> Response<T> error(@NonNull Throwable error) {
        return new Response<>(Status.ERROR, null, error);
    }

    public static <T> Response<T> completed() {
        return new Response<>(Status.COMPLETED, null, null);
    }
}
