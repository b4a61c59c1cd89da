/*
 * Declares the result screen's view and presenter contracts. Neither adds anything to the base
 * MvpView and MvpPresenter.
 */
package com.renvifen.hgc.module.alirecharge;

import com.renvifen.hgc.module.base.MvpPresenter;
import com.renvifen.hgc.module.base.MvpView;

public class AliRechargeResultContract {

    interface AliRechargeResultViewContract extends
            MvpView<AliRechargeResultPresenterContract> {

    }

    interface AliRechargeResultPresenterContract extends MvpPresenter {

    }
}
