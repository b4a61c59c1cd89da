/*
 * A TextView that thickens its glyphs by drawing each with fill plus a thin stroke, for a weight
 * between normal and bold.
 */
package com.renvifen.hgc.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

public class MediumBoldTextView extends TextView {
    public MediumBoldTextView(Context context) {
        super(context);
    }

    public MediumBoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MediumBoldTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private int dpToPx(float dp){
        // Converts dp to pixels for the display and truncates to int. At density 2.0, 0.6dp gives
        // 1.2, which becomes 1 pixel; at density 1.0 it gives 0.
        return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        TextPaint paint = getPaint();
        //此处设置描边的宽度（这个宽度最好按px换算），如果需要加粗的效果（即类Word中按加粗按钮的效果），只需要setStrokeWidth(0.5F) even 0.1F
        //最粗设置1.0F。一般无需再粗
        paint.setStrokeWidth(dpToPx(0.6F));
        //设置风格为：填充+描边
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        // The paint changes come before super.onDraw so the text is drawn with them.
        super.onDraw(canvas);

    }
}
