/*
 * Runs paged searches for users by phone number and feeds the results to the search view.
 * onSearchPhone stores an 11-character number and loads page 1. refresh reloads page 1 for the
 * stored number, and loadMore asks for the page after pageNo. Each load cancels the previous
 * request and fetches 10 rows through searchCustomers. The success handler then replaces or
 * appends the list depending on isRefresh, which the caller sets just before loading.
 */
package com.renvifen.hgc.module.createatom;

import android.content.Context;
import android.text.TextUtils;

import com.renvifen.hgc.access.error.CodeErrorConsumer;
import com.renvifen.hgc.access.error.UnauthorizedRetry;
import com.renvifen.hgc.access.http.ApiClient;
import com.renvifen.hgc.access.http.ApiService;
import com.renvifen.hgc.model.HttpStatus;
import com.renvifen.hgc.model.SearchUserInfoModel;
import com.renvifen.hgc.utils.AppUtils;
import com.renvifen.hgc.utils.network.SchedulerProvider;

import java.util.List;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

/**
 * 按手机号分页搜索人员
 */
public class SearchUserPresenter implements SearchUserContract.Presenter {
    public static final String TAG = SearchUserPresenter.class.getSimpleName();
    private SearchUserContract.View2 view;
    private Context context;
    private SchedulerProvider scheduler;
    private io.reactivex.disposables.CompositeDisposable disposables;
    private ApiClient httpClient;

    /**
     * Last page loaded successfully. A refresh result resets it to 1 and an appended result
     * increments it; failures leave it as it was.
     */
    private int pageNo = 1;
    /**
     * Set by the public entry points before each load and read when the response arrives, to
     * choose between showData and appendData.
     */
    private boolean isRefresh;

    /**
     * Phone number of the current search. refresh and loadMore reuse it, so before the first
     * onSearchPhone they query with an empty string.
     */
    private String phone = "";

    public SearchUserPresenter(Context context, SearchUserContract.View2 view, SchedulerProvider
            scheduler) {
        this.context = context.getApplicationContext();
        this.view = view;
        this.scheduler = scheduler;
        httpClient = ApiClient.getInstance(this.context);
        disposables = new io.reactivex.disposables.CompositeDisposable();
        this.view.setPresenter(this);
    }

    @Override
    public void start() {

    }

    private void loadUsers(final int page) {
        if (view.isViewAdded()) {
            // Without a network the view gets error state 1 and no request starts.
            if (!isNetworkAvailable()) {
                view.showErrorState(1);
            } else {
                // Drops any in-flight search so an older response cannot overwrite a newer one.
                disposables.clear();
                // Requests the given page at 10 rows per page, retrying through UnauthorizedRetry.
                // The request runs on the IO scheduler and results come back on the main thread.
                Disposable disposable = httpClient.createService(ApiService.class).searchCustomers
                        (phone, page, 10)
                        .retryWhen(new UnauthorizedRetry(this.context))
                        .subscribeOn(scheduler.ioScheduler())
                        .observeOn(scheduler.mainThreadScheduler())
                        .doFinally(new io.reactivex.functions.Action() {
                            @Override
                            public void run() {
                                // Stops the refresh indicator after success, error or disposal, if
                                // the fragment is still added.
                                if (SearchUserPresenter.this.view.isViewAdded()) {
                                    SearchUserPresenter.this.view.stopRefresh();
                                }
                            }
                        })
                        .subscribe(new io.reactivex.functions.Consumer<HttpStatus<SearchUserInfoModel>>() {

                            @Override
                            public void accept(HttpStatus<SearchUserInfoModel> httpList) {
                                if (SearchUserPresenter.this.view.isViewAdded()) {
                                    List<SearchUserInfoModel.RowsBean> list = httpList.getDatas()
                                            .getRows();
                                    // Example: after a refresh, pageNo is 1. loadMore requests
                                    // page 2 and, once that succeeds, pageNo becomes 2, so the
                                    // next loadMore asks for page 3.
                                    if (isRefresh) {
                                        pageNo = 1;
                                        view.showData(list);
                                    } else {
                                        pageNo += 1;
                                        view.appendData(list);
                                    }
                                    // 不足10条则到达最后
                                    if (list == null || list.size() < 10) {
                                        // A null list also ends paging. Exactly 10 rows leaves
                                        // more loading possible, so a total that is a multiple of
                                        // 10 needs one extra empty page to reach the end.
                                        view.showNoMoreData();
                                    }

                                    // Result visibility follows this response's rows alone: a
                                    // non-empty page shows results, and a null or empty one hides
                                    // them.
                                    if (list != null && !list.isEmpty()) {
                                        view.setHasData(true);
                                    } else {
                                        view.setHasData(false);
                                    }
                                }

                            }
                        }, new CodeErrorConsumer() {
                            @Override
                            protected void onCodeError(int code) {
                                super.onCodeError(code);
                                if (!SearchUserPresenter.this.view.isViewAdded()) {

                                }
                            }
                        });
                disposables.add(disposable);
            }
        }
    }

    @Override
    public void onSearchPhone(String phone) {
        // Empty input, and anything not exactly 11 characters long, is ignored silently: no
        // request is made, and the stored phone and isRefresh stay as they were.
        if (TextUtils.isEmpty(phone)) {
            return;
        }
        if (phone.length() != 11) {
            return;
        }
        isRefresh = true;
        this.phone = phone;

        // A new number starts at page 1 and replaces the list.
        loadUsers(1);
    }

    @Override
    public void refresh() {
        isRefresh = true;
        loadUsers(1);
    }

    @Override
    public void loadMore() {
        isRefresh = false;
        // Asks for the page after the last loaded one; pageNo itself changes only when that
        // response succeeds.
        loadUsers(pageNo + 1);
    }

    @Override
    public void dispose() {
        if (disposables != null) {
            // Cancels the running request; the presenter can still search afterwards.
            disposables.clear();
        }
    }

    public boolean isNetworkAvailable() {
        return AppUtils.isNetworkAvailable(context);
    }
}
