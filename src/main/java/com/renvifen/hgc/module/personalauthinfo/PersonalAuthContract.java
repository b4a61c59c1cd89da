/*
 * Declares the contract for the personal auth info screen: the view takes its presenter, and the
 * presenter can be destroyed.
 */
package com.renvifen.hgc.module.personalauthinfo;

import com.renvifen.hgc.bases.Action;
import com.renvifen.hgc.bases.ValueCallback2;

public class PersonalAuthContract {

    interface View2 extends ValueCallback2<Presenter> {

    }

    interface Presenter extends Action {

        void destroy();
    }
}
