/*
 * Validates the start and end points and sends them to savePurchasePoint. The constructor
 * registers the presenter on the event bus, and onMapChoiceLocOtto then stores each
 * WaybillSelection as either the start or the end and shows its name. submit checks, in order,
 * network, start, end, distinct points and the protocol, builds the request JSON and runs the call
 * with token-refresh retry on the io scheduler, delivering results on the main thread. On success
 * it posts the cached history titles as ViewState events, opens the purchase page, closes the
 * screen and shows the server message. The fragment unregisters the presenter when it is
 * destroyed.
 */
package com.renvifen.hgc.module.ChoiceLoc;

import android.content.Context;
import android.text.TextUtils;

import com.squareup.otto.Subscribe;
import com.renvifen.hgc.R;
import com.renvifen.hgc.access.error.MessageErrorConsumer;
import com.renvifen.hgc.access.error.TokenRefreshRetry;
import com.renvifen.hgc.access.http.ApiClient;
import com.renvifen.hgc.access.http.ApiService;
import com.renvifen.hgc.holders.EventBus;
import com.renvifen.hgc.holders.ViewState;
import com.renvifen.hgc.holders.WaybillSelection;
import com.renvifen.hgc.model.HttpStatus;
import com.renvifen.hgc.model.WaybillModel;
import com.renvifen.hgc.module.h5detail.H5DetailRepository;
import com.renvifen.hgc.utils.AppUtils;
import com.renvifen.hgc.utils.LogUtils;
import com.renvifen.hgc.utils.network.SchedulerProvider;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ChoiceLocPresenter implements ChoiceLocContract.ChoiceLocPresenterContract {
    public static final String TAG = ChoiceLocPresenter.class.getSimpleName();
    private final SchedulerProvider schedulers;
    /**
     * Source of the titles posted by postHistoryItems after a successful submit.
     */
    protected H5DetailRepository historyStore;

    private ChoiceLocContract.ChoiceLocViewContract view;
    private WaybillModel startWaybill;
    private WaybillModel endWaybill;
    private Context appContext;
    private ApiClient apiClient;
    private CompositeDisposable compositeDisposable;
    /**
     * The activity's string extra, sent unchanged as "waybillForm".
     */
    private String waybillForm;


    public ChoiceLocPresenter(ChoiceLocContract.ChoiceLocViewContract view, Context context, SchedulerProvider schedulers, String waybillForm) {
        this.schedulers = schedulers;
        this.view = view;
        this.waybillForm = waybillForm;
        // view is assigned above this line so that a bus event delivered at once already has a
        // view to update.
        EventBus.getDefault().register(this);

        // Keeps the application context, so the stored Context does not tie the presenter to the
        // activity.
        appContext = context.getApplicationContext();
        historyStore = H5DetailRepository.create(appContext);
        apiClient = ApiClient.getInstance(appContext);
        compositeDisposable = new CompositeDisposable();
        // Called last, once every field the fragment may use through the presenter is ready.
        this.view.setPresenter(this);
    }

    private void postHistoryItems() {
        // A null or empty cache posts nothing; otherwise each title becomes one visible ViewState,
        // e.g. two cached titles give two events.
        List<String> titles = historyStore.getCachedItems();
        if (titles == null || titles.isEmpty()) {
            return;
        }
        for (String item : titles) {
            ViewState viewState = new ViewState();
            viewState.setTitle(item);
            viewState.setVisible(true);
            EventBus.getDefault().post(viewState);
        }
    }

    private boolean isSameLocation() {
        // A missing point also counts as same, but submit checks both for null first, so there
        // only equal latitude and longitude trigger it.
        return startWaybill == null
                || endWaybill == null
                || (startWaybill.getLat() == endWaybill.getLat() && startWaybill.getLng() == endWaybill.getLng());
    }

    private boolean hasStartWaybill() {
        return startWaybill != null;
    }

    private boolean hasEndWaybill() {
        return endWaybill != null;
    }

    /**
     * Needs both waybills non-null, which submit guarantees; coordinates go out as "lng,lat", e.g.
     * lng 114.3 and lat 30.5 become "114.3,30.5".
     */
    private String buildRequestJson() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("start_lnglat", startWaybill.getLng() + "," + startWaybill.getLat());
            obj.put("start_addr", startWaybill.getAddress());
            obj.put("start_name", startWaybill.getName());
            obj.put("end_lnglat", endWaybill.getLng() + "," + endWaybill.getLat());
            obj.put("end_addr", endWaybill.getAddress());
            obj.put("end_name", endWaybill.getName());
            obj.put("waybillForm", waybillForm);

            LogUtils.log(TAG, "parseToJson " + obj.toString());

        } catch (JSONException e) {
            // If a put fails, whatever was added so far is still returned.
            e.printStackTrace();
        }
        return obj.toString();
    }


    @Override
    public void start() {

    }

    @Override
    public void submit(boolean protocolChecked) {
        // Each check shows its own message and returns, so only the first failing condition is
        // reported.
        if (!isNetworkAvailable()) {
            view.showNoNetwork();
            return;
        }
        if (!hasStartWaybill()) {
            view.showStartEmpty();
            return;
        }

        if (!hasEndWaybill()) {
            view.showEndEmpty();
            return;
        }

        if (isSameLocation()) {
            view.showStartEqualsEnd();
            return;
        }

        if (!protocolChecked) {
            view.showProtocolRequired();
            return;
        }

        view.showProgress();
        // Disposes any earlier request still running, so a repeated confirm tap cancels the
        // previous call instead of running two.
        compositeDisposable.clear();
        Disposable disposable = apiClient.createService(ApiService.class)
                .savePurchasePoint(buildRequestJson())
                .retryWhen(new TokenRefreshRetry(appContext))
                .subscribeOn(schedulers.ioScheduler())
                .observeOn(schedulers.mainThreadScheduler())
                .doFinally(new io.reactivex.functions.Action() {
                    @Override
                    public void run() {
                        if (view.isActive()) {
                            view.hideProgress();
                        }
                    }
                })
                .subscribe(new io.reactivex.functions.Consumer<HttpStatus<String>>() {
                    @Override
                    public void accept(HttpStatus<String> httpStatus) {
                        if (view.isActive()) {
                            // History is posted before the page closes, then the purchase page
                            // opens, the screen finishes and the server message is shown.
                            postHistoryItems();
                            view.openPurchaseH5();
                            view.closePage();
                            view.showToast(httpStatus.getMessage());
                        }
                    }
                }, new MessageErrorConsumer() {
                    @Override
                    protected void onError() {
                        // The base handling runs first, then the generic busy text is shown
                        // instead of a server message.
                        super.onError();
                        if (view.isActive()) {
                            String message = appContext.getString(R.string.constant_tip_system_busy);
                            view.showToast(message);
                        }
                    }

                    @Override
                    protected void onApiError(String errMsg, String respBody) {
                        // Shows the server-supplied errMsg after the base handling.
                        super.onApiError(errMsg, respBody);
                        if (view.isActive()) {
                            view.showToast(errMsg);
                        }
                    }
                });
        // Tracked so the next submit's clear can dispose it.
        compositeDisposable.add(disposable);
    }


    public boolean isNetworkAvailable() {
        return AppUtils.isNetworkAvailable(appContext);
    }

    @Subscribe
    public void onMapChoiceLocOtto(WaybillSelection waybillWrapper) {
        if (view.isActive() && waybillWrapper != null) {
            boolean isLocationPoint = waybillWrapper.isSelected();
            WaybillModel waybill = waybillWrapper.getWaybill();
            String name;
            if (TextUtils.isEmpty(waybill.getName())) {
                name = "";
            } else {
                name = waybill.getName();
            }

            if (isLocationPoint) {
                startWaybill = waybill;
                view.showStartName(name);
            } else {
                endWaybill = waybill;
                view.showEndName(name);
            }
        }
    }
}
