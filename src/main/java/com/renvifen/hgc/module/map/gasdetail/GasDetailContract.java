/*
 * Pairs a detail view, which receives its presenter through ValueCallback2, with a presenter that
 * is an Action.
 */
package com.renvifen.hgc.module.map.gasdetail;

import com.renvifen.hgc.bases.Action;
import com.renvifen.hgc.bases.ValueCallback2;

public class GasDetailContract {
    interface GasDetailView extends ValueCallback2<GasDetailPresenter> {
    }

    interface GasDetailPresenter extends Action {
    }
}
