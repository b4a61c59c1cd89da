/*
 * Runs paged vehicle searches by plate number for one carrier and feeds the results to the search
 * view. The carrier id is fixed at construction and the plate from the last onSearchPlate is kept,
 * so refresh and loadMore repeat the same query. Each load cancels the previous request, builds a
 * JSON body with buildRequestJson and sends it through getAtomVehicles with TokenRefreshRetry. The
 * success handler replaces or appends rows depending on isRefresh and advances pageNo only then.
 */
package com.renvifen.hgc.module.createatom;

import android.content.Context;
import android.text.TextUtils;

import com.renvifen.hgc.access.error.CodeErrorConsumer;
import com.renvifen.hgc.access.error.TokenRefreshRetry;
import com.renvifen.hgc.access.http.ApiClient;
import com.renvifen.hgc.access.http.ApiService;
import com.renvifen.hgc.model.AtomVehicleModel;
import com.renvifen.hgc.model.HttpStatus;
import com.renvifen.hgc.utils.AppUtils;
import com.renvifen.hgc.utils.LogUtils;
import com.renvifen.hgc.utils.network.SchedulerProvider;

import java.util.List;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchVehiclePresenter implements SearchVehicleContract.Presenter {
    public static final String TAG = SearchVehiclePresenter.class.getSimpleName();
    private SearchVehicleContract.View2 view;
    private Context context;
    private SchedulerProvider scheduler;
    private io.reactivex.disposables.CompositeDisposable disposables;
    private ApiClient httpClient;

    /**
     * Last page shown successfully. It is kept as an int, while pages are sent in the request as
     * strings.
     */
    private int pageNo = 1;
    private boolean isRefresh;

    private String carrierId = "";
    /**
     * Plate of the current search. It stays empty until the first onSearchPlate, so a refresh
     * before that sends an empty vehicleNo.
     */
    private String vehicleNo = "";

    public SearchVehiclePresenter(Context context,
                                  SearchVehicleContract.View2 view,
                                  SchedulerProvider scheduler,
                                  String carrierId) {
        this.context = context.getApplicationContext();
        this.view = view;
        this.scheduler = scheduler;
        this.carrierId = carrierId;
        httpClient = ApiClient.getInstance(this.context);
        disposables = new io.reactivex.disposables.CompositeDisposable();
        this.view.setPresenter(this);
    }

    /**
     * Builds the request body with vehicleNo, carrierId, pageNo and a fixed pageSize of 10, then
     * logs it. Example: carrier "c1", plate "A1" and page "2" give pageNo as the string "2" and
     * pageSize as the number 10. Both parameters shadow the fields of the same names.
     */
    private String buildRequestJson(String pageNo, String vehicleNo) {
        JSONObject json = new JSONObject();
        try {
            json.put("vehicleNo", vehicleNo);
            json.put("carrierId", carrierId);
            json.put("pageNo", pageNo);
            json.put("pageSize", 10);
            LogUtils.log(TAG, "parseToJson data =" + json.toString());
        } catch (JSONException e) {
            // On a JSONException the stack trace is printed and the fields added before the
            // failure are still returned.
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * The String pageNo parameter shadows the int field, which is why the success handler writes
     * SearchVehiclePresenter.this.pageNo explicitly.
     */
    private void loadVehicles(final String pageNo) {
        if (view.isViewAdded()) {
            if (!isNetworkAvailable()) {
                // With no network the view gets error state 1 and nothing is requested.
                view.showErrorState(1);
            } else {
                // Cancels any earlier search so its response cannot land after this one.
                disposables.clear();

                String json = buildRequestJson(pageNo, vehicleNo);
                // The request runs on the IO scheduler and results come back on the main thread.
                // On error, TokenRefreshRetry decides through retryWhen whether to resubscribe.
                Disposable disposable = httpClient.createService(ApiService.class)
                        .getAtomVehicles(json)
                        .retryWhen(new TokenRefreshRetry(context))
                        .subscribeOn(scheduler.ioScheduler())
                        .observeOn(scheduler.mainThreadScheduler())
                        .doFinally(new io.reactivex.functions.Action() {
                            @Override
                            public void run() {
                                // Stops the refresh indicator after any outcome while the fragment
                                // is still added.
                                if (view.isViewAdded()) {
                                    view.stopRefresh();
                                }
                            }
                        })
                        .subscribe(new io.reactivex.functions.Consumer<HttpStatus<AtomVehicleModel>>() {
                            @Override
                            public void accept(HttpStatus<AtomVehicleModel> listHttpStatus) {
                                if (view.isViewAdded()) {
                                    List<AtomVehicleModel.Rows> rows = listHttpStatus.getDatas().getRows();
                                    // Example: a refresh result sets pageNo to 1. The following
                                    // loadMore sends "2" and, on success, pageNo becomes 2.
                                    if (isRefresh) {
                                        SearchVehiclePresenter.this.pageNo = 1;
                                        view.showData(rows);
                                    } else {
                                        SearchVehiclePresenter.this.pageNo++;
                                        view.appendData(rows);
                                    }

                                    // Fewer than 10 rows marks the end of the data; exactly 10
                                    // allows another loadMore.
                                    if (rows.size() < 10) {
                                        view.showNoMoreData();
                                    }

                                }
                            }
                        }, new CodeErrorConsumer() {
                            @Override
                            protected void onCodeError(int code) {
                                super.onCodeError(code);
                                if (!view.isViewAdded()) {

                                }
                            }
                        });
                disposables.add(disposable);
            }
        }
    }

    @Override
    public void start() {

    }

    @Override
    public void onSearchPlate(String vehicleNo) {
        // Only an empty plate is rejected; unlike the phone search, there is no length rule.
        if (TextUtils.isEmpty(vehicleNo)) {
            return;
        }
        isRefresh = true;
        this.vehicleNo = vehicleNo;
        // A new plate restarts at page 1, replacing the list.
        loadVehicles("1");
    }

    @Override
    public void refresh() {
        isRefresh = true;
        loadVehicles("1");
    }

    @Override
    public void loadMore() {
        isRefresh = false;
        // Example: with pageNo 3 this sends "4"; pageNo becomes 4 only if that request succeeds.
        loadVehicles(String.valueOf(pageNo + 1));
    }

    @Override
    public void dispose() {
        if (disposables != null) {
            // Cancels the running request; later searches still work.
            disposables.clear();
        }
    }

    public boolean isNetworkAvailable() {
        return AppUtils.isNetworkAvailable(context);
    }
}
