/*
 * Pull-down refresh header for the SmartRefresh layout: a centred row holding a 30 by 80 dp
 * background image and a 30 by 30 dp icon. Every constructor stores the context and builds both
 * images. The icon resource is loaded on release and again whenever the state changes to None or
 * PullDownToRefresh. onFinish makes the layout wait 500 ms before closing. The header moves with
 * the content, refuses horizontal drag and leaves the colour, moving and animator callbacks empty.
 */
package com.renvifen.hgc.module.tabatom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.renvifen.hgc.R;
import com.renvifen.hgc.utils.AppInfo;
import com.renvifen.hgc.utils.ImageLoadUtil;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

/**
 * 运力宝-下拉刷新header
 */

public class SlideRefreshHeader extends LinearLayout implements com.scwang.smartrefresh.layout.api.RefreshHeader {
    /**
     * Kept for the size conversions in initViews and for loading the icon later.
     */
    private Context context;
    private ImageView headBackground;
    private ImageView headIcon;

    public SlideRefreshHeader(Context context) {
        super(context);

        this.context = context;
        initViews(context);
    }

    public SlideRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        initViews(context);
    }

    public SlideRefreshHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews(context);
    }

    private void initViews(Context context) {
        setGravity(Gravity.CENTER);

        headBackground = new ImageView(context);
        // addView(View, int, int) takes width then height, so the background is 30 wide and 80
        // tall, placed before the icon.
        addView(headBackground, AppInfo.dip2px(this.context, 30.0F),AppInfo.dip2px(this.context, 80.0F));

        headIcon = new ImageView(context);
        addView(headIcon, AppInfo.dip2px(this.context, 30.0F),AppInfo.dip2px(this.context, 30.0F));
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int extendHeight) {

    }

    @Override
    public void onReleased(RefreshLayout layout, int height, int extendHeight) {
        loadHeadIcon();
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int extendHeight) {

    }

    @Override
    public void onStartAnimator(RefreshLayout layout, int height, int extendHeight) {

    }

    private void loadHeadIcon() {
        // Any loading exception is swallowed, so a failed load leaves the icon unchanged and does
        // not break the refresh callbacks that call this.
        try {
            ImageLoadUtil.loadResourceImage(context, headIcon, R.mipmap.ic_atom_refresh_head);
       } catch (Exception e) {
            //ignored
        }
    }

    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        // The value is the number of milliseconds the refresh layout waits after a refresh
        // finishes before hiding the header.
        return 500;
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public com.scwang.smartrefresh.layout.constant.SpinnerStyle getSpinnerStyle() {
        // Translate moves the header together with the content instead of drawing it behind or
        // above it.
        return com.scwang.smartrefresh.layout.constant.SpinnerStyle.Translate;
    }

    @Override
    public void onHorizontalDrag(float percent, int offset, int height) {
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        switch (newState) {
            // None falls through to PullDownToRefresh, so both reload the icon. Every other state
            // leaves it unchanged.
            case None:
            case PullDownToRefresh:
                loadHeadIcon();
                break;
            default:
                break;
        }
    }
}
