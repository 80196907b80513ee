/*
 * Bridges LiveData and Event to RxJava 1 Observables. Each method observes the source with the
 * given owner and forwards every delivered value into a PublishSubject.
 */
package com.peldatia.snow.feature.livecast.lifecycle;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.LiveData;

import rx.Observable;
import rx.subjects.PublishSubject;

public class LiveDataUtils {

    public static <T> Observable<T> liveDataToObservable(LifecycleOwner owner, LiveData<? extends T> liveData) {
        // A PublishSubject replays nothing, so a subscriber misses values delivered before it
        // attaches. The observation follows the owner's lifecycle, not the subscription.
        PublishSubject<T> subject = PublishSubject.create();
        liveData.observe(owner, subject::onNext);
        return subject.asObservable();
    }

    public static <T> Observable<T> eventToObservable(LifecycleOwner owner, Event<? extends T> event) {
        PublishSubject<T> subject = PublishSubject.create();
        event.observe(owner, subject::onNext);
        return subject.asObservable();
    }

}
