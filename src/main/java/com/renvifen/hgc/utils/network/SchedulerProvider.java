package com.renvifen.hgc.utils.network;

import io.reactivex.j;

/**
 * Callers get schedulers from here rather than hard-wiring them.
 */
public interface SchedulerProvider {

    j ioScheduler();

    j mainThreadScheduler();

}
