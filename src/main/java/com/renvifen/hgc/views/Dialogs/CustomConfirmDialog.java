/*
 * Shows a single message with one confirm button that only closes the dialog, built in the
 * constructor with the window at 80% of the display width.
 */
package com.renvifen.hgc.views.Dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.renvifen.hgc.R;

/**
 * 自定义确定对话框
 */

public class CustomConfirmDialog extends Dialog {

    private TextView confirmView;
    private TextView contentView;

    public CustomConfirmDialog(Context context, String content) {
        super(context, R.style.Dialog_CUSTOM_CONFIRM);
        setContentView(R.layout.dialog_custom_confirm);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8);
        dialogWindow.setAttributes(lp);
        // The views exist only after setContentView above, so these lookups must come after it.
        confirmView = (TextView) findViewById(R.id.tv_confirm);
        contentView = (TextView) findViewById(R.id.tv_content);
        contentView.setText(content);
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No callback is made; the caller learns of the close only through the Dialog's
                // own dismiss listeners.
                CustomConfirmDialog.this.dismiss();
            }
        });
    }
}
