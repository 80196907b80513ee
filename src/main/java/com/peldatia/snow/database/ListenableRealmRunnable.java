/*
 * Base for Realm tasks that report to a SimpleListener: run passes computeResult's value to
 * onSuccess, or passes an exception, after transformError, to onError. A null listener discards
 * both.
 */
package com.peldatia.snow.database;

import com.peldatia.nb.common.network.SimpleListener;

import io.realm.Realm;

public abstract class ListenableRealmRunnable<T> implements RealmRunnable {
  private SimpleListener<T> listener;

  public ListenableRealmRunnable(SimpleListener<T> listener) {
    this.listener = listener;
  }

  protected Exception transformError(Exception e) {
    return e;
  }

  protected abstract T computeResult(Realm realm);

  @Override
  public void run(Realm realm) {
    try {
      T data = computeResult(realm);

      if (listener != null) {
        listener.onSuccess(data);
      }
    } catch (Exception e) {
      Exception actual = transformError(e);
      if (listener != null) {
        listener.onError(actual);
      }
    }
  }
}
