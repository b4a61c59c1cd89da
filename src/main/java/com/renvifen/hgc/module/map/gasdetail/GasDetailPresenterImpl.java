/*
 * Stores the view and the station and, in its constructor, hands itself to the view through
 * setPresenter. execute has an empty body, so the presenter currently does no work.
 */
package com.renvifen.hgc.module.map.gasdetail;

import com.renvifen.hgc.model.StationItem;

public class GasDetailPresenterImpl implements GasDetailContract.GasDetailPresenter {
    private GasDetailContract.GasDetailView view;

    private StationItem stationItem;

    public GasDetailPresenterImpl(GasDetailContract.GasDetailView view, StationItem stationItem) {
        this.view = view;
        this.stationItem = stationItem;
        // Because the constructor registers the presenter with the view, creating it is enough to
        // connect the two, which is how the activity uses it.
        view.setPresenter(this);
    }

    @Override
    public void execute() {

    }


}
