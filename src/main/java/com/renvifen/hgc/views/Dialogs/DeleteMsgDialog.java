/*
 * Shows a small dialog whose single text view is the delete action: tapping it dismisses the
 * dialog and then calls the optional DeleteListener.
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
 * 删除消息对话框
 */

public class DeleteMsgDialog extends Dialog {

    private TextView contentView;
    private DeleteListener listener;

    public DeleteMsgDialog(Context context, DeleteListener listener) {
        super(context, R.style.Dialog_DELETE_MSG);
        setContentView(R.layout.dialog_delete_msg);
        this.listener = listener;
        Window dialogWindow = getWindow();
        // Enter and exit animations come from the AnimotionDeleteMsgDialog style.
        dialogWindow.setWindowAnimations(R.style.AnimotionDeleteMsgDialog);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Width is 60% of the display width, truncated: a 1080 px display gives 648 px.
        lp.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.6);
        lp.dimAmount = 0.3f; //设置背景透明度
        dialogWindow.setAttributes(lp);
        contentView = (TextView) findViewById(R.id.tv_content);
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DeleteMsgDialog.this.dismiss();
                // With a null listener the tap only closes the dialog.
                if(listener != null) {
                    listener.onDelete();
                }
            }
        });
    }

    public interface DeleteListener {
        void onDelete();
    }
}
