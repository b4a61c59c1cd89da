/*
 * Base fragment with toast helpers and a network check that delegates to
 * AppUtils.isNetworkAvailable.
 */
package com.renvifen.hgc.bases;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.renvifen.hgc.R;
import com.renvifen.hgc.utils.AppUtils;
import com.renvifen.hgc.utils.ToastUtils;

public class BaseFragment extends Fragment {

    /**
     * Needs the fragment to be attached, since both getActivity and getString depend on the host
     * activity.
     */
    protected void showRequestError() {
        ToastUtils.showShortToast(getActivity(), getString(R.string.constant_tip_request_exception));
    }

    protected void showNetworkDisconnected(Context ctx) {
        ToastUtils.showNetworkDisconnectedToast(ctx);
    }

    protected void showMessage(Context ctx, String message) {
        ToastUtils.showShortToast(ctx, message);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    protected boolean checkNetwork(Context context) {
        return AppUtils.isNetworkAvailable(context);
    }
}
