/*
 * Shows a progress dialog with a custom layout whose text view shows the message from the
 * constructor or from setMessage. Because the layout is built only in onCreate, setMessage before
 * the first show stores the text in the message field for onCreate to apply; after that it writes
 * straight to the view.
 */
package com.renvifen.hgc.views.Dialogs;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.renvifen.hgc.R;

/**
 * common ProgressDialog
 */

public class CustomProgressDialog extends ProgressDialog {

    private TextView messageView;
    private String message;

    public CustomProgressDialog(Context context, String message) {
        super(context, R.style.hczd_progress_dialog);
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_progress);
        messageView = findViewById(R.id.txtProgressMsg);
        messageView.setText(message);
        // Touches outside do not close it, while the back key still can, since cancelable is left
        // at its default.
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        dismiss();
    }

    @Override
    public void setMessage(CharSequence message) {
        super.setMessage(message);

        if (messageView != null) {
            messageView.setText(message);
        } else {
            this.message = message == null ? null : message.toString();
        }
    }
}
