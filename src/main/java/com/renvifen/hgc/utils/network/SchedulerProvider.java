package com.renvifen.hgc.utils.network;

import io.reactivex.Scheduler;

/**
 * Callers get schedulers from here rather than hard-wiring them.
 */
public interface SchedulerProvider {

    Scheduler ioScheduler();

    Scheduler mainThreadScheduler();

    /** The shared provider, AppSchedulers. */
    static SchedulerProvider getInstance() {
        return AppSchedulers.getInstance();
    }

    /** Same as ioScheduler(). */
    default Scheduler io() {
        return ioScheduler();
    }

    /** Same as mainThreadScheduler(). */
    default Scheduler ui() {
        return mainThreadScheduler();
    }

    /** Where work is subscribed: ioScheduler(). */
    default Scheduler subscriberScheduler() {
        return ioScheduler();
    }

    /** Where results are observed: mainThreadScheduler(). */
    default Scheduler observerScheduler() {
        return mainThreadScheduler();
    }

}
