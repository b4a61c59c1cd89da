/*
 * Turns a CompanyAuthInfoModel into display values for the details view. The constructor registers
 * the presenter with the view, execute reads the model fields and pushes them in one
 * showCompanyInfo call, and destroy clears the disposable container.
 */
package com.renvifen.hgc.module.companyauthinfo;

import android.content.Context;
import android.text.TextUtils;

import com.renvifen.hgc.managers.UserAuthManager;
import com.renvifen.hgc.model.CompanyAuthInfoModel;
import com.renvifen.hgc.utils.network.SchedulerProvider;

public class CompanyAuthInfoPresenter implements CompanyAuthInfoContract.Presenter {
    private CompanyAuthInfoContract.View2 view;
    private Context context;
    private UserAuthManager manager;
    private CompanyAuthInfoModel model;

    final SchedulerProvider schedulerProvider;

    io.reactivex.disposables.CompositeDisposable compositeDisposable;

    public CompanyAuthInfoPresenter(CompanyAuthInfoContract.View2 view, Context context, SchedulerProvider schedulerProvider, CompanyAuthInfoModel model) {
        this.view = view;
        // Keeps the application context rather than the activity that was passed in, so the
        // presenter does not hold the activity.
        this.context = context.getApplicationContext();
        manager = UserAuthManager.getInstance(context);
        this.schedulerProvider = schedulerProvider;
        compositeDisposable = new io.reactivex.disposables.CompositeDisposable();

        this.model = model;

        this.view.setPresenter(this);
    }

    @Override
    public void execute() {
        if (model == null || !view.isActive()) return;

        String companyName = model.getCompanyName();
        String code = model.getCreditCode();
        String legalName = model.getLegalName();
        String idNum = model.getLegalIdNum();
        // The re-auth button depends on the primary flag; for example, isPrimary false gives
        // editable false and tvReAuth GONE.
        boolean editable = model.isPrimary();
        // Each null or empty field becomes "", so the view never receives null.
        view.showCompanyInfo(TextUtils.isEmpty(companyName) ? "" : companyName,
                TextUtils.isEmpty(code) ? "" : code,
                TextUtils.isEmpty(legalName) ? "" : legalName,
                TextUtils.isEmpty(idNum) ? "" : idNum, editable);
    }

    @Override
    public void destroy() {
        // clear disposes the current subscriptions but, unlike dispose, leaves the container
        // usable.
        if (compositeDisposable != null)
            compositeDisposable.clear();
    }

}
