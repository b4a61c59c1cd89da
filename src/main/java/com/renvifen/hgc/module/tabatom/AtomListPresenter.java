/*
 * Loads the vehicle-grouped atom list page by page and routes taps on atoms and vehicles. refresh
 * and loadMore set isRefreshing and call loadPage, which builds a JSON body from the current
 * filters. The request runs on the IO scheduler with a token-refresh retry; on the main thread the
 * rows are then replaced or appended, a FlagHolder reports whether any atoms are unactivated, and
 * a page under 6 rows marks the end of data. Atom taps first pass the real-name check, then open
 * the detail or the activation page. All subscriptions share one CompositeDisposable, which
 * detachView clears.
 */
package com.renvifen.hgc.module.tabatom;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.renvifen.hgc.access.error.CodeErrorConsumer;
import com.renvifen.hgc.access.error.TokenRefreshRetry;
import com.renvifen.hgc.access.http.ApiClient;
import com.renvifen.hgc.access.http.ApiService;
import com.renvifen.hgc.holders.EventBus;
import com.renvifen.hgc.holders.FlagHolder;
import com.renvifen.hgc.managers.UserAuthManager;
import com.renvifen.hgc.model.AtomListModel;
import com.renvifen.hgc.model.HttpStatus;
import com.renvifen.hgc.model.TabProviderModel;
import com.renvifen.hgc.utils.AppUtils;
import com.renvifen.hgc.utils.GsonUtils;
import com.renvifen.hgc.utils.LogUtils;
import com.renvifen.hgc.utils.network.SchedulerProvider;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AtomListPresenter implements AtomContract.Presenter {
    private final SchedulerProvider schedulers;
    private AtomContract.View2 view;
    private CompositeDisposable disposables;
    /**
     * 获取原子信息API
     */
    private ApiClient apiClient;

    /**
     * 实名认证接口
     */
    private UserAuthManager activationManager;

    /**
     * Application context kept for the network check and the token-refresh retry.
     */
    private android.content.Context appContext;

    public static final String TAG = AtomListPresenter.class.getSimpleName();

    /**
     * Written by refresh and loadMore just before loadPage; loadPage copies it per request.
     */
    private boolean isRefreshing;
    /**
     * Last page loaded. A refresh response resets it to 1 and each load-more response adds 1.
     * After a refresh, loadMore asks for "2", and success sets it to 2.
     */
    private int pageIndex = 1;
    private String keyword = "";
    private String activationFilter;
    private String statusFilter;
    private String accountType;

    /**
     * Holds every row loaded so far; a refresh response clears it before adding page 1.
     */
    private List<TabProviderModel.RowsBean> rowsList = new ArrayList<>();

    public AtomListPresenter(AtomContract.View2 view,
                             android.content.Context context,
                             SchedulerProvider schedulers, String status) {
        this.view = view;
        this.appContext = context.getApplicationContext();
        this.schedulers = schedulers;
        this.statusFilter = status;
        this.disposables = new CompositeDisposable();
        this.apiClient = ApiClient.getInstance(context);
        this.activationManager = UserAuthManager.getInstance(context);
        // AtomListFragment gets its presenter field only through this call.
        this.view.setPresenter(this);
    }

    /**
     * Needs both status "2" and activation "已激活". For example, status "2" with any other
     * activation value returns false, and the tap leads to the activation web page.
     */
    private boolean isActivated(TabProviderModel.RowsBean.AtomListBean atom) {
        String atomStatus = atom.getStatus();
        String activationStatus = atom.getActivation();
        return atomStatus.equals("2") &&
                !TextUtils.isEmpty(activationStatus) && activationStatus.equals("已激活");
    }

    @Override
    public void start() {
    }

    /**
     * 用户点选原子时的处理。
     *
     * @param context
     * @param atom
     */
    @Override
    public void onAtomClicked(Context context, TabProviderModel.RowsBean.AtomListBean atom) {
        // Taps are ignored once the fragment is detached; this also keeps the auth check from
        // starting.
        if (!view.isViewAttached()) {
            return;
        }

        activationManager
                .checkRealNameAuth(
                        context, disposables,
                        new UserAuthManager.AuthCallback() {
                            @Override
                            public void onNoNetwork() {
                                if (!view.isViewAttached()) {
                                    return;
                                }
                                view.showNotActivated();
                            }

                            @Override
                            public void onStart() {
                                if (!view.isViewAttached()) {
                                    return;
                                }
                                view.showProgress();
                            }

                            @Override
                            public void onComplete() {
                                if (!view.isViewAttached()) {
                                    return;
                                }
                                view.hideProgress();
                            }

                            @Override
                            public void onAuthed() {
                                // An activated atom is converted from AtomListBean to RowsBean
                                // through a JSON round trip. If that fails, rowsBean stays null
                                // and the detail still opens. Any other atom opens the activation
                                // page with its card number URL-encoded.
                                if (isActivated(atom)) {
                                    String atomNo = String.valueOf(atom.getAtomId());
                                    AtomListModel.RowsBean rowsBean = null;
                                    try {
                                        rowsBean = GsonUtils.parseJson(GsonUtils.toJson(atom), AtomListModel.RowsBean.class);
                                    } catch (Exception e) {

                                    }
                                    view.openAtomDetail(Integer.valueOf(atomNo), rowsBean);
                                } else {
                                    String url = String.format("http://activation.example:10080/activeYLB?atomNo=%s", Uri.encode(String.valueOf(atom.getCardNo())));
                                    view.openWebPage(url);
                                }
                            }
                        });
    }

    @Override
    public void openVehicleManager(Context context, String vehicleNo, String vehicleId, String vehicleColor, String ownType) {
        if (!view.isViewAttached()) {
            return;
        }
        view.openVehicleManager(vehicleNo, vehicleId, vehicleColor, ownType);
    }

    @Override
    public void setFilters(String activation, String status, String accountType) {
        this.activationFilter = activation;
        this.statusFilter = status;
        this.accountType = accountType;
        LogUtils.log(TAG, " mActivation " + activationFilter + " mStatus " + statusFilter + " mAccountType " + this.accountType);
    }

    @Override
    public void refresh() {
        // Page 1 always replaces the list when its response arrives.
        isRefreshing = true;
        loadPage("1");
    }

    @Override
    public void loadMore() {
        isRefreshing = false;
        // Asks for the page after the last one loaded; pageIndex only changes when the response
        // arrives.
        loadPage(String.valueOf(pageIndex + 1));
    }

    @Override
    public void detachView() {
        // Cancels in-flight requests and auth checks; the same disposables object stays usable for
        // later adds.
        if (disposables != null) {
            disposables.clear();
        }
    }

    /**
     * 加载指定的页面。
     *
     * @param pageNo
     */
    private void loadPage(String pageNo) {
        // Does nothing when the view is detached. Offline, it shows error state 1 and sends no
        // request.
        if (view.isViewAttached()) {
            if (!hasNetwork()) {
                view.showErrorState(1);
            } else {
                //   请求参数
                String params = buildRequestJson(pageNo);
                // Copied into a final local so this response is handled in the mode it was sent
                // in, even if another refresh or loadMore changes isRefreshing first.
                final boolean refreshRequest = isRefreshing;

                Disposable d = apiClient.createService(ApiService.class)
                        .getAtomTabProviders(params)
                        .retryWhen(new TokenRefreshRetry(appContext))
                        .subscribeOn(schedulers.ioScheduler())
                        .observeOn(schedulers.mainThreadScheduler())
                        .doAfterTerminate(new io.reactivex.functions.Action() {
                            // 请求结束后停止刷新并更新头部
                            @Override
                            public void run() {
                                if (!view.isViewAttached()) {
                                    return;
                                }
                                view.stopRefresh();
                                // Runs after success and after error alike. The header flag is
                                // true only when the activation filter is "0".
                                view.updateHeader(!TextUtils.isEmpty(activationFilter) && activationFilter.equals("0"));
                            }
                        })
                        .subscribe(new io.reactivex.functions.Consumer<HttpStatus<TabProviderModel>>() {
                            @Override
                            public void accept(HttpStatus<TabProviderModel> response) {
                                if (!view.isViewAttached()) {
                                    return;
                                }
                                final List<TabProviderModel.RowsBean> rowsBeans = response.getDatas().getRows();
                                // Posted for every page, before the rows are checked, carrying
                                // true when any atom is unactivated.
                                EventBus.getInstance().post(new FlagHolder(response.getDatas().getUnActivationCount() > 0));

                                if (rowsBeans != null) {
                                    //刷新
                                    if (refreshRequest) {

                                        // A refresh resets the page and the stored rows and
                                        // replaces the shown list; load-more advances the page and
                                        // appends.
                                        pageIndex = 1;
                                        rowsList.clear();
                                        rowsList.addAll(rowsBeans);
                                        view.showData(rowsBeans);
                                    } else {//加载更多
                                        pageIndex += 1;
                                        rowsList.addAll(rowsBeans);
                                        view.appendData(rowsBeans);
                                    }
                                    //判断数据是否少于每页条数(6),
                                    // 少于的话，判断为无数据了，显示【无数据】提示
                                    if (rowsBeans.size() < 6) {
                                        view.showNoMoreData();
                                    }
                                } else {
                                    // Null rows are treated as the end of data, leaving the list
                                    // and pageIndex unchanged.
                                    view.showNoMoreData();
                                }
                            }
                        }, new CodeErrorConsumer() {
                            @Override
                            protected void onCodeError(int code) {
                                // The base class handles the code first; the view then shows an
                                // error state with the same code when still attached.
                                super.onCodeError(code);
                                if (view.isViewAttached()) {
                                    view.showErrorState(code);
                                }
                            }

                        });

                // Kept so detachView can cancel the request if the fragment goes away first.
                disposables.add(d);
            }
        }
    }


    /**
     * 拼装请求参数
     *
     * @param pageNo
     * @return JSON
     */
    private String buildRequestJson(String pageNo) {
        // org.json's put with a null value removes the key, so unset filters are left out of the
        // body. pageSize 6 matches the under-6 end-of-data check in loadPage.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("activation", activationFilter);//是否激活
            jsonObject.put("vehicleNo", "");//搜索按车牌号搜索
            jsonObject.put("status", statusFilter);//原子状态的筛选，第一个默认传空
            jsonObject.put("accountType", accountType);//账号类型
            jsonObject.put("pageNo", pageNo);//当前页
            jsonObject.put("pageSize", 6);//每页多少条
            jsonObject.put("groupedByVehicle", "1");//按车辆分组
            LogUtils.log(TAG, "parseToJson data =" + jsonObject.toString());
        } catch (JSONException e) {
            // On a JSONException the keys already added are still returned in the body.
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    public boolean hasNetwork() {
        // Checked only in loadPage, and only when the view is attached.
        return AppUtils.isNetworkAvailable(appContext);
    }
}
