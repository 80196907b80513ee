/*
 * Supplies a retry policy for RxJava's retryWhen by turning the stream of errors into timer
 * emissions or a final error.
 */
package me.snow.chat.util;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Func1;

/** For retryWhen: retries up to maxRetries times, waiting delayMillis before each retry. */
public class RetryWithDelay implements Func1<Observable<? extends Throwable>, Observable<?>> {
    private final int maxRetries;
    private final int delayMillis;
    /**
     * Lives in the instance and is not reset here, so the limit counts every error seen through
     * this instance.
     */
    private int retryCount;

    public RetryWithDelay(int maxRetries, int delayMillis) {
        this.maxRetries = maxRetries;
        this.delayMillis = delayMillis;
    }

    @Override
    public Observable<?> call(Observable<? extends Throwable> errors) {
        // With maxRetries 2, the first two errors resubscribe after the delay and the third is
        // passed on, ending the stream.
        return errors.flatMap(error -> ++retryCount <= maxRetries
                ? Observable.timer(delayMillis, TimeUnit.MILLISECONDS)
                : Observable.<Long>error(error));
    }
}
