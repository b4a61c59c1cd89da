/*
 * Presenter-side object for the recharge result screen: it keeps the context and the fragment-side
 * interface passed in at construction, and its start and detachView do nothing.
 */
package com.renvifen.hgc.module.wxrecharge;

import android.content.Context;

public class WXRechargePresenterImpl implements WXRechargeContract.WXRechargeView{
    private Context context;
    private WXRechargeContract.WXRechargePresenter view;

    public WXRechargePresenterImpl(Context context, WXRechargeContract.WXRechargePresenter view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void start() {

    }

    @Override
    public void detachView() {

    }




}
