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


    public int currentCarrier = -1;

    /**
     * 上下文
     */
    private Context context;

    /**
     * disposable管理
     */
    private io.reactivex.disposables.a disposables;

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



    public AffiliatedMsgPresenter(Context context, TabHomeExtraContract.View2 view) {
        this.context  = context.getApplicationContext();
        this.view = view;
        this.disposables = new io.reactivex.disposables.a();
        this.schedulers = AppSchedulers.getInstance();
        this.carrierManager = UserAuthManager.getInstance(this.context);
        this.apiClient = ApiClient.getInstance(this.context);
        this.view.setPresenter(this);
    }


    /**
     * 更新载体相关控制
     */
    private void updateCarrierView() {
        if (carrierManager.isRealNameAuthed()) {
            int carrierId = carrierManager.getPlatformCarrierId2();
            if (currentCarrier != carrierId) {
                currentCarrier = carrierId;
                PlatformCarrierEnum carrier = PlatformCarrierEnum.fromCarrierId(carrierId);
                switch (carrier) {
                    case PLATFOR_HAIYIN:
                        //更新view处理
                        view.showPartnerCarrierView();
                        break;
                    case PLATFOR_DEFAULT:
                        //更新view处理
                        view.showDefaultCarrierView();
                        break;
                    default:
                        //更新view处理
                        view.showDefaultCarrierView();
                        break;
                }
            }
        } else {
            if (currentCarrier != PlatformCarrierEnum.PLATFOR_DEFAULT.getCarrierId()) {
                //更新view处理
                view.showDefaultCarrierView();
                currentCarrier = PlatformCarrierEnum.PLATFOR_DEFAULT.getCarrierId();
            }
        }
    }


    @Override
    public void start() {

    }


    @Override
    public void loadData() {
        //更新载体相关控制
        updateCarrierView();
    }


    @Override
    public void detachView() {
        if (disposables != null) {
            disposables.c();
        }
    }


    /**
     * 刷新
     */
    @Override
    public void refresh() {
        if (isNetworkAvailable()) {
            io.reactivex.disposables.b disposable = apiClient
                    .createService(ApiService.class)
                    .getAffiliatedNotifyCount()
                    .c(new UnauthorizedRetry(context))
                    .b(schedulers.ioScheduler())
                    .a(schedulers.mainThreadScheduler())
                    .a(new io.reactivex.b.a() {
                                        @Override
                                        public void a() {
                                            if (!view.isAttached()) {
                                            }
                                        }
                                    }
                            )
                    .a(new io.reactivex.b.d<HttpStatus<AffiliatedMsgModel>>() {
                                @Override
                                public void a(HttpStatus<AffiliatedMsgModel> response) {
                                    if (view.isAttached() && response != null) {
                                        int count = response.getDatas().getNotifyCount();
                                        String text = String.format(context.getString(R.string.msg_affiliated_count), String.valueOf(count));
                                        view.showAffiliatedMsg(count > 0, text);
                                    }
                                }
                            }
                            , new io.reactivex.b.d<Throwable>() {
                                @Override
                                public void a(Throwable throwable) {
                                    if (!view.isAttached()) {
                                    }
                                }
                            }
                    );
            disposables.a(disposable);
        }
    }


    /**
     * 是否有网络
     */
    public boolean isNetworkAvailable() {
        return AppUtils.isNetworkAvailable(context);
    }


}
