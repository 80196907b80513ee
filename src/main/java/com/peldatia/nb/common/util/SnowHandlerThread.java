/*
 * The constructor starts the thread, and onLooperPrepared creates the Handler on its looper and
 * wakes every waiter. post, postDelayed and removeCallbacks return silently if the thread is not
 * alive, otherwise block until the handler exists and forward to it. An interrupt during that wait
 * is remembered and restored afterwards rather than ending the wait.
 */
package com.peldatia.nb.common.util;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * 생성과 함께 시작되고, Handler가 준비될 때까지 기다렸다가 작업을 넘기는 HandlerThread.
 */
public class SnowHandlerThread extends HandlerThread {
  /**
   * Set once on the looper thread under lock; getHandler does not wait, so it returns null until
   * the looper is prepared.
   */
  private Handler handler;

  // queue의 준비를 기다리기 위한 lock
  private final Object lock = new Object();

  public SnowHandlerThread(String name) {
    super(name);
    start();
  }

  public Handler getHandler() {
    return handler;
  }

  public void removeCallbacks(Object token) {
    if (!isAlive()) {
      return;
    }

    boolean interrupted = false;
    synchronized (lock) {
      while (handler == null) {
        // queue ready 까지 wait
        try {
          lock.wait();
        } catch (InterruptedException e) {
          interrupted = true;
        }
      }
    }
    if (interrupted) {
      Thread.currentThread().interrupt();
    }
    handler.removeCallbacksAndMessages(token);
  }

  public void post(Runnable r) {
    if (!isAlive()) {
      return;
    }

    boolean interrupted = false;
    synchronized (lock) {
      while (handler == null) {
        // queue ready 까지 wait
        try {
          lock.wait();
        } catch (InterruptedException e) {
          interrupted = true;
        }
      }
    }
    if (interrupted) {
      Thread.currentThread().interrupt();
    }
    handler.post(r);
  }

  public void postDelayed(Runnable r, long delay) {
    if (!isAlive()) {
      return;
    }

    boolean interrupted = false;
    synchronized (lock) {
      while (handler == null) {
        // queue ready 까지 wait
        try {
          lock.wait();
        } catch (InterruptedException e) {
          interrupted = true;
        }
      }
    }
    if (interrupted) {
      Thread.currentThread().interrupt();
    }
    handler.postDelayed(r, delay);
  }

  @Override
  protected void onLooperPrepared() {
    synchronized (lock) {
      handler = new Handler(getLooper());
      lock.notifyAll();
    }

  }
}
