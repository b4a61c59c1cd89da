// Stands in for XPopup 1.8 (com.lxj.xpopup), not served: core.BasePopupView.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lxj.xpopup.enums.PopupType;

/**
 * A popup laid over the whole window of its activity: a dimmed background with the popup's
 * content on it. Tapping the background or pressing back dismisses it. The content is built and
 * onCreate runs on the first show; popupInfo (set before show) says how the content comes in.
 */
public abstract class BasePopupView extends FrameLayout {

    private static final int SHADOW_COLOR = 0x7F000000;
    private static final int ANIMATION_DURATION = 300;

    public PopupInfo popupInfo;

    private boolean created;
    private boolean dismissing;

    public BasePopupView(@NonNull Context context) {
        super(context);
        setBackgroundColor(SHADOW_COLOR);
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setFocusableInTouchMode(true);
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        dismiss();
                    }
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Builds the content and adds it to this view.
     */
    abstract void initPopupContent();

    /**
     * Runs once, on the first show, after the content is built: find views and set them up here.
     */
    protected void onCreate() {
    }

    /**
     * Lays the popup over the activity window (building it on the first call). Does nothing while
     * it is already showing.
     */
    public BasePopupView show() {
        if (getParent() != null) {
            return this;
        }
        if (!created) {
            created = true;
            initPopupContent();
            onCreate();
        }
        dismissing = false;
        Activity activity = findActivity(getContext());
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        decorView.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        requestFocus();
        animateShow();
        return this;
    }

    /**
     * Takes the popup away (after its exit animation). Does nothing when it is not showing.
     */
    public void dismiss() {
        if (getParent() == null || dismissing) {
            return;
        }
        dismissing = true;
        final View content = getChildCount() > 0 ? getChildAt(0) : null;
        Runnable remove = new Runnable() {
            @Override
            public void run() {
                if (getParent() instanceof ViewGroup) {
                    ((ViewGroup) getParent()).removeView(BasePopupView.this);
                }
                dismissing = false;
            }
        };
        animate().alpha(0f).setDuration(ANIMATION_DURATION);
        if (content != null && isBottom()) {
            content.animate().translationY(content.getHeight()).setDuration(ANIMATION_DURATION).withEndAction(remove);
        } else {
            postDelayed(remove, ANIMATION_DURATION);
        }
    }

    private boolean isBottom() {
        return popupInfo != null && popupInfo.popupType == PopupType.Bottom;
    }

    private void animateShow() {
        setAlpha(0f);
        animate().alpha(1f).setDuration(ANIMATION_DURATION);
        final View content = getChildCount() > 0 ? getChildAt(0) : null;
        if (content == null || !isBottom()) {
            return;
        }
        // the height is known after layout: start below the bottom edge, then slide up
        content.setVisibility(INVISIBLE);
        post(new Runnable() {
            @Override
            public void run() {
                content.setTranslationY(content.getHeight());
                content.setVisibility(VISIBLE);
                content.animate().translationY(0).setDuration(ANIMATION_DURATION);
            }
        });
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        throw new IllegalStateException("a popup needs an Activity context");
    }
}
