package com.valrizo.core.feature.chat.processor;

import com.quickblox.core.server.Performer;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Runs a QuickBlox Performer synchronously on the subscribing thread and emits its result once,
 * then completes. A null result (e.g. a Performer<Void>) completes without an item, since RxJava
 * forbids null items. Failures, QBResponseException included, arrive as onError. Disposing cancels
 * the Performer.
 */
public class PerformOnSubscribe<T> implements ObservableOnSubscribe<T> {
    private final Performer<T> mPerformer;

    public PerformOnSubscribe(Performer<T> performer) {
        mPerformer = performer;
    }

    @Override
    public void subscribe(ObservableEmitter<T> emitter) {
        emitter.setCancellable(mPerformer::cancel);
        try {
            T result = mPerformer.perform();
            if (emitter.isDisposed()) return;
            if (result != null) {
                emitter.onNext(result);
            }
            emitter.onComplete();
        } catch (Exception e) {
            // tryOnError drops the error when the subscriber is already gone, instead of sending
            // it to the global error handler.
            emitter.tryOnError(e);
        }
    }
}
