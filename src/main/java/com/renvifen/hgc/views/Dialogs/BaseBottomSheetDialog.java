/*
 * Shows a dialog pinned to the bottom of the screen that slides up and fades in when shown, and
 * slides down and fades out before it is really dismissed. The setContentView overrides record the
 * view so both animations have a target; onCreate sizes and places the window, show starts the
 * enter animation, and dismiss goes through the exit animation, whose end callback finally calls
 * the platform dismissal. The animating flag, shared by dismiss and the exit listener, makes
 * repeat dismiss calls do nothing while the exit animation runs.
 */
package com.renvifen.hgc.views.Dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;

import com.renvifen.hgc.utils.ScreenUtils;

public class BaseBottomSheetDialog extends Dialog {

    private OnShowListener onShowListener;
    /**
     * Root view passed to or inflated by setContentView; both animations run on it and are skipped
     * when it is null.
     */
    private View contentView;
    /**
     * True from the start to the end of the exit animation; it is set only once the animation
     * actually starts, not when it is requested.
     */
    private boolean animating;
    protected Context context;

    private void startEnterAnimation() {
        if(contentView != null) {
            // Moves the view from one full height of itself below its resting place (y offset 1.0
            // relative to self) up to 0, so a 400 px tall sheet starts 400 px lower and rises into
            // place.
            TranslateAnimation translateAnimation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                    0.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
            AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1.0f);
            AnimationSet set = new AnimationSet(true);
            set.addAnimation(translateAnimation);
            set.addAnimation(alphaAnimation);
            set.setInterpolator(new DecelerateInterpolator());
            set.setDuration(200);
            // Fill-after keeps the final transform once the 200 ms set ends, so the view stays at
            // its resting place and full opacity.
            set.setFillAfter(true);
            contentView.startAnimation(set);
        }
    }

    /**
     * Replaces the immediate dismissal with the exit animation; the platform Dialog.dismiss runs
     * only from the Runnable in startExitAnimation.
     */
    @Override
    public void dismiss() {
        if(!animating) {
            startExitAnimation();
        }
    }

    private void startExitAnimation() {
        if(contentView != null) {
            // The real dismissal; any exception thrown by the platform dismiss is caught and
            // dropped.
            final Runnable dismiss = new Runnable() {
                @Override
                public void run() {
                    try {
                        BaseBottomSheetDialog.super.dismiss();
                    } catch (Exception e) {

                    }
                }
            };
            // A height of zero means the view has not been laid out, so there is nothing visible
            // to slide out and the dialog closes at once.
            if(contentView.getHeight() == 0) {
                dismiss.run();
            } else {
                TranslateAnimation translateAnimation = new TranslateAnimation(
                        Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                        0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
                AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
                AnimationSet set = new AnimationSet(true);
                set.addAnimation(translateAnimation);
                set.addAnimation(alphaAnimation);
                set.setInterpolator(new DecelerateInterpolator());
                set.setDuration(200);
                // Keeps the view off-screen and transparent after the set ends, so it does not
                // reappear before the posted dismissal runs.
                set.setFillAfter(true);
                set.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        animating = true;
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        animating = false;
                        // Posting defers the dismissal to the view's message queue, so it runs
                        // after this callback returns instead of inside the animation's end
                        // dispatch.
                        contentView.post(dismiss);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                contentView.startAnimation(set);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clears the decor view's padding so the content can reach the edges of the window.
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams=getWindow().getAttributes();
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity= Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL;
        // Width is the shorter screen side, so the sheet spans the full width in portrait and
        // keeps that width in landscape; a 1080 x 1920 screen gives 1080 px in either orientation.
        final int min = Math.min(ScreenUtils.getScreenWidth(getContext()), ScreenUtils.getScreenHeight(getContext()));
        layoutParams.width = min;
        getWindow().setAttributes(layoutParams);
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void setContentView(final int layoutResID) {
        // Inflated with no parent, so layout attributes on the XML root are not applied; the view
        // is kept as the animation target.
        contentView = LayoutInflater.from(getContext()).inflate(layoutResID, null);
        super.setContentView(contentView);
    }

    @Override
    public void setContentView(@NonNull View view) {
        contentView = view;
        super.setContentView(view);
    }

    @Override
    public void setContentView(@NonNull View view, ViewGroup.LayoutParams layoutParams) {
        contentView = view;
        super.setContentView(view, layoutParams);
    }

    @Override
    public void show() {
        // The platform show comes first so the content view is attached before the enter animation
        // starts; the listener is told afterwards.
        super.show();
        startEnterAnimation();
        if(onShowListener!=null) {
            onShowListener.onShow();
        }
    }

    /**
     * Protected, so only subclasses and classes in this package create instances; the context is
     * kept for subclasses.
     */
    protected BaseBottomSheetDialog(Context context) {
        super(context);
        this.context = context;
    }

    public interface OnShowListener {
        void onShow();
    }
}
