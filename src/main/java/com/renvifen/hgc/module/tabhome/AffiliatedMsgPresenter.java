/*
 * Drives a home-tab view area in two ways. It picks which header the view shows from the user's
 * real-name status and platform carrier id. It also fetches an affiliated-notification count and
 * shows it as formatted text. `currentCarrier` caches the carrier id last applied, so `loadData`
 * touches the view only when that id changes. The network call in `refresh` runs on the IO
 * scheduler and reports on the main thread. Its subscription is held in a `CompositeDisposable`
 * that `detachView` clears.
 */
package com.renvifen.hgc.module.tabhome;

import android.content.Context;

import com.renvifen.hgc.R;
import com.renvifen.hgc.access.error.UnauthorizedRetry;
import com.renvifen.hgc.access.http.ApiClient;
import com.renvifen.hgc.access.http.ApiService;
import com.renvifen.hgc.managers.PlatformCarrierEnum;
import com.renvifen.hgc.managers.UserAuthManager;
import com.renvifen.hgc.model.AffiliatedMsgModel;
import com.renvifen.hgc.model.HttpStatus;
import com.renvifen.hgc.utils.AppUtils;
import com.renvifen.hgc.utils.network.AppSchedulers;
import com.renvifen.hgc.utils.network.SchedulerProvider;

public class AffiliatedMsgPresenter implements TabHomeExtraContract.Presenter {


    /**
     * Carrier id whose header is on screen. The starting -1 makes the first `updateCarrierView`
     * apply a header, unless the id read back is also -1.
     */
    public int currentCarrier = -1;

    /**
     * 上下文
     */
    private Context context;

    /**
     * disposable管理
     */
    private io.reactivex.disposables.CompositeDisposable disposables;

    /**
     * 调度器
     */
    private SchedulerProvider schedulers;

    /**
     * 载体切换
     */
    private UserAuthManager carrierManager;

    /**
     * 接口处理
     */
    private ApiClient apiClient;

    /**
     * view
     */
    private TabHomeExtraContract.View2 view;



    /**
     * Keeps the application context rather than the caller's, and fills every field before
     * `setPresenter`, so the view can call back into the presenter at once.
     */
    public AffiliatedMsgPresenter(Context context, TabHomeExtraContract.View2 view) {
        this.context  = context.getApplicationContext();
        this.view = view;
        this.disposables = new io.reactivex.disposables.CompositeDisposable();
        this.schedulers = AppSchedulers.getInstance();
        this.carrierManager = UserAuthManager.getInstance(this.context);
        this.apiClient = ApiClient.getInstance(this.context);
        this.view.setPresenter(this);
    }


    /**
     * 更新载体相关控制
     */
    private void updateCarrierView() {
        // An authenticated user gets the header of their platform carrier; everyone else gets the
        // default header.
        if (carrierManager.isRealNameAuthed()) {
            int carrierId = carrierManager.getPlatformCarrierId2();
            // Redraws only on a change. Two `loadData` calls with the same carrier id show the
            // header once.
            if (currentCarrier != carrierId) {
                currentCarrier = carrierId;
                PlatformCarrierEnum carrier = PlatformCarrierEnum.fromCarrierId(carrierId);
                switch (carrier) {
                    case PLATFOR_HAIYIN:
                        //更新view处理
                        view.showHYHead();
                        break;
                    case PLATFOR_DEFAULT:
                        //更新view处理
                        view.showDefaultHead();
                        break;
                    // Any carrier other than the two listed falls back to the default header.
                    default:
                        //更新view处理
                        view.showDefaultHead();
                        break;
                }
            }
        } else {
            // Records the default carrier id, so later unauthenticated calls do nothing. If the
            // user then authenticates with a carrier of `PLATFOR_HAIYIN`, its id differs, so
            // `showHYHead` runs.
            if (currentCarrier != PlatformCarrierEnum.PLATFOR_DEFAULT.getCarrierId()) {
                //更新view处理
                view.showDefaultHead();
                currentCarrier = PlatformCarrierEnum.PLATFOR_DEFAULT.getCarrierId();
            }
        }
    }


    @Override
    public void start() {

    }


    /**
     * Does only local work: it reapplies the header from stored auth state, with no network
     * request.
     */
    @Override
    public void loadData() {
        //更新载体相关控制
        updateCarrierView();
    }


    /**
     * `clear` disposes any `refresh` still in flight but leaves the container usable, so `refresh`
     * can subscribe again later.
     */
    @Override
    public void detachView() {
        if (disposables != null) {
            disposables.clear();
        }
    }


    /**
     * 刷新
     */
    @Override
    public void refresh() {
        // With no network nothing is requested and the view gets no callback.
        if (isNetworkAvailable()) {
            io.reactivex.disposables.Disposable disposable = apiClient
                    .createService(ApiService.class)
                    .getAffiliatedNotifyCount()
                    .retryWhen(new UnauthorizedRetry(context))
                    .subscribeOn(schedulers.ioScheduler())
                    .observeOn(schedulers.mainThreadScheduler())
                    .doAfterTerminate(new io.reactivex.functions.Action() {
                                        @Override
                                        public void run() {
                                            if (!view.isAttached()) {
                                            }
                                        }
                                    }
                            )
                    .subscribe(new io.reactivex.functions.Consumer<HttpStatus<AffiliatedMsgModel>>() {
                                @Override
                                public void accept(HttpStatus<AffiliatedMsgModel> response) {
                                    // Results that arrive after the view detaches are dropped.
                                    if (view.isAttached() && response != null) {
                                        int count = response.getDatas().getNotifyCount();
                                        // The count is inserted as a string into
                                        // `msg_affiliated_count`. For example, count 3 gives
                                        // `showResult(true, …"3"…)` and count 0 gives
                                        // `showResult(false, …"0"…)`.
                                        String text = String.format(context.getString(R.string.msg_affiliated_count), String.valueOf(count));
                                        view.showResult(count > 0, text);
                                    }
                                }
                            }
                            , new io.reactivex.functions.Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) {
                                    if (!view.isAttached()) {
                                    }
                                }
                            }
                    );
            // Registered so that `detachView` can cancel it.
            disposables.add(disposable);
        }
    }


    /**
     * 是否有网络
     */
    public boolean isNetworkAvailable() {
        // Delegates the connectivity check to `AppUtils` with the application context.
        return AppUtils.isNetworkAvailable(context);
    }


}
