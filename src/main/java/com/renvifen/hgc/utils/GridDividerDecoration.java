package com.renvifen.hgc.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.renvifen.hgc.R;

/**
 * Thin lines between the cells of a grid: every cell keeps a divider's width free on its right
 * and bottom edge and the line is drawn there.
 */
public class GridDividerDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();
    private final int dividerSize;

    public GridDividerDecoration(Context context) {
        paint.setColor(ContextCompat.getColor(context, R.color.gray_ebeb));
        paint.setStyle(Paint.Style.FILL);
        dividerSize = Math.max(1, AppInfo.dpToPx(context, 1.0F));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, dividerSize, dividerSize);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int left = child.getLeft() - params.leftMargin;
            int top = child.getTop() - params.topMargin;
            int right = child.getRight() + params.rightMargin;
            int bottom = child.getBottom() + params.bottomMargin;
            // right edge, then bottom edge (the bottom line also covers the corner)
            c.drawRect(right, top, right + dividerSize, bottom, paint);
            c.drawRect(left, bottom, right + dividerSize, bottom + dividerSize, paint);
        }
    }
}
