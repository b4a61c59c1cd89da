/*
 * Shows an upload progress dialog that touch and back cannot close, with two text lines: the
 * progress message from the constructor or setMessage, and a content line set through setContent.
 * Both views are created in onCreate; setMessage keeps its text in the field so an early call is
 * applied there, while setContent writes only to an existing view.
 */
package com.renvifen.hgc.views.Dialogs;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.renvifen.hgc.R;

/**
 * common ProgressDialog
 */

public class UploadProgressDialog extends ProgressDialog {

    private TextView progressMsgView;
    private TextView contentView;
    private String message;

    public UploadProgressDialog(Context context, String message) {
        super(context, R.style.hczd_upload_progress_dialog);
        this.message = message;
    }

    /**
     * Skips dismiss when the dialog is not on screen.
     */
    public void dismissIfShowing() {
        if(isShowing()) {
            dismiss();
        }
    }

    public void setContent(String content) {
        // Before onCreate has run there is no view, and the text is not kept.
        if(contentView != null) {
            contentView.setText(content);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_upload_progress);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Uses getContext() because the constructor's context is not stored; a 720 px display
        // gives a 576 px wide window.
        lp.width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.8);
        lp.dimAmount = 0.0f; //设置背景透明度
        dialogWindow.setAttributes(lp);
        progressMsgView = findViewById(R.id.txtProgressMsg);
        contentView = findViewById(R.id.tv_content);
        progressMsgView.setText(message);
        setCanceledOnTouchOutside(false);
        // With both flags off, only code can close it, for example through dismissIfShowing.
        setCancelable(false);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        dismiss();
    }

    @Override
    public void setMessage(CharSequence message) {
        super.setMessage(message);

        this.message = message == null ? null : message.toString();
        if(progressMsgView != null) {
            progressMsgView.setText(message);
        }
    }
}
