/*
 * Runs the launch screen. onCreate shows the agreement dialog through checkProtocol if it has not
 * yet been accepted. Accepting leads to initData and the permission request. Once permissions are
 * granted, loadAdvertise starts a network request and message 34 is posted with a splashDelay
 * delay. The request fills either guideUrls or adUrl/adLinkUrl; when message 34 arrives,
 * navigateNext reads whatever has landed by then. It routes to guide pages, the ad screen, or
 * main/login, so a response that arrives too late is simply not used.
 */
package com.renvifen.hgc.module.welcome;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.renvifen.hgc.R;
import com.renvifen.hgc.access.http.ApiClient;
import com.renvifen.hgc.access.http.ApiService;
import com.renvifen.hgc.activitys.AdvertiseActivity;
import com.renvifen.hgc.activitys.CheckPermissionActivity;
import com.renvifen.hgc.activitys.LoginActivity;
import com.renvifen.hgc.activitys.MainActivity;
import com.renvifen.hgc.activitys.SplashActviity;
import com.renvifen.hgc.model.AdvertiseModel;
import com.renvifen.hgc.model.GuideImglist;
import com.renvifen.hgc.model.HttpStatus;
import com.renvifen.hgc.utils.BitmapCache;
import com.renvifen.hgc.utils.ConstantPrefs;
import com.renvifen.hgc.utils.DateUtils;
import com.renvifen.hgc.utils.DeviceUtils;
import com.renvifen.hgc.utils.LogUtils;
import com.renvifen.hgc.utils.network.AppSchedulers;
import com.renvifen.hgc.utils.network.SchedulerProvider;
import com.renvifen.hgc.views.Dialogs.AgreeProtocolDialog;

import io.reactivex.Flowable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.List;

import org.reactivestreams.Publisher;

public class WelcomeActivity extends CheckPermissionActivity {
    private static final String TAG = WelcomeActivity.class.getSimpleName();

    private CompositeDisposable disposables;
    private SchedulerProvider schedulers;
    private ApiClient httpClient;

    /**
     * Fixed wait in milliseconds before navigation, whether or not the request has answered.
     */
    private int splashDelay = 2000;
    /**
     * Can still be empty when navigation fires, for example on a failed or slow response;
     * startSplash passes it on as it is.
     */
    private ArrayList<String> guideUrls = new ArrayList<>();

    /**
     * Empty means no ad. navigateNext falls through to goToMain unless a response has set this
     * first.
     */
    private String adUrl = "";
    private String adLinkUrl = "";

    /**
     * 加载广告图片并缓存到本地
     *
     * @param url 广告图片地址
     */
    private void setSearchAddress(final String url) {
        // Downloads only when the cache has no bitmap under this url, so an image already cached
        // is not fetched again.
        boolean is_exit = BitmapCache.getInstance().getBitmap(url) != null;
        LogUtils.log(TAG, "loadAdvertiseData is_exit " + is_exit);
        if (!is_exit) {
            Glide.with(this)
                    .load(url)
                    .asBitmap()
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                            // Checked again because the cache may have been filled between the
                            // request and its completion. The first stored bitmap is kept.
                            boolean is_exit = BitmapCache.getInstance().getBitmap(url) != null;
                            LogUtils.log(TAG, "load_time is_exit " + is_exit);
                            if (!is_exit) {
                                BitmapCache.getInstance().putBitmap(url, bitmap);
                            }
                        }

                    });
        }
    }

    /**
     * @param guideUrls 版本更改后启动引导页
     */
    private void startSplash(ArrayList<String> guideUrls) {
        Intent intent = new Intent(this, SplashActviity.class);
        // The list travels under the "guide_urls" key. Zero enter animation plus alpha_out fades
        // this screen away as the next appears.
        intent.putStringArrayListExtra("guide_urls", guideUrls);
        startActivity(intent);
        finish();
        overridePendingTransition(0, R.anim.alpha_out);
    }

    /**
     * 比较本地保存的版本名称与当前最新版本名称是否一致. 来决定是否需要显示引导页
     */
    private boolean isVersionChanged() {
        String localVersion = ConstantPrefs.getShowGuideVersion(this);
        String cur_version = DeviceUtils.getVersionName(this);
        // If no version has been stored yet (null), the comparison is unequal, so a first launch
        // counts as a version change and shows the guide.
        boolean isChanged = !cur_version.equals(localVersion);
        return isChanged;
    }

    /**
     * Message 34 is the only one handled: it is the delayed navigation trigger posted in
     * onAllPermissionsGranted.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 34:
                    navigateNext();
                    break;
            }

        }
    };

    /**
     * 路由跳转
     */
    private void navigateNext() {
        // The order sets priority: a version change beats everything, then the once-per-day ad
        // rule, then whether an ad url arrived. Example: same version, no ad shown today, and the
        // ad response lands within 2000 ms gives AdvertiseActivity; if it lands after that,
        // goToMain.
        if (isVersionChanged()) {
            startSplash(guideUrls);
        } else if (isAdShownToday()) { // 当天广告只显示一次
            goToMain();
        } else if (!TextUtils.isEmpty(adUrl)) {
            AdvertiseActivity.start(this, adUrl, adLinkUrl);
            finish();
        } else {
            goToMain();
        }
    }


    /**
     * 根据"保持登录状态"的值,跳转到主页或者登录页
     */
    private void goToMain() {
        // The saved keep-login flag picks the destination. Either way this screen finishes with
        // the same fade.
        if (ConstantPrefs.isKeepLoginStatus(this)) {
            startActivity(new Intent(this, MainActivity.class));
        } else {
            LoginActivity.start(this);
        }
        finish();
        overridePendingTransition(0, R.anim.alpha_out);
    }




    /**
     * 检验协议是否同意
     */
    private void checkProtocol() {
        // On confirm, the flag is cleared first so the dialog does not appear on later launches,
        // and then setup continues. Cancelling closes this screen without ever requesting
        // permissions.
        if (ConstantPrefs.isShowProtocol(this)) {
            new AgreeProtocolDialog(this, new AgreeProtocolDialog.ProtocolListener() {
                @Override
                public void onConfirm() {
                    ConstantPrefs.setShowProtocol(WelcomeActivity.this, false);
                    initData();
                }

                @Override
                public void onCancel() {
                    finish();
                }
            }).show();
        } else {
            initData();
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // These fields stay null until this runs, which happens only after the protocol check.
        // loadAdvertise depends on them, and onDestroy checks disposables for null for this
        // reason.
        disposables = new CompositeDisposable();
        schedulers = AppSchedulers.getInstance();
        httpClient = ApiClient.getInstance(this);
        // The flow continues in onAllPermissionsGranted or ends in onDialogCancelled, the
        // overrides below.
        requestPermissions();
    }

    /**
     * 从网络中获取引导页图片或广告
     */
    private void loadAdvertise() {

        //版本更新的时候,加载引导页图片
        if (isVersionChanged()) {
            // Clearing drops any earlier request, so another pass through loadAdvertise (for
            // example after permissions are requested again) does not leave two requests writing
            // the same fields.
            disposables.clear();
            Disposable disposable = httpClient.createService(ApiService.class).getCarouselImages("750", "1334")
                    .subscribeOn(schedulers.ioScheduler())
                    .filter(new Predicate<HttpStatus<GuideImglist>>() {
                        @Override
                        public boolean test(HttpStatus<GuideImglist> result) {
                            // A response without rows is filtered out. singleOrError then emits an
                            // error, which the empty error consumer swallows, so guideUrls stays
                            // empty.
                            return result != null &&
                                    result.getDatas() != null &&
                                    result.getDatas().getRows() != null &&
                                    !result.getDatas().getRows().isEmpty();
                        }
                    }).singleOrError().toFlowable()
                    .flatMap(new Function<HttpStatus<GuideImglist>, Publisher<GuideImglist.RowsBean>>() {
                        @Override
                        public Publisher<GuideImglist.RowsBean> apply(HttpStatus<GuideImglist> result) {
                            return Flowable.fromIterable(result.getDatas().getRows());
                        }
                    }).filter(new Predicate<GuideImglist.RowsBean>() {
                        @Override
                        public boolean test(GuideImglist.RowsBean rowsBean) {
                            // Rows with an empty ad_url are dropped. The rest keep their order and
                            // are gathered into one list by toList.
                            return !TextUtils.isEmpty(rowsBean.getAd_url());
                        }
                    }).flatMap(new Function<GuideImglist.RowsBean, Publisher<String>>() {
                        @Override
                        public Publisher<String> apply(GuideImglist.RowsBean rowsBean) {
                            return Flowable.just(rowsBean.getAd_url());
                        }
                    }).toList().toFlowable()
                    .observeOn(schedulers.mainThreadScheduler())
                    .subscribe(new Consumer<List<String>>() {
                        @Override
                        public void accept(List<String> urls) {
                            LogUtils.log(TAG, " items " + urls.size());
                            // Cleared first so the list holds only this response's urls.
                            guideUrls.clear();
                            guideUrls.addAll(urls);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {

                        }
                    });
            disposables.add(disposable);

        }
        else if (isAdShownToday()) {            //当天只显示一次广告
            LogUtils.log(TAG, "当天广告页已显示过了");
        } else {
            disposables.clear();
            Disposable disposable = httpClient.createService(ApiService.class).getStartImage("750", "1334")
                    .subscribeOn(schedulers.ioScheduler())
                    .observeOn(schedulers.mainThreadScheduler())
                    .subscribe(new Consumer<HttpStatus<AdvertiseModel>>() {
                        @Override
                        public void accept(HttpStatus<AdvertiseModel> result) {
                            LogUtils.log(TAG, " result " + result);
                            String adUrl = result.getDatas().getAd_url();
                            // Only a non-empty ad url is kept, together with its link url. The
                            // image is then pre-cached under that same url key.
                            if (!TextUtils.isEmpty(adUrl)) {
                                WelcomeActivity.this.adUrl = adUrl;
                                WelcomeActivity.this.adLinkUrl = result.getDatas().getLink_url();
                                setSearchAddress(adUrl);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {

                            LogUtils.log(TAG, " throwable " + throwable.getMessage());

                        }
                    });
            disposables.add(disposable);
        }
    }


    @Override
    protected void onDialogCancelled() {
        super.onDialogCancelled();
        // Cancelling the permission dialog ends the launch screen instead of navigating.
        finish();
    }

    @Override
    protected void onAllPermissionsGranted() {
        loadAdvertise();                    //开启请求数据
        // Navigation is scheduled straight away, without waiting for the request just started.
        handler.sendEmptyMessageDelayed(34, splashDelay);//设置定时跳转
    }

    @Override
    protected String[] getRequiredPermissions() {
        return new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_PHONE_STATE
        };
    }

    /**
     * 判断今天是否有显示过广告，如果有为true，则不再开打广告
     */
    public boolean isAdShownToday() {
        String lastShowDay = ConstantPrefs.getLastShowAdvertiseTime(this);
        // Compares today's formatted date with the stored day string. Nothing in this class writes
        // that value.
        boolean isAd = DateUtils.formatDate(System.currentTimeMillis()).equals(lastShowDay);
        return isAd;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Returning from request 17 repeats the permission request, which can lead to
        // onAllPermissionsGranted and loadAdvertise running again.
        if (requestCode == 17) {
            requestPermissions();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so the window is created with it.
        setTheme(R.style.App_Theme_NO_TITLE);
        super.onCreate(savedInstanceState);
        // If the launch only brought an existing task to the front, this screen closes at once.
        // The early return skips the layout and the protocol flow, leaving the task's current
        // screen showing.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        setContentView(R.layout.activity_welcome);
        ButterKnife.bind(this);
        checkProtocol();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Removing message 34 stops a pending navigation from starting new screens after this
            // one is destroyed.
            handler.removeMessages(34);
            handler = null;
        }
        // Null when initData never ran, for example when the agreement dialog was cancelled or is
        // still open.
        if (disposables != null) {
            disposables.clear();
        }

    }
}
