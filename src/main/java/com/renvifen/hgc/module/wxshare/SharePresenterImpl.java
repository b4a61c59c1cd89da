/*
 * Builds the fixed invitation payload that the share page hands out. execute fills in the title,
 * text, QR image and download link, choosing the variant by useHgcApp. sendShareInfo later passes
 * that stored payload to the view if it is still active, so execute must run first or the view
 * receives null.
 */
package com.renvifen.hgc.module.wxshare;

import android.content.Context;

import com.renvifen.hgc.R;
import com.renvifen.hgc.access.http.ApiClient;
import com.renvifen.hgc.model.TruckerWXShareInfoModel;
import com.renvifen.hgc.share.WXShareHelper;
import com.renvifen.hgc.utils.network.SchedulerProvider;

/**
 *  分享Presenter
 */

public class SharePresenterImpl implements WXShareContracts.SharePresenter {

    private io.reactivex.disposables.CompositeDisposable disposables;
    private WXShareContracts.ShareView view;
    private ApiClient httpAccessor;
    private Context appContext;
    private WXShareHelper wxHelper;
    private final SchedulerProvider shareService;

    private TruckerWXShareInfoModel shareInfo;
    private boolean useHgcApp;

    public SharePresenterImpl(WXShareContracts.ShareView view,
                              Context context,
                              WXShareHelper wxHelper,
                              SchedulerProvider shareService,
                              boolean useHgcApp) {
        this.view = view;
        this.wxHelper = wxHelper;
        this.shareService = shareService;
        this.useHgcApp = useHgcApp;
        // Only the application context is kept, so the presenter does not hold the Activity that
        // created it.
        this.appContext = context.getApplicationContext();
        disposables = new io.reactivex.disposables.CompositeDisposable();
        httpAccessor = ApiClient.getInstance(appContext);
    }

    private void buildShareInfo(){
        TruckerWXShareInfoModel truckerWXShareInfoModel = new TruckerWXShareInfoModel();
        truckerWXShareInfoModel.setContent("用科技、平台的力量帮助运输从业者转型，推动行业变革升级");
        truckerWXShareInfoModel.setTitle("速运通-运输车队精益管理服务平台");
        // true selects the app's own QR image and download link; false selects the driver variant,
        // e.g. useHgcApp=false gives icon_load_trucker_code and the app=driver link.
        truckerWXShareInfoModel.setImg(useHgcApp ?
                R.mipmap.icon_wx_code
                :R.mipmap.icon_load_trucker_code);
        truckerWXShareInfoModel.setUrl(useHgcApp ?
                "http://downloads.example:10080/downloadApp?app=hgc"
                :"http://downloads.example:10080/downloadApp?app=driver");
        this.shareInfo = truckerWXShareInfoModel;
    }

    @Override
    public void execute() {
        buildShareInfo();
    }

    @Override
    public void sendShareInfo() {
        if(view.isViewActive()){
            view.showShareInfo(shareInfo);
        }
    }

    @Override
    public void dispose() {
        // clear disposes everything added so far but leaves the composite usable.
        if (disposables != null) {
            disposables.clear();
        }
    }
}
