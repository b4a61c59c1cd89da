/*
 * Fragment base that turns lifecycle callbacks into ordered subclass hooks. onCreate passes the
 * arguments Bundle to onReadArguments. onCreateView inflates getLayoutId, then runs
 * onViewInflated, ButterKnife binding, onViewBound, onInitData and onAfterViews in that order, and
 * onDestroy unbinds. Error and message callbacks become short toasts, and dialNumber opens the
 * phone dialer.
 */
package com.renvifen.hgc.module.base;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.renvifen.hgc.R;
import com.renvifen.hgc.fragments.BasePermissionFragment;
import com.renvifen.hgc.utils.ToastUtils;

/**
 * Fragment View 基类，增加打电话的工具类方法
 */
public abstract class BaseModuleFragment extends BasePermissionFragment {
    protected View rootView;
    /**
     * Null when the fragment was created without arguments, so onReadArguments must accept null.
     */
    protected Bundle arguments;

    protected abstract int getLayoutId();

    protected void onReadArguments(Bundle argData) {}

    protected void onViewInflated(View rootView) {}

    protected void onViewBound(View rootView) {}

    protected void onInitData() {}

    protected void onAfterViews() {}


    @Override
    protected String[] getRequiredPermissions() {
        // Empty by default; subclasses override this to list the permissions they need.
        return new String[] {};
    }
    @Override
    protected void onPermissionsReady() {}

    @Override
    protected void showRequestError() {
        ToastUtils.showShortToast(getActivity(), getString(R.string.constant_tip_request_exception));
    }

    @Override
    protected void showMessage(Context context, String message) {
        ToastUtils.showShortToast(context, message);
    }

    @Override
    protected void showNetworkDisconnected(Context context) {
        ToastUtils.showNetworkDisconnectedToast(context);
    }

    @Override
    protected void onPermissionsCancelled() {
        super.onPermissionsCancelled();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        arguments = getArguments();
        onReadArguments(arguments);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the framework adds the returned view to the container
        // itself.
        rootView = inflater.inflate(getLayoutId(), container, false);
        // Runs before binding, so @Bind fields are still null inside this hook.
        onViewInflated(rootView);
        ButterKnife.bind(this, rootView);
        onViewBound(rootView);
        onInitData();
        onAfterViews();
        return rootView;
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    /**
     * 打电话
     */
    public void dialNumber(String telNumber) {
        // Null or empty numbers are ignored, and "12345" becomes tel:12345. ACTION_DIAL only opens
        // the dialer with the number filled in; it does not place the call.
        if (!TextUtils.isEmpty(telNumber)) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + telNumber));

            startActivity(intent);
        }
    }
}
