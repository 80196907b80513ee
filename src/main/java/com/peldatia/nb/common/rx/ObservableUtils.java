/*
 * Builds an RxJava transformer that returns its input observable unchanged, so applying it through
 * compose leaves the stream as it was.
 */
package com.peldatia.nb.common.rx;

import rx.Observable;

public class ObservableUtils {
    public static<T> Observable.Transformer<T, T> createTransformer(String label, String value){
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> tObservable) {
                return tObservable;
            }
        };
    }
}
