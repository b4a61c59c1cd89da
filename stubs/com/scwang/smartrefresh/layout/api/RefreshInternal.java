// Stands in for SmartRefreshLayout 1.1 (com.scwang.smartrefresh), not served: api.RefreshInternal.
package com.scwang.smartrefresh.layout.api;

import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

/**
 * What a refresh layout calls on its header and footer. "height" is the size of the header or
 * footer along the pull direction (its width in a horizontal layout).
 */
public interface RefreshInternal {

    @NonNull
    View getView();

    @NonNull
    SpinnerStyle getSpinnerStyle();

    void setPrimaryColors(@ColorInt int... colors);

    /**
     * Called once the layout knows the size of this view.
     */
    void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight);

    /**
     * Called on every move while pulled out, by a finger (isDragging) or by an animation.
     * percent is offset / height.
     */
    void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight);

    /**
     * Let go far enough: refreshing or loading is about to start.
     */
    void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight);

    /**
     * Refreshing or loading has started.
     */
    void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight);

    /**
     * Refreshing or loading has finished; returns how many milliseconds to stay out before
     * sliding back.
     */
    int onFinish(@NonNull RefreshLayout refreshLayout, boolean success);

    /**
     * Finger moves across the pull direction, for views that say isSupportHorizontalDrag.
     */
    void onHorizontalDrag(float percentX, int offsetX, int offsetMax);

    boolean isSupportHorizontalDrag();

    void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState);
}
