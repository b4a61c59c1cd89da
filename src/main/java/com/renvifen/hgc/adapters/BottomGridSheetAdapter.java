/*
 * Renders grid items for a bottom sheet, where each item shows its text with an icon above it. The
 * constructor is protected and passes layout id 0, so it can be built only inside this package or
 * from subclasses.
 */
package com.renvifen.hgc.adapters;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvifen.hgc.R;
import com.renvifen.hgc.model.BottomGridSheetModel;

/**
 * 底部弹出的gridview类型adapter
 */

public class BottomGridSheetAdapter extends BaseQuickAdapter {
    protected BottomGridSheetAdapter() {
        super(0);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindSheetItem(helper, (BottomGridSheetModel) item);
    }

    protected void bindSheetItem(BaseViewHolder helper, BottomGridSheetModel data) {
        helper.setText(R.id.tv_content, data.getTvContent());
        setIconDrawable((TextView) helper.getView(R.id.tv_content), data.getIcon());
    }

    /**
     * drawableId must name an existing drawable, or getDrawable throws
     * Resources.NotFoundException; the null left, right and bottom slots clear drawables left by a
     * recycled view.
     */
    private void setIconDrawable(TextView view, int drawableId) {
        Drawable drawable = mContext.getResources().getDrawable(drawableId);
        view.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
    }
}
