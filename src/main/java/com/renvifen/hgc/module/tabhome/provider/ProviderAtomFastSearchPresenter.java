/*
 * Loads the unfiltered vehicle list in pages of ten and feeds each page to the fast-search view.
 * refresh and loadMore set the refreshing flag and call loadPage. The response handler reads that
 * flag to choose between replacing and appending rows, and between resetting and advancing the
 * page counter. Each new request disposes the previous one first, so a late response from an older
 * request does not reach the view. release, called from the fragment's onDestroy, unregisters from
 * the event bus and disposes pending work.
 */
package com.renvifen.hgc.module.tabhome.provider;

import android.content.Context;

import com.renvifen.hgc.access.error.CodeErrorConsumer;
import com.renvifen.hgc.access.error.TokenRefreshRetry;
import com.renvifen.hgc.access.http.ApiClient;
import com.renvifen.hgc.access.http.ApiService;
import com.renvifen.hgc.holders.EventBus;
import com.renvifen.hgc.model.HttpStatus;
import com.renvifen.hgc.model.TabProviderModel;
import com.renvifen.hgc.utils.AppUtils;
import com.renvifen.hgc.utils.LogUtils;
import com.renvifen.hgc.utils.network.SchedulerProvider;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import org.json.JSONException;
import org.json.JSONObject;

public class ProviderAtomFastSearchPresenter implements FastSearchContract.Presenter {
    public static final String TAG = ProviderAtomFastSearchPresenter.class.getSimpleName();

    private FastSearchContract.View2 view;
    private Context context;
    /**
     * Number of the last page that loaded successfully; loadMore asks for page + 1, and the
     * counter moves only when a response arrives.
     */
    private int page = 1;
    /**
     * All rows shown so far; a refresh replaces them and a load more appends to them.
     */
    private List<TabProviderModel.RowsBean> rows = new ArrayList<>();

    private final SchedulerProvider schedulers;

    private ApiClient httpClient;
    private CompositeDisposable disposables;
    /**
     * Set by refresh (true) or loadMore (false) before each request and read when the response
     * arrives.
     */
    private boolean refreshing;

    public ProviderAtomFastSearchPresenter(FastSearchContract.View2 view, Context context, SchedulerProvider schedulers) {
        this.view = view;
        // Keeps the application context, so the presenter does not hold on to the activity.
        this.context = context.getApplicationContext();
        this.schedulers = schedulers;
        EventBus.getInstance().register(this);
        disposables = new CompositeDisposable();
        httpClient = ApiClient.getInstance(context);
        // Gives the view its presenter here, so callers do not need to keep the constructed
        // object.
        this.view.setPresenter(this);
    }

    private void loadPage(String pageNo) {
        // Skips the request when the fragment is no longer added, because every callback below
        // touches the view.
        if (!view.isViewAttached()) {
            return;
        }
        if (!isNetworkAvailable()) {
            // With no network, the view gets error state 1 and no request is made.
            view.showErrorState(1);
            return;
        }
        // Disposes any earlier request still in flight, so its late response cannot overwrite the
        // newer page.
        disposables.clear();
        String request_json = buildRequestJson(pageNo);
        // Fetches on the IO scheduler, retries through TokenRefreshRetry, and delivers both the
        // result and the stop-refresh action on the main thread.
        Disposable disposable = httpClient.createService(ApiService.class)
                .getAtomTabProviders(request_json)
                .retryWhen(new TokenRefreshRetry(context))
                .subscribeOn(schedulers.ioScheduler())
                .observeOn(schedulers.mainThreadScheduler())
                .doAfterTerminate(new io.reactivex.functions.Action() {
                    @Override
                    public void run() {
                        // Runs after either success or error to stop the refresh indicator, but
                        // only while the fragment is still added.
                        if (view.isViewAttached()) {
                            view.stopRefresh();
                        }
                    }
                })
                .subscribe(new io.reactivex.functions.Consumer<HttpStatus<TabProviderModel>>() {
                    @Override
                    public void accept(HttpStatus<TabProviderModel> HttpStatus) {
                        if (view.isViewAttached()) {
                            List<TabProviderModel.RowsBean> rows = HttpStatus.getDatas().getRows();
                            // A refresh resets the counter to 1 and replaces the list, while a
                            // load more adds one and appends. Example: after a refresh, page is 1;
                            // loadMore requests "2", and page becomes 2 on success.
                            if (refreshing) {
                                page = 1;
                                ProviderAtomFastSearchPresenter.this.rows.clear();
                                ProviderAtomFastSearchPresenter.this.rows.addAll(rows);
                                view.showData(rows);
                            } else {
                                page++;
                                ProviderAtomFastSearchPresenter.this.rows.addAll(rows);
                                view.appendData(rows);
                            }
                            // Ten matches the pageSize sent in buildRequestJson. Here rows is the
                            // page just received, not the accumulated field, so a short page turns
                            // the footer off. Example: 7 rows disables load more, and 10 keeps it
                            // on.
                            if (rows.size() < 10) {
                                view.setLoadMoreEnabled(false);
                            } else {
                                view.setLoadMoreEnabled(true);
                            }
                        }
                    }
                }, new CodeErrorConsumer() {
                    @Override
                    protected void onCodeError(int errorCode) {
                        // After the base error handling, a failed page turns load more off so the
                        // list stops asking for further pages.
                        super.onCodeError(errorCode);
                        if (view.isViewAttached()) {
                            view.setLoadMoreEnabled(false);
                        }
                    }
                });
        disposables.add(disposable);
    }

    /**
     * Builds the request body with every filter blank, rows grouped by vehicle, the given page
     * number and ten rows per page. A JSONException is only printed, so the caller still gets
     * whatever fields were added before it.
     */
    private String buildRequestJson(String pageNo) {
        JSONObject json = new JSONObject();
        try {
            json.put("activation", "");
            json.put("vehicleNo", "");
            json.put("status", "");
            json.put("accountType", "");
            json.put("groupedByVehicle", "1");
            json.put("pageNo", pageNo);
            json.put("pageSize", 10);
            LogUtils.log(TAG, "parseToJson data =" + json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    @Override
    public void start() {
        if (view.isViewAttached()) {
        } else {
            return;
        }
    }

    @Override
    public void refresh() {
        refreshing = true;
        // Page numbers are sent as strings, and a refresh requests "1".
        loadPage("1");
    }

    @Override
    public void loadMore() {
        refreshing = false;
        // page is not advanced here but in the success handler, so a failed load more asks for the
        // same page next time.
        loadPage(String.valueOf(page + 1));
    }

    @Override
    public void release() {
        EventBus.getInstance().unregister(this);
        // Clearing disposes in-flight requests, so their callbacks no longer reach the view.
        if (disposables != null) {
            disposables.clear();
        }
    }

    public boolean isNetworkAvailable() {
        return AppUtils.isNetworkAvailable(context);
    }
}
