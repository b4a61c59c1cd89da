/*
 * Builds a centered dialog with a title, a message and confirm, cancel and close controls, all
 * wired in the constructor. Each control first dismisses the dialog; confirm and cancel then
 * report to the optional ConfirmCancelListener, while close only dismisses. centerContent and
 * setConfirmText adjust the views after construction.
 */
package com.renvifen.hgc.views.Dialogs;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvifen.hgc.R;

/**
 * 确定取消对话框
 */

public class CustomCancelAndConfirmDialog extends Dialog {

    private TextView titleView;
    private TextView contentView;
    private TextView confirmView;
    private TextView cancelView;
    private ImageView closeView;

    private ConfirmCancelListener listener;

    public CustomCancelAndConfirmDialog(Context context, String title, String content, ConfirmCancelListener confirmCancelListener) {
        // Content is set and views are looked up in the constructor, so every view field is ready
        // as soon as the object exists.
        super(context, R.style.Dialog_DELETE_MSG);
        setContentView(R.layout.dialog_custom_cancel_and_confirm);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Window width is 80% of the display width, truncated to int: a 1080 px wide display gives
        // 864 px.
        lp.width = (int)(context.getResources().getDisplayMetrics().widthPixels * 0.8);
        dialogWindow.setAttributes(lp);
        // A null listener leaves the field null; the click handlers check for that and then only
        // dismiss.
        if(confirmCancelListener != null) {
            this.listener = confirmCancelListener;
        }
        titleView = findViewById(R.id.tv_title);
        titleView.setText(title);
        contentView = findViewById(R.id.tv_content);
        contentView.setText(content);
        confirmView = findViewById(R.id.tv_confirm);
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismiss is called before the callback, so the dialog is already closing when the
                // listener runs.
                CustomCancelAndConfirmDialog.this.dismiss();
                if(CustomCancelAndConfirmDialog.this.listener != null) {
                    CustomCancelAndConfirmDialog.this.listener.onConfirm();
                }
            }
        });
        cancelView = findViewById(R.id.tv_cancel);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CustomCancelAndConfirmDialog.this.dismiss();
                if(CustomCancelAndConfirmDialog.this.listener != null) {
                    CustomCancelAndConfirmDialog.this.listener.onCancel();
                }
            }
        });
        closeView = findViewById(R.id.iv_close);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing through the icon reports neither onConfirm nor onCancel.
                CustomCancelAndConfirmDialog.this.dismiss();
            }
        });
    }

    public void centerContent() {
        if(contentView != null) {
            // Centers the message text horizontally; until this is called the gravity comes from
            // the layout.
            contentView.setGravity(Gravity.CENTER_HORIZONTAL);
        }
    }

    public void setConfirmText(String text) {
        // A null or empty text keeps the confirm label from the layout.
        if(confirmView != null && !TextUtils.isEmpty(text)) {
            confirmView.setText(text);
        }
    }

    public interface ConfirmCancelListener {
        void onConfirm();
        void onCancel();
    }
}
