/*
 * Stand-in for the QuickBlox Android SDK, which cannot be had for this build. Written from the
 * app's calls only; the chat and user server lives in-process (com.quickblox.stub.QBBackend).
 */
package com.quickblox.core.server;

import android.os.Bundle;

import com.quickblox.core.PerformProcessor;
import com.quickblox.core.QBEntityCallback;
import com.quickblox.core.exception.QBResponseException;
import com.quickblox.stub.MainThread;

/**
 * One request to the in-process server. Nothing runs until perform() or performAsync() is called,
 * and each call runs the request again. perform() returns null for a request without a result
 * (Performer<Void>).
 */
public class Performer<T> {

    /** The request's work. */
    public interface Task<T> {
        T run() throws QBResponseException;
    }

    private final Task<T> mTask;
    private volatile boolean mCanceled;

    public Performer(Task<T> task) {
        mTask = task;
    }

    /**
     * Runs the request on the calling thread.
     */
    public T perform() throws QBResponseException {
        return mTask.run();
    }

    /**
     * Runs the request, then hands the result to the callback on the main thread. The callback
     * may be null; a cancelled performer delivers nothing.
     */
    public void performAsync(final QBEntityCallback<T> callback) {
        T result = null;
        QBResponseException error = null;
        try {
            result = perform();
        } catch (QBResponseException e) {
            error = e;
        }
        if (callback == null) {
            return;
        }
        final T finalResult = result;
        final QBResponseException finalError = error;
        MainThread.post(() -> {
            if (mCanceled) {
                return;
            }
            if (finalError != null) {
                callback.onError(finalError);
            } else {
                callback.onSuccess(finalResult, new Bundle());
            }
        });
    }

    public void cancel() {
        mCanceled = true;
    }

    public boolean isCanceled() {
        return mCanceled;
    }

    /**
     * The processor's form of this request; the result type is the one the caller assigns to.
     */
    @SuppressWarnings("unchecked")
    public <R> R convertTo(PerformProcessor<?> processor) {
        return (R) processor.process(this);
    }
}
