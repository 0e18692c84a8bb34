/*
 * App-wide event bus on RxJava: post hands an object to every subscriber of its type.
 */
package com.norrenia.core.rx;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

public class RxBus {
    private static final RxBus INSTANCE = new RxBus();
    private final Subject<Object> bus = PublishSubject.create().toSerialized();

    public static RxBus getInstance() {
        return INSTANCE;
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    /** The posted objects of this type, from now on. */
    public <T> Observable<T> toObservable(Class<T> type) {
        return bus.ofType(type);
    }
}
