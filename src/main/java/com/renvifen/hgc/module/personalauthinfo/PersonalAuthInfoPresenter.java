/*
 * Presenter for the personal auth info screen. It registers itself with the view and holds a
 * disposable container, the application context and a user auth manager. destroy clears any
 * tracked subscriptions. Because execute does nothing, everything shown comes from the fragment's
 * arguments.
 */
package com.renvifen.hgc.module.personalauthinfo;

import android.content.Context;

import com.renvifen.hgc.managers.UserAuthManager;
import com.renvifen.hgc.utils.network.SchedulerProvider;

import io.reactivex.disposables.CompositeDisposable;

public class PersonalAuthInfoPresenter implements PersonalAuthContract.Presenter {

    private PersonalAuthContract.View2 view;

    final SchedulerProvider schedulerProvider;

    CompositeDisposable compositeDisposable;

    private UserAuthManager userManager;
    private Context appContext;

    public PersonalAuthInfoPresenter(PersonalAuthContract.View2 view, Context context, SchedulerProvider schedulerProvider) {
        this.view = view;
        this.schedulerProvider = schedulerProvider;
        compositeDisposable = new CompositeDisposable();
        // Keeps the application context rather than the passed activity, so this presenter does
        // not hold on to the activity.
        appContext = context.getApplicationContext();
        userManager = UserAuthManager.getInstance(context);
        view.setPresenter(this);
    }

    @Override
    public void destroy() {
        if (compositeDisposable != null) {
            compositeDisposable.clear();
        }
    }

    @Override
    public void execute() {

    }
}
