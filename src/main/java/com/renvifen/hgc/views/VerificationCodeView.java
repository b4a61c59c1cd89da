/*
 * Builds a centred row of six single-digit EditText boxes in code and gives each one a text
 * watcher and a key listener that know the box's position. A digit typed into a box moves focus on
 * and rebuilds the code from all boxes, and the listener is called only when that joined text has
 * six characters. Delete pressed on an empty box clears the box before it and focuses it, so each
 * press steps back one digit.
 */
package com.renvifen.hgc.views;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.renvifen.hgc.R;

/**
 * A row of six one-digit boxes for a verification code. Typing a digit moves on to the next box,
 * delete in an empty box goes back one; once every box holds a digit the listener gets the whole
 * code.
 */
public class VerificationCodeView extends LinearLayout {

    /**
     * Box count; getCode's length is compared with it, so changing it also changes when the
     * listener fires.
     */
    private static final int CODE_LENGTH = 6;
    private static final int BOX_SIZE_DP = 44;
    private static final int BOX_GAP_DP = 8;

    /**
     * Boxes in left-to-right order; the watchers and key listeners reach neighbouring boxes
     * through their index in this array.
     */
    private final EditText[] boxes = new EditText[CODE_LENGTH];
    private OnCodeFinishListener listener;

    public VerificationCodeView(Context context) {
        super(context);
        init(context);
    }

    public VerificationCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VerificationCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Converts dp to pixels for the display density; the cast truncates, e.g. 44 dp at density
     * 2.625 is 115.5, giving 115 px.
     */
    private int dpToPx(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int size = dpToPx(BOX_SIZE_DP);
        int gap = dpToPx(BOX_GAP_DP);
        for (int i = 0; i < CODE_LENGTH; i++) {
            EditText box = new EditText(context);
            // A distinct id per box is needed for Android to save and restore each box's text on
            // its own.
            box.setId(View.generateViewId());
            box.setBackgroundResource(R.drawable.bg_verification_code_box);
            box.setGravity(Gravity.CENTER);
            box.setPadding(0, 0, 0, 0);
            box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            box.setInputType(InputType.TYPE_CLASS_NUMBER);
            // The one-character filter keeps each box to a single digit, so getCode gets one
            // character per filled box.
            box.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
            box.setCursorVisible(false);
            LayoutParams params = new LayoutParams(size, size);
            // Only boxes after the first get the left gap, so the row has no margin before its
            // first box.
            if (i > 0) {
                params.leftMargin = gap;
            }
            addView(box, params);
            boxes[i] = box;
            // Copied into a final local so each listener keeps the position of its own box.
            final int index = i;
            box.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // An emptied box, such as one cleared by the delete handling, neither moves
                    // focus nor reports a code.
                    if (s.length() > 0) {
                        onDigitEntered(index);
                    }
                }
            });
            box.setOnKeyListener(new OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Acts only on the key-down of delete in an empty box other than the first;
                    // returning true consumes that key, while every other key falls through to
                    // normal editing.
                    if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN
                            && boxes[index].length() == 0 && index > 0) {
                        // Clearing the previous box leaves it empty, so the next delete press
                        // there steps back again.
                        boxes[index - 1].setText("");
                        boxes[index - 1].requestFocus();
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    private void onDigitEntered(int index) {
        // The last box keeps focus; every earlier box hands focus to the one after it.
        if (index < CODE_LENGTH - 1) {
            boxes[index + 1].requestFocus();
        }
        // The code is rebuilt from every box, so a gap blocks the callback: boxes holding 1, 2,
        // empty, 4, 5, 6 give a five-character code and no call.
        String code = getCode();
        if (code.length() == CODE_LENGTH && listener != null) {
            listener.onCodeFinish(code);
        }
    }

    /**
     * The digits typed so far, in box order.
     */
    private String getCode() {
        StringBuilder code = new StringBuilder();
        for (EditText box : boxes) {
            code.append(box.getText().toString());
        }
        return code.toString();
    }

    public void setOnCodeFinishListener(OnCodeFinishListener listener) {
        this.listener = listener;
    }

    public interface OnCodeFinishListener {
        void onCodeFinish(String code);
    }
}
