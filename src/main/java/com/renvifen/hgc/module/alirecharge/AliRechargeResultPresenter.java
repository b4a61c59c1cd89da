/*
 * Holds the context and view given at construction; start and detachView do nothing, so the
 * presenter keeps no other state and makes no calls of its own.
 */
package com.renvifen.hgc.module.alirecharge;

import android.content.Context;

public class AliRechargeResultPresenter implements AliRechargeResultContract.AliRechargeResultPresenterContract {

    private Context context;
    private AliRechargeResultContract.AliRechargeResultViewContract view;

    public AliRechargeResultPresenter(Context context,AliRechargeResultContract.AliRechargeResultViewContract view) {
        this.context=context;
        this.view=view;
    }

    @Override
    public void start() {

    }

    @Override
    public void detachView() {

    }
}
