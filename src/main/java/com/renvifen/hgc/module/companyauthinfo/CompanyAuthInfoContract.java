/*
 * Declares both sides of the details screen: a presenter that runs and is destroyed, and a view
 * that reports attachment and shows four company fields plus an editable flag.
 */
package com.renvifen.hgc.module.companyauthinfo;

import com.renvifen.hgc.bases.Action;
import com.renvifen.hgc.bases.ValueCallback2;

public class CompanyAuthInfoContract {

    interface Presenter extends Action {

        void destroy();
    }

    interface View2 extends ValueCallback2<Presenter> {
        boolean isActive();

        void showCompanyInfo(String companyName, String codeDetail, String name, String id, boolean editable);
    }
}
