package com.renvifen.hgc.utils.network;

import io.reactivex.j;

public class AppSchedulers implements SchedulerProvider {
  private static AppSchedulers INSTANCE;

  private AppSchedulers() {
  }

  /**
   * Synchronized so that concurrent first calls create only one instance.
   */
  public synchronized static AppSchedulers getInstance() {
    if (INSTANCE == null) {
      INSTANCE = new AppSchedulers();
    }
    return INSTANCE;
  }

  @Override
  public j ioScheduler() {
    return io.reactivex.d.a.b();
  }

  @Override
  public j mainThreadScheduler() {
    return io.reactivex.a.b.a.a();
  }
}
