/*
 * Loads vehicle rows filtered by a vehicle number in pages of six and reacts to taps on vehicles
 * and atoms. search stores the keyword and, like refresh and loadMore, goes through loadPage. The
 * response handler reads the refreshing flag to replace or append rows and to move the page
 * counter. queryVehicle fetches a single vehicle and hands its first row to the view for an
 * in-place update. onAtomClick runs a real-name authentication check first, then opens either the
 * atom detail or an activation web page.
 */
package com.renvifen.hgc.module.tabhome.provider;

import android.content.Context;
import android.text.TextUtils;

import com.renvifen.hgc.access.error.CodeErrorConsumer;
import com.renvifen.hgc.access.error.TokenRefreshRetry;
import com.renvifen.hgc.access.http.ApiClient;
import com.renvifen.hgc.access.http.ApiService;
import com.renvifen.hgc.holders.EventBus;
import com.renvifen.hgc.managers.UserAuthManager;
import com.renvifen.hgc.model.AtomListModel;
import com.renvifen.hgc.model.HttpStatus;
import com.renvifen.hgc.model.TabProviderModel;
import com.renvifen.hgc.utils.AppUtils;
import com.renvifen.hgc.utils.GsonUtils;
import com.renvifen.hgc.utils.LogUtils;
import com.renvifen.hgc.utils.network.SchedulerProvider;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import org.json.JSONException;
import org.json.JSONObject;

public class ProviderListPresenter implements ProviderContract.Presenter {
    public static final String TAG = ProviderListPresenter.class.getSimpleName();

    private ProviderContract.View2 view;
    private Context context;
    /**
     * Number of the last page that loaded successfully; only the success handler changes it.
     */
    private int page = 1;
    /**
     * Last non-empty search text, which refresh and loadMore reuse; before any search, requests
     * send an empty vehicleNo.
     */
    private String keyword = "";
    private List<TabProviderModel.RowsBean> rows = new ArrayList<>();

    private final SchedulerProvider schedulers;

    private ApiClient httpClient;
    private CompositeDisposable disposables;
    /**
     * Set by search or refresh (true) or loadMore (false) before loadPage, and read when the
     * response arrives.
     */
    private boolean refreshing;

    /**
     * Runs the real-name authentication check that must pass before an atom can be opened.
     */
    private UserAuthManager atomManager;

    public ProviderListPresenter(ProviderContract.View2 view, Context context, SchedulerProvider schedulers) {
        this.view = view;
        this.context = context.getApplicationContext();
        this.schedulers = schedulers;
        EventBus.getInstance().register(this);
        disposables = new CompositeDisposable();
        httpClient = ApiClient.getInstance(context);
        atomManager = UserAuthManager.getInstance(context);
        this.view.setPresenter(this);
    }

    /**
     * Builds the single-vehicle query for queryVehicle; it has the same fields as
     * buildAtomListJson, except that pageNo is sent as a number rather than a string.
     */
    private String buildVehicleQueryJson(String vehicleNo,int pageNo) {
        JSONObject json = new JSONObject();
        try {
            json.put("activation", "");
            json.put("vehicleNo", vehicleNo);
            json.put("status", "");
            json.put("accountType", "");
            json.put("pageNo", pageNo);
            json.put("groupedByVehicle", "1");
            json.put("pageSize", 6);
            LogUtils.log(TAG, "parseToJson data =" + json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    private void loadPage(String keyword, String pageNo) {
        if (!view.isViewAttached()) {
            return;
        }
        if (!isNetworkAvailable()) {
            view.showErrorState(1);
            return;
        }
        // Disposes earlier requests in the shared composite, including a pending queryVehicle, so
        // only the newest page reaches the view.
        disposables.clear();
        String request_json = buildAtomListJson(keyword, pageNo);
        // Fetches on the IO scheduler with TokenRefreshRetry and returns to the main thread, where
        // the refresh indicator is stopped after success or failure.
        Disposable disposable = httpClient.createService(ApiService.class)
                .getAtomTabProviders(request_json)
                .retryWhen(new TokenRefreshRetry(context))
                .subscribeOn(schedulers.ioScheduler())
                .observeOn(schedulers.mainThreadScheduler())
                .doAfterTerminate(new io.reactivex.functions.Action() {
                    @Override
                    public void run() {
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
                            // A search or refresh replaces the list and resets page to 1, while a
                            // load more appends and increments it. Example: search "A1" loads page
                            // "1", then loadMore sends "2", and page becomes 2 on success.
                            if (refreshing) {
                                page = 1;
                                ProviderListPresenter.this.rows.clear();
                                ProviderListPresenter.this.rows.addAll(rows);
                                view.showData(rows);
                            } else {
                                page++;
                                ProviderListPresenter.this.rows.addAll(rows);
                                view.appendData(rows);
                            }


                            // Six matches the pageSize in buildAtomListJson, and rows here is the
                            // page just received. Example: 4 rows tells the view there is no more
                            // data, while 6 rows leaves load more open.
                            if (rows.size() < 6) {
                                view.showNoMoreData();
                            }
                        }
                    }
                }, new CodeErrorConsumer() {
                    @Override
                    protected void onCodeError(int errorCode) {
                        super.onCodeError(errorCode);
                        if (view.isViewAttached()) {
                            // A failure puts the list into the error state, using the code
                            // reported by CodeErrorConsumer.
                            view.showErrorState(errorCode);
                        }

                    }
                });
        disposables.add(disposable);
    }

    /**
     * Treats an atom as activated only when its status is "2" and its activation text equals the
     * fixed label below; anything else sends onAtomClick to the activation web page.
     */
    private boolean isAtomActivated(TabProviderModel.RowsBean.AtomListBean atomModel) {
        String status = atomModel.getStatus();
        String activation = atomModel.getActivation();

        return status.equals("2") && !TextUtils.isEmpty(activation) && activation.equals("已激活");
    }

    /**
     * Builds the list request with vehicleNo carrying the search keyword, other filters blank,
     * rows grouped by vehicle, and six rows per page.
     */
    private String buildAtomListJson(String keyword, String pageNo) {
        JSONObject json = new JSONObject();
        try {
            json.put("activation", "");
            json.put("vehicleNo", keyword);
            json.put("status", "");
            json.put("accountType", "");
            json.put("groupedByVehicle", "1");
            json.put("pageNo", pageNo);
            json.put("pageSize", 6);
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
    public void onAtomClick(Context context, TabProviderModel.RowsBean.AtomListBean atomModel) {
        if (view.isViewAttached()) {
            // Maps the auth manager's callbacks to the view: onStart shows the loading dialog,
            // onComplete hides it, onNoNetwork shows the disconnected notice through openAddAtom,
            // and onAuthed opens the atom.
            atomManager.checkRealNameAuth(context, disposables, new UserAuthManager.AuthCallback() {

                @Override
                public void onNoNetwork() {
                    if (!view.isViewAttached()) {
                        return;
                    }
                    view.openAddAtom();
                }

                @Override
                public void onStart() {
                    if (!view.isViewAttached()) {
                        return;
                    }
                    view.showLoading();
                }

                @Override
                public void onComplete() {
                    if (!view.isViewAttached()) {
                        return;
                    }
                    view.hideLoading();
                }

                @Override
                public void onAuthed() {
                    // An activated atom opens its detail screen, and any other atom opens the
                    // activation page.
                    if (isAtomActivated(atomModel)) {
                        String atomId = String.valueOf(atomModel.getAtomId());
                        AtomListModel.RowsBean AtomListBean = null;
                        try {
                            // Converts the tab row's atom into the detail model by serializing it
                            // to JSON and parsing it back, so fields carry over by matching names.
                            // If this throws, the detail screen is opened with a null model.
                            AtomListBean = GsonUtils.parseJson(GsonUtils.toJson(atomModel), AtomListModel.RowsBean.class);
                        } catch (Exception e) {
                        }
                        view.openAtomDetail(Integer.valueOf(atomId), AtomListBean);
                    } else {
                        //未激活状态进Web（激活）
                        String cardNo = atomModel.getCardNo();
                        // The atom's card number fills the atomNo query parameter of the
                        // activation page address.
                        String formatUrl = String.format("http://activation.example:10080/activeYLB?atomNo=%s", cardNo);
                        view.openWebPage(formatUrl);
                    }
                }
            });
        }
    }

    @Override
    public void onVehicleClick(Context context, String vehicleNo, String vehicleId, String vehicleNumberColor, String vehicleOwnType) {
        if (view.isViewAttached()) {
            view.openVehicleManager(vehicleNo, vehicleId, vehicleNumberColor, vehicleOwnType);
        }
    }


    @Override
    public void search(String keyword) {
        // Ignores empty text, so the keyword from the last search stays in effect; the fragment
        // clears the list itself in that case.
        if (!TextUtils.isEmpty(keyword)) {
            this.keyword = keyword;
            refreshing = true;
            loadPage(this.keyword, "1");
        }
    }

    @Override
    public void refresh() {
        refreshing = true;
        // Reloads page 1 for the current keyword.
        loadPage(keyword, "1");
    }

    @Override
    public void loadMore() {
        refreshing = false;
        // The page counter advances only in the success handler, so a failed load more asks for
        // the same page again.
        loadPage(keyword, String.valueOf(page + 1));
    }


    @Override
    public void queryVehicle(String vehicleNo) {
        // Does nothing, and reports no error, when offline or once the view is detached.
        if (view.isViewAttached() && isNetworkAvailable()) {
            // Asks for page 1 of the given vehicle number with six rows per page.
            String request_json = buildVehicleQueryJson(vehicleNo,1);
            Disposable disposable = httpClient.createService(ApiService.class)
                    .getAtomTabProviders(request_json)
                    .retryWhen(new TokenRefreshRetry(context))
                    .subscribeOn(schedulers.ioScheduler())
                    .observeOn(schedulers.mainThreadScheduler())
                    .doAfterTerminate(new io.reactivex.functions.Action() {
                        @Override
                        public void run() {
                            if (!view.isViewAttached()) {

                            }

                        }
                    })
                    .subscribe(new io.reactivex.functions.Consumer<HttpStatus<TabProviderModel>>() {
                        @Override
                        public void accept(HttpStatus<TabProviderModel> HttpStatus) {
                            if (view.isViewAttached()) {
                                List<TabProviderModel.RowsBean> rows = HttpStatus.getDatas().getRows();
                                // An empty result leaves the list unchanged; otherwise the first
                                // row is sent to updateVehicleItem.
                                if (!rows.isEmpty()) {
                                    view.updateVehicleItem(rows.get(0));
                                }
                            }
                        }
                    }, new CodeErrorConsumer() {
                        @Override
                        protected void onCodeError(int errorCode) {
                            super.onCodeError(errorCode);
                            if (!view.isViewAttached()) {

                            }
                        }
                    });
            // Adds this request to the same composite as the list requests, so the next loadPage
            // or release disposes it.
            disposables.add(disposable);
        }
    }

    @Override
    public void release() {
        EventBus.getInstance().unregister(this);
        // Disposes every pending list, vehicle and auth-related subscription held in the
        // composite.
        if (disposables != null) {
            disposables.clear();
        }
    }

    public boolean isNetworkAvailable() {
        return AppUtils.isNetworkAvailable(context);
    }
}
