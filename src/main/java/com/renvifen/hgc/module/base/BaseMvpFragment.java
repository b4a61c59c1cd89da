/*
 * MVP fragment base that stores the presenter given through setPresenter. It answers the view
 * contract by passing work to the toast helpers of BaseModuleFragment. It owns one progress dialog
 * that is built on first use. On destroy it hides that dialog, then detaches and drops the
 * presenter.
 */
package com.renvifen.hgc.module.base;

import android.content.Intent;

import com.renvifen.hgc.activitys.MainActivity;
import com.renvifen.hgc.views.Dialogs.CustomProgressDialog;

/**
 * MVP版本的Fragment基类
 */
public abstract class BaseMvpFragment<Presenter extends MvpPresenter> extends BaseModuleFragment implements MvpView<Presenter> {

    private CustomProgressDialog progressDialog;
    protected Presenter presenter;

    @Override
    public void setPresenter(Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * 判断Fragment是否持有Presenter对象
     */
    protected boolean hasPresenter() {
        return presenter != null;
    }

    @Override
    public void showMessage(String message) {
        showMessage(getActivity(), message);
    }

    protected void showToast(String message) {
        showMessage(getActivity(), message);
    }

    @Override
    public void showNetworkError() {
        showNetworkDisconnected(getActivity());
    }

    @Override
    public void showRequestError2() {
        showRequestError();
    }

    @Override
    public boolean isAttached() {
        return isAdded();
    }

    /**
     * 显示Dialog
     *
     */
    @Override
    public void showProgress() {
        // Built once with an empty message on first use, then reused by later calls.
        if (progressDialog == null) {
            String msg = "";
            progressDialog = new CustomProgressDialog(getActivity(), msg);
        }
        progressDialog.show();
    }

    /**
     * 隐藏Dialog
     */
    @Override
    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismissIfShowing();
        }
    }

    /**
     * 导航到首页
     */
    protected void navigateToMain() {
        Intent i = new Intent();
        // With CLEAR_TOP, an existing MainActivity in the task is brought forward and the
        // activities above it are finished.
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.setClass(getActivity(), MainActivity.class);

        startActivity(i);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses any open dialog before the presenter is released; nulling the presenter
        // afterwards makes hasPresenter return false for any later call.
        hideProgress();
        if(hasPresenter()){
            presenter.detachView();
            presenter = null;
        }

    }
}
