/*
 * Loads a carrier's vehicle list page by page and feeds it to the list view. Each load cancels the
 * previous request and builds a JSON body with buildRequestJson: an empty vehicleNo, the
 * constructor's carrierId, the page as a string and 10 rows per page. The body goes through
 * getAtomVehicles with TokenRefreshRetry, and on the main thread the rows either replace or extend
 * the list depending on isRefresh. An empty first page or a null row list is also announced as an
 * EmptyMarkerJ on the app EventBus. Codes passed to onCodeError are shown as error states.
 */
package com.renvifen.hgc.module.createatom;

import android.content.Context;

import com.renvifen.hgc.access.error.CodeErrorConsumer;
import com.renvifen.hgc.access.error.TokenRefreshRetry;
import com.renvifen.hgc.access.http.ApiClient;
import com.renvifen.hgc.access.http.ApiService;
import com.renvifen.hgc.holders.EmptyMarkerJ;
import com.renvifen.hgc.holders.EventBus;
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

public class VehicleListPresenter implements VehicleListContract.Presenter {
    public static final String TAG = VehicleListPresenter.class.getSimpleName();
    private VehicleListContract.View2 view;
    private Context context;
    private SchedulerProvider scheduler;
    private io.reactivex.disposables.CompositeDisposable disposables;
    private ApiClient httpClient;

    /**
     * Last page shown. A refresh result resets it to 1 and an appended result increments it; a
     * null row list or a failed request leaves it unchanged.
     */
    private int pageNo = 1;
    private boolean isRefresh;

    /**
     * Fixed at construction; every request carries this carrier id.
     */
    private String carrierId = "";

    public VehicleListPresenter(Context context,
                                VehicleListContract.View2 view,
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
     * In the handlers below, the String pageNo parameter shadows the int field. The field is
     * written through VehicleListPresenter.this, while the empty check compares the requested page
     * string.
     */
    private void loadVehicles(final String pageNo) {
        if (view.isViewAdded()) {
            if (!isNetworkAvailable()) {
                // With no network the view shows error state 1 and no request is made.
                view.showErrorState(1);
            } else {
                // Cancels any load still in flight so only the newest one updates the list.
                disposables.clear();

                String json = buildRequestJson(pageNo);
                Disposable disposable = httpClient.createService(ApiService.class)
                        .getAtomVehicles(json)
                        .retryWhen(new TokenRefreshRetry(context))
                        .subscribeOn(scheduler.ioScheduler())
                        .observeOn(scheduler.mainThreadScheduler())
                        .doFinally(new io.reactivex.functions.Action() {
                            @Override
                            public void run() {
                                // Stops the refresh indicator after any outcome while the fragment
                                // is added.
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
                                    // A null row list leaves the shown rows and pageNo as they are
                                    // and only marks the end of the data.
                                    if (rows != null) {
                                        // Example: a refresh returns 10 rows, so pageNo is 1 and
                                        // more loading stays possible. loadMore then sends "2" and
                                        // gets 4 rows; it appends them, sets pageNo to 2 and shows
                                        // no more data.
                                        if (isRefresh) {
                                            VehicleListPresenter.this.pageNo = 1;
                                            view.showData(rows);
                                        } else {
                                            VehicleListPresenter.this.pageNo++;
                                            view.appendData(rows);
                                        }
                                        // 不足10条则到达最后
                                        if (rows.size() < 10) {
                                            view.showNoMoreData();
                                        }
                                    } else {
                                        view.showNoMoreData();
                                    }
                                    // Read this as rows == null, or rows empty while the requested
                                    // page is "1". A refresh returning [] posts the marker, a
                                    // loadMore returning [] for page "3" does not, and a null list
                                    // posts it for any page.
                                    if (rows == null || rows.isEmpty() && String.valueOf(pageNo)
                                            .equals("1")) {
                                        EventBus.getInstance().post(new EmptyMarkerJ());
                                    }
                                }
                            }
                        }, new CodeErrorConsumer() {
                            @Override
                            protected void onCodeError(int code) {
                                super.onCodeError(code);
                                // Unlike the search presenters, this one shows the code from
                                // onCodeError as the view's error state.
                                if (view.isViewAdded()) {
                                    view.showErrorState(code);
                                }
                            }
                        });
                disposables.add(disposable);
            }
        }
    }

    private String buildRequestJson(String pageNo) {
        JSONObject json = new JSONObject();
        try {
            // Always an empty plate, so this list is not filtered by plate.
            json.put("vehicleNo", "");
            json.put("carrierId", carrierId);
            json.put("pageNo", pageNo);
            json.put("pageSize", 10);
            LogUtils.log(TAG, "parseToJson data =" + json.toString());
        } catch (JSONException e) {
            // On a JSONException the trace is printed and the fields already put are still sent.
            e.printStackTrace();
        }
        return json.toString();
    }

    @Override
    public void start() {

    }

    @Override
    public void refresh() {
        isRefresh = true;
        loadVehicles("1");
    }

    @Override
    public void loadMore() {
        isRefresh = false;
        // Example: with pageNo 2 this sends "3"; pageNo becomes 3 only if that response returns a
        // non-null row list.
        loadVehicles(String.valueOf(pageNo + 1));
    }

    @Override
    public void dispose() {
        if (disposables != null) {
            // Cancels the running load; the presenter can load again afterwards.
            disposables.clear();
        }
    }

    public boolean isNetworkAvailable() {
        return AppUtils.isNetworkAvailable(context);
    }
}
