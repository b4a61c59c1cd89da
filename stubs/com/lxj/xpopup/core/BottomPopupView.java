// Stands in for XPopup 1.8 (com.lxj.xpopup), not served: core.BottomPopupView.
package com.lxj.xpopup.core;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

/**
 * A popup along the bottom edge of the window, full width, as high as its layout. Subclasses
 * name the layout in getImplLayoutId and set up its views in onCreate.
 */
public abstract class BottomPopupView extends BasePopupView {

    public BottomPopupView(@NonNull Context context) {
        super(context);
    }

    /**
     * Layout of the popup's content.
     */
    protected abstract int getImplLayoutId();

    @Override
    void initPopupContent() {
        FrameLayout container = new FrameLayout(getContext());
        container.setClickable(true);
        addView(container, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        LayoutInflater.from(getContext()).inflate(getImplLayoutId(), container, true);
    }
}
