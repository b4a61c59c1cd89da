/*
 * Shows a progress dialog with a custom layout that touches outside and the back key cannot close.
 * setMessage always stores the text and also updates the view once onCreate has created it, so
 * text set before the first show is applied in onCreate.
 */
package com.renvifen.hgc.views.Dialogs;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.renvifen.hgc.R;

/**
 * 通用progressDialog
 */

public class PayProgressDialog extends ProgressDialog {

    private TextView messageView;
    private String message;

    /**
     * Protected, so only subclasses and classes in this package create it.
     */
    protected PayProgressDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_progress);
        messageView = findViewById(R.id.txtProgressMsg);
        messageView.setText(message);
        setCanceledOnTouchOutside(false);
        // With both flags off, only code can close the dialog.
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

        if (messageView != null) {
            messageView.setText(message);
        }
    }
}
