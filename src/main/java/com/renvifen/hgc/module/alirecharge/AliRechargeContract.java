/*
 * Pairs the recharge screen's view and presenter. The fragment calls onAmountChanged while typing
 * and recharge on tap, and the presenter answers through the view methods, such as startAlipayPay
 * with the order string the server returned.
 */
package com.renvifen.hgc.module.alirecharge;

import com.renvifen.hgc.module.base.MvpPresenter;
import com.renvifen.hgc.module.base.MvpView;

public class AliRechargeContract {

    interface AliRechargeViewContract extends MvpView<AliRechargePresenterContract> {
        void showTips(String tip1, String tip2);

        void showParamError();

        void showOrderError();

        void startAlipayPay(String orderInfo);

        void showWechatDialog(String title, String content);

        void showAmount(String amount);
    }

    interface AliRechargePresenterContract extends MvpPresenter {
        void onAmountChanged(String amount);

        /**
         * free is passed through unchanged as a field of the order request.
         */
        void recharge(String sMoney, String free);
    }
}
