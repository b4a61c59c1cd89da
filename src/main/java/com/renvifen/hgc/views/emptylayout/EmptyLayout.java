/*
 * Overlay that covers its host with one of several status panels (empty, loading, network error,
 * load failed, system busy, token invalid, create-atom guide) or hides itself, picked by the int
 * passed to setErrorUI. Construction inflates layout_error, binds its children, wires the click
 * handlers and leaves the layout hidden. Each show method makes its own panel VISIBLE and sets the
 * other six GONE, so after any show exactly one panel is visible. Taps on the retry panels go to
 * an OnReloadListener, taps on the guide links go to an OnGuideCreateAtomListener, and the relogin
 * link posts a ReloginEvent on the EventBus.
 */
package com.renvifen.hgc.views.emptylayout;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvifen.hgc.R;
import com.renvifen.hgc.holders.EventBus;
import com.renvifen.hgc.holders.ReloginEvent;
import com.renvifen.hgc.utils.ImageLoadUtil;
import com.renvifen.hgc.utils.LogUtils;

public class EmptyLayout extends RelativeLayout {

    private static final String TAG = EmptyLayout.class.getSimpleName();

    private View loadFailedView;
    private View networkErrorView;
    private View emptyView;
    private View loadingView;
    private View sysBusyView;
    private View tokenInvalidView;
    private View rootView;
    private ImageView loadingImage;
    private Context context;
    private OnReloadListener reloadListener;
    /**
     * When false, a LOADING_VIEW request still makes the layout VISIBLE but leaves the panels as
     * an earlier call left them.
     */
    private boolean canShowLoadingUi = true;

    // emptyLayout -- 显示空界面
    public static final int EMPTY_VIEW = 1;
    // emptyLayout -- 显示加载中界面
    public static final int LOADING_VIEW = 2;
    // emptyLayout -- 显示网络异常界面
    public static final int NETWORK_ERROR_VIEW = 3;
    // emptyLayout -- 显示服务器开小差界面
    public static final int SYS_BUSY_VIEW = 6;
    // emptyLayout -- 显示加载失败界面
    public static final int LOAD_FAILED_VIEW = 4;
    // emptyLayout -- 显示Token失效界面
    public static final int TOKEN_INVALID = 7;
    // emptyLayout -- 隐藏空布局界面
    public static final int HIDE_LAYOUT = 5;
    // 引导创建原子钱包
    public static final int GUIDE_CREATE_ATOM = 8;
    private View guideCreateAtomView;
    private TextView createAtomText;
    private TextView atomListText;
    private TextView reloginText;

    /**
     * Starts at -1, which matches no constant, until the first setErrorUI call.
     */
    private int errorType = -1;
    private TextView emptyTipText;
    private ImageView guideImage;

    /**
     * Only attribute-set constructors exist, so the view is built from XML; the context is stored
     * before init because init inflates with it.
     */
    public EmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public EmptyLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    private void bindViews(View parentView){
        rootView = parentView.findViewById(R.id.rl_root);
        // Consuming every touch that reaches the root stops taps from falling through the overlay
        // to views beneath it, while child panels with click listeners still receive their taps
        // first.
        rootView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        loadFailedView = parentView.findViewById(R.id.viewLoadFailed);
        networkErrorView = parentView.findViewById(R.id.viewNetworkError);
        emptyView = parentView.findViewById(R.id.viewEmpty);
        loadingView = parentView.findViewById(R.id.viewLoading);
        sysBusyView = parentView.findViewById(R.id.viewSysBusy);
        loadingImage = (ImageView) parentView.findViewById(R.id.img_loading);
        tokenInvalidView = parentView.findViewById(R.id.viewTokenInvalid);
        guideCreateAtomView = parentView.findViewById(R.id.view_guide_create_atom);
        createAtomText = (TextView) parentView.findViewById(R.id.tv_create_atom);
        reloginText = (TextView) parentView.findViewById(R.id.tv_relogin);
        emptyTipText = (TextView) parentView.findViewById(R.id.tv_tip_empty);
        guideImage = (ImageView) parentView.findViewById(R.id.iv_guide);
        atomListText = (TextView) parentView.findViewById(R.id.tv_atom_list);
    }

    private void init() {
        // Inflated with attachToRoot false and added only at the end, after the children are
        // bound, the listeners wired and the layout set GONE.
        View mainView = LayoutInflater.from(context).inflate(R.layout.layout_error, this, false);
        // bindViews must run before setClickListeners, which dereferences every bound field and
        // would throw on a null one.
        bindViews(mainView);
        setClickListeners();
        hide();
        addView(mainView);
    }

    private void setClickListeners(){
        loadFailedView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Listeners are read when the tap happens, so setOnReloadListener may be called
                // any time after construction; with no listener set the tap does nothing.
                if (reloadListener != null){
                    LogUtils.log(TAG, "onFailedReload");
                    reloadListener.onLoadFailedReload();
                }
            }
        });
        networkErrorView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (reloadListener != null){
                    LogUtils.log(TAG, "onNetWorkErroeReLoad");
                    reloadListener.onNetworkErrorReload();
                }
            }
        });
        sysBusyView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (reloadListener != null){
                    LogUtils.log(TAG, "onSysBusyReload");
                    reloadListener.onSysBusyReload();
                }
            }
        });
        // Relogin is broadcast as an event rather than sent through reloadListener, and any
        // exception from posting is caught so the click handler does not throw.
        reloginText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    EventBus.getDefault().post(new ReloginEvent());
                } catch (Exception e) {
                }
            }
        });
        createAtomText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same tap-time lookup as the reload panels: a guide listener set after init still
                // takes effect, and none set means the tap is ignored.
                if (guideCreateAtomListener != null) {
                    guideCreateAtomListener.onCreateAtomClick();
                }
            }
        });
        atomListText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (guideCreateAtomListener != null) {
                    guideCreateAtomListener.onAtomListClick();
                }
            }
        });
    }

    private void hide(){
        // Hides the whole layout, not a panel, so the panels keep whatever visibility they last
        // had.
        this.setVisibility(GONE);
    }

    private void showLoadFailed(){
        loadFailedView.setVisibility(VISIBLE);
        networkErrorView.setVisibility(GONE);
        emptyView.setVisibility(GONE);
        loadingView.setVisibility(GONE);
        sysBusyView.setVisibility(GONE);
        tokenInvalidView.setVisibility(GONE);
        guideCreateAtomView.setVisibility(GONE);
    }

    private void showNetworkError(){
        loadFailedView.setVisibility(GONE);
        networkErrorView.setVisibility(VISIBLE);
        emptyView.setVisibility(GONE);
        loadingView.setVisibility(GONE);
        sysBusyView.setVisibility(GONE);
        tokenInvalidView.setVisibility(GONE);
        guideCreateAtomView.setVisibility(GONE);
    }

    private void showEmpty(){
        loadFailedView.setVisibility(GONE);
        networkErrorView.setVisibility(GONE);
        emptyView.setVisibility(VISIBLE);
        loadingView.setVisibility(GONE);
        sysBusyView.setVisibility(GONE);
        tokenInvalidView.setVisibility(GONE);
        guideCreateAtomView.setVisibility(GONE);
    }

    private void showSysBusy(){
        loadFailedView.setVisibility(GONE);
        networkErrorView.setVisibility(GONE);
        emptyView.setVisibility(GONE);
        loadingView.setVisibility(GONE);
        sysBusyView.setVisibility(VISIBLE);
        tokenInvalidView.setVisibility(GONE);
        guideCreateAtomView.setVisibility(GONE);
    }

    private void showTokenInvalid(){
        loadFailedView.setVisibility(GONE);
        networkErrorView.setVisibility(GONE);
        emptyView.setVisibility(GONE);
        loadingView.setVisibility(GONE);
        sysBusyView.setVisibility(GONE);
        tokenInvalidView.setVisibility(VISIBLE);
        guideCreateAtomView.setVisibility(GONE);
    }

    private void showLoading(){
        // When disabled, nothing changes here, yet setErrorUI has already made the layout VISIBLE,
        // so whichever panel an earlier call left visible shows again.
        if (canShowLoadingUi){
            loadFailedView.setVisibility(GONE);
            networkErrorView.setVisibility(GONE);
            emptyView.setVisibility(GONE);
            loadingView.setVisibility(VISIBLE);
            sysBusyView.setVisibility(GONE);
            tokenInvalidView.setVisibility(GONE);
            guideCreateAtomView.setVisibility(GONE);
            // The loading image is loaded again on every loading request that gets past the flag
            // check.
            loadErrorImage();
        }
    }

    private void showGuideCreateAtom(){
        guideCreateAtomView.setVisibility(VISIBLE);
        loadFailedView.setVisibility(GONE);
        networkErrorView.setVisibility(GONE);
        emptyView.setVisibility(GONE);
        loadingView.setVisibility(GONE);
        sysBusyView.setVisibility(GONE);
        tokenInvalidView.setVisibility(GONE);
    }

    private void loadErrorImage() {
        // Delegates to ImageLoadUtil to put the bg_error_loading resource into the loading image
        // view.
        ImageLoadUtil.loadResourceImage(context, loadingImage, R.mipmap.bg_error_loading);
    }

    /**
     * Reports whether the layout is currently GONE, including after init() or an unknown type.
     */
    public boolean isHidden() {
        return getVisibility() == GONE;
    }

    public void setCanShowLoadingUI(boolean canShowLoadingUI) {
        this.canShowLoadingUi = canShowLoadingUI;
    }

    public void setEmptyDataTip(String tip){
        // A null or empty tip keeps the current text; emptyTipText is null only if layout_error
        // has no tv_tip_empty view.
        if (emptyTipText != null && !TextUtils.isEmpty(tip)){
            emptyTipText.setText(tip);
        }
    }

    public void setErrorUI(int errorType){
        this.errorType = errorType;
        // Visibility is set before the switch, so HIDE_LAYOUT and unknown codes undo it at once
        // through hide(); for example setErrorUI(9) falls to default and the layout ends GONE.
        setVisibility(VISIBLE);

        switch (errorType) {
            case EMPTY_VIEW:
                showEmpty();
                break;
            case LOADING_VIEW:
                showLoading();
                break;
            case NETWORK_ERROR_VIEW:
                showNetworkError();
                break;
            case LOAD_FAILED_VIEW:
                showLoadFailed();
                break;
            case HIDE_LAYOUT:
                hide();
                break;
            case SYS_BUSY_VIEW:
                showSysBusy();
                break;
            case TOKEN_INVALID:
                showTokenInvalid();
                break;
            case GUIDE_CREATE_ATOM:
                showGuideCreateAtom();
                break;
            default:
                hide();
                break;
        }
    }

    public void setHasDisableAtom(boolean hasDisable){
        // true shows the guide2 image with the atom list link; false shows guide3 and removes the
        // link from the layout.
        guideImage.setImageResource(hasDisable ? R.mipmap.bg_tab_atom_guide2 : R.mipmap.bg_tab_atom_guide3);
        atomListText.setVisibility(hasDisable ? VISIBLE : GONE);
    }

    private OnGuideCreateAtomListener guideCreateAtomListener;
    public void setOnGuideCreateAtomListener(OnGuideCreateAtomListener listener){
        // A null listener is ignored, so a listener once set cannot be cleared through this
        // setter.
        if(listener != null){
            this.guideCreateAtomListener = listener;
        }
    }

    public void setOnReloadListener(OnReloadListener listener){
        // Null is ignored here too, keeping any listener already set.
        if(listener != null){
            this.reloadListener = listener;
        }
    }

    @Override
    public void setVisibility(int visibility) {
        // Only delegates to the superclass; hide() and setErrorUI both go through this override.
        super.setVisibility(visibility);

    }
}
