/*
 * Carries one-shot events over LiveData instead of state. trigger pushes a value only to observers
 * that are active at that moment. Each observer passed to observe is wrapped so that the first
 * delivery, which LiveData makes on attach, is swallowed, and an earlier value never reaches a new
 * observer. The wrapper map lets a caller remove an observer by the original object while LiveData
 * holds the wrapper.
 */
package com.peldatia.snow.feature.livecast.lifecycle;

import android.arch.core.internal.SafeIterableMap;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.Observer;

public class Event<V> {

    private final EventLiveData liveData = new EventLiveData<V>();

    public Event() {
        liveData.setValue(null);
    }

    public void observe(LifecycleOwner owner, Observer<V> observer) {
        liveData.observe(owner, observer);
    }

    public void trigger(V value) {
        liveData.setValueIfActive(value);
    }

    private static class EventLiveData<V> extends SnowMutableLiveData<V> {

        private SafeIterableMap<Observer<V>, EventObserver<V>> observerMap;

        public EventLiveData() {
            observerMap = new SafeIterableMap<>();
            // Giving the data a version here means every new observer gets one delivery when it
            // becomes active. EventObserver needs that delivery to clear skipNext; without it, the
            // first real trigger would be swallowed instead.
            setValue(null);
        }

        /**
         * With no active observer, the value is dropped instead of stored.
         */
        public void setValueIfActive(V value) {
            if (hasActiveObservers()) {
                setValue(value);
            }
        }

        @Override
        public V getValue() {
            // Events are read only through observers, so any direct read of the value fails.
            throw new UnsupportedOperationException("Event cannot has value");
        }

        @Override
        public void observe(LifecycleOwner owner, Observer<V> observer) {
            EventObserver<V> eventObserver = new EventObserver<>(observer);
            // Keyed by the caller's observer so removeObserver can find the wrapper. putIfAbsent
            // keeps the first wrapper if the same observer is added again.
            observerMap.putIfAbsent(observer, eventObserver);

            super.observe(owner, eventObserver);
        }

        @Override
        public void removeObserver(Observer<V> observer) {
            // LiveData itself removes the wrapper when the owner is destroyed; that path drops the
            // map entry through the wrapped delegate.
            if (observer instanceof EventObserver) {
                observerMap.remove(((EventObserver<V>) observer).delegate);
                super.removeObserver(observer);
                return;
            }
            // A caller's own observer is mapped back to the wrapper that was registered with the
            // superclass.
            super.removeObserver(observerMap.remove(observer));
        }

        private static class EventObserver<V> implements Observer<V> {

            private final Observer<V> delegate;

            // the first change delivered after observing is the stored value, not an event
            private boolean skipNext = true;

            EventObserver(Observer<V> delegate) {
                this.delegate = delegate;
            }

            @Override
            public void onChanged(V t) {
                if (skipNext) {
                    skipNext = false;
                } else {
                    delegate.onChanged(t);
                }
            }
        }

    }

}
