/*
 * An edit text that moves the caret to the end of the text whenever the selection collapses to a
 * single point, while range selections are left unchanged.
 */
package com.renvifen.hgc.views;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

public class LastInputEditText extends AppCompatEditText {
    public LastInputEditText(Context context) {
        super(context);
    }

    public LastInputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LastInputEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        //防止光标移动
        if (selStart == selEnd) {
            // For example, with text "abc", tapping between a and b reports 1,1, and the caret is
            // moved to 3.
            setSelection(getText().length());
        }
    }
}
