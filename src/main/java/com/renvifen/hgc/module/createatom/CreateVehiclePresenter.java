/*
 * Drives the create-vehicle screen. It fills the view with the strings of the bg_car array
 * resource through showVehicleNos. When asked to set user info, it either registers the vehicle on
 * the server or passes the input straight through. With the network check on, a createVehicle call
 * runs on the IO scheduler, delivers on the main thread, and hands the returned vehicle id to
 * showCardInfo; with it off, showTagInfo gets id 0 and no request is made. One CompositeDisposable
 * holds the running request; it is cleared before each new call and again by detachView.
 */
package com.renvifen.hgc.module.createatom;

import android.content.Context;

import com.renvifen.hgc.R;
import com.renvifen.hgc.access.error.HttpErrorConsumer;
import com.renvifen.hgc.access.error.UnauthorizedRetry;
import com.renvifen.hgc.access.http.ApiClient;
import com.renvifen.hgc.access.http.ApiService;
import com.renvifen.hgc.model.CreateVehicleModel;
import com.renvifen.hgc.model.HttpStatus;
import com.renvifen.hgc.utils.AppUtils;
import com.renvifen.hgc.utils.network.AppSchedulers;
import com.renvifen.hgc.utils.network.SchedulerProvider;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

public class CreateVehiclePresenter implements CreateVehicleContract.Presenter {
    private Context context;

    /**
     * Set once at construction. True routes setUserInfo through the network request; false skips
     * the server and reports vehicle id 0.
     */
    private boolean needNetworkCheck;
    private CreateVehicleContract.View2 view;

    private SchedulerProvider scheduler;
    private io.reactivex.disposables.CompositeDisposable disposables;
    private ApiClient httpClient;

    public CreateVehiclePresenter(Context context,
                                  CreateVehicleContract.View2 view,
                                  boolean needNetworkCheck) {
        // Keeps the application context rather than the caller's, and builds the ApiClient
        // singleton from that same context.
        this.context = context.getApplicationContext();
        this.view = view;
        this.needNetworkCheck = needNetworkCheck;

        disposables = new io.reactivex.disposables.CompositeDisposable();
        scheduler = AppSchedulers.getInstance();
        httpClient = ApiClient.getInstance(this.context);

        // Registers itself with the view last, after every field it uses is set.
        this.view.setPresenter(this);
    }

    /**
     * Copies the bg_car string-array resource into a new mutable list in resource order; an empty
     * array gives an empty list.
     */
    private List<String> getBgCarList() {
        List<String> list = new ArrayList<>();
        String[] bgCar = context.getResources().getStringArray(R.array.bg_car);
        for (String str : bgCar) {
            list.add(str);
        }
        return list;
    }

    @Override
    public void start() {

    }

    @Override
    public void setUserInfo(final String carrierId, final String vehicleNo) {
        // Nothing happens at all while the view is detached, not even the network check.
        if (view.isAttached()) {
            if (needNetworkCheck) {
                if (!AppUtils.isNetworkAvailable(context)) {
                    if (view.isAttached()) {
                        view.showNetworkError();
                    }
                } else {
                    // Cancels any request still running from an earlier call, so only the latest
                    // call's result reaches the view.
                    disposables.clear();

                    view.showProgress();
                    // retryWhen with UnauthorizedRetry wraps the request. The call runs on the IO
                    // scheduler and results come back on the main thread. The disposable is kept
                    // so that clear can cancel it.
                    Disposable disposable =
                            httpClient.createService(ApiService.class)
                                    .createVehicle(carrierId, vehicleNo)
                                    .retryWhen(new UnauthorizedRetry(context))
                                    .subscribeOn(scheduler.ioScheduler())
                                    .observeOn(scheduler.mainThreadScheduler())
                                    .doFinally(new io.reactivex.functions.Action() {
                                        @Override
                                        public void run() {
                                            // doFinally runs after success, error or disposal, so
                                            // the progress shown above is hidden in each of those
                                            // outcomes while the view is attached.
                                            if (view.isAttached()) {
                                                view.hideProgress();
                                            }
                                        }
                                    })
                                    .subscribe(new io.reactivex.functions.Consumer<HttpStatus<CreateVehicleModel>>() {
                                        @Override
                                        public void accept(HttpStatus<CreateVehicleModel> httpList) {
                                            if (view.isAttached()) {
                                                // Passes the caller's inputs back together with the
                                                // vehicle id taken from the response data.
                                                view.showCardInfo(carrierId, vehicleNo,
                                                        httpList.getDatas().getVehicle_id());
                                            }


                                        }
                                    }, new HttpErrorConsumer() {
                                        @Override
                                        protected void onError() {
                                            // Super runs first, then the generic request-error
                                            // view is shown. This handles what HttpErrorConsumer
                                            // routes to onError, as opposed to onApiError below.
                                            super.onError();
                                            if (view.isAttached()) {
                                                view.showRequestError2();
                                            }
                                        }

                                        @Override
                                        protected void onApiError(String error) {
                                            super.onApiError(error);
                                            if (view.isAttached()) {
                                                // Shows the error text passed to onApiError as is,
                                                // after super has handled it.
                                                view.showMessage(error);
                                            }
                                        }
                                    });
                    disposables.add(disposable);
                }
            } else {
                // Without the network check, the inputs go straight to showTagInfo with 0 as the
                // vehicle id.
                view.showTagInfo(carrierId, vehicleNo, 0);
            }
        }
    }

    @Override
    public void refresh() {
        if (view.isAttached()) {
            // Refreshing only re-reads the resource list; no request is made.
            view.showVehicleNos(getBgCarList());
        }
    }

    @Override
    public void detachView() {
        // Cancels the running createVehicle request, if any; the view reference is kept.
        disposables.clear();
    }
}
