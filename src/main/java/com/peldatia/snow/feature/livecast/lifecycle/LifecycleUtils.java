/*
 * Helpers tie RxJava 1 streams to an Android Lifecycle: one filters a stream by the owner's state,
 * one checks a state, and one turns lifecycle changes into an Observable.
 */
package com.peldatia.snow.feature.livecast.lifecycle;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.OnLifecycleEvent;

import rx.Observable;
import rx.subjects.BehaviorSubject;

public class LifecycleUtils {

    // drops items while the owner is destroyed
    public static <T> Observable.Transformer<T, T> untilLifecycle(LifecycleOwner owner) {
        // INITIALIZED is the lowest state above DESTROYED, so isAtLeast(INITIALIZED) is false only
        // once the owner is destroyed. The check runs for each item as it is emitted.
        return observable -> observable.filter(item -> isInState(owner, Lifecycle.State.INITIALIZED));
    }

    public static boolean isInState(LifecycleOwner lifecycle, Lifecycle.State state) {
        return lifecycle.getLifecycle().getCurrentState().isAtLeast(state);
    }

    public static Observable<Lifecycle> lifecycleEvents(final LifecycleOwner owner) {
        // Seeding the subject with the Lifecycle gives each subscriber a value immediately. Every
        // event then re-emits the same object, so subscribers read getCurrentState to see where
        // the owner is.
        final BehaviorSubject<Lifecycle> subject = BehaviorSubject.create(owner.getLifecycle());
        owner.getLifecycle().addObserver(new LifecycleObserver() {
            @OnLifecycleEvent(Lifecycle.Event.ON_ANY)
            public void onAny() {
                subject.onNext(owner.getLifecycle());
            }
        });

        return subject.asObservable();
    }

}
