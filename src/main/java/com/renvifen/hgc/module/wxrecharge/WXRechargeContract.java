/*
 * Pairs the recharge result screen's MVP interfaces. WXRechargePresenter extends MvpView and is
 * what the fragment implements, while WXRechargeView extends MvpPresenter and is what
 * WXRechargePresenterImpl implements.
 */
package com.renvifen.hgc.module.wxrecharge;

import com.renvifen.hgc.module.base.MvpPresenter;
import com.renvifen.hgc.module.base.MvpView;

public class WXRechargeContract {
    public interface WXRechargePresenter extends MvpView<WXRechargeView> {
    }

    interface WXRechargeView extends MvpPresenter {
    }
}
