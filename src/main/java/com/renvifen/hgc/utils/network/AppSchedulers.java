/*
 * Lazily creates one shared instance that hands out RxJava's shared io scheduler for background
 * work and the Android main-thread scheduler for results; getInstance is synchronized, so
 * concurrent first calls still create only one instance.
 */
package com.renvifen.hgc.utils.network;

import io.reactivex.Scheduler;

public class AppSchedulers implements SchedulerProvider {
  private static AppSchedulers INSTANCE;

  private AppSchedulers() {
  }

  public synchronized static AppSchedulers getInstance() {
    if (INSTANCE == null) {
      INSTANCE = new AppSchedulers();
    }
    return INSTANCE;
  }

  @Override
  public Scheduler ioScheduler() {
    return io.reactivex.schedulers.Schedulers.io();
  }

  @Override
  public Scheduler mainThreadScheduler() {
    return io.reactivex.android.schedulers.AndroidSchedulers.mainThread();
  }
}
