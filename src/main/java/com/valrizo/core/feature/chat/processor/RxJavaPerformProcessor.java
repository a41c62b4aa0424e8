/*
 * Wraps each QuickBlox Performer in an RxJava Observable backed by PerformOnSubscribe, exposed
 * through one shared instance.
 */
package com.valrizo.core.feature.chat.processor;

import com.quickblox.core.PerformProcessor;
import com.quickblox.core.server.Performer;

import io.reactivex.Observable;

public class RxJavaPerformProcessor implements PerformProcessor<Observable> {
    public static final PerformProcessor<?> INSTANCE = new RxJavaPerformProcessor();

    /**
     * Private, so INSTANCE is the only instance.
     */
    private RxJavaPerformProcessor() {

    }

    @Override
    public <T> Observable<T> process(Performer<T> performer) {
        // Observable.create runs PerformOnSubscribe only when subscribed.
        return Observable.create(new PerformOnSubscribe<>(performer));
    }
}
