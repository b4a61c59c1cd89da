/*
 * Shows the given message-type strings as a two-column grid in a dialog 80% of the display width,
 * with a cancel label and a close icon that both just dismiss it. The constructor sets the layout,
 * sizes the window, wires the two close controls and then calls setupList, which needs the
 * RecyclerView looked up just before.
 */
package com.renvifen.hgc.views.Dialogs;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvifen.hgc.R;
import com.renvifen.hgc.adapters.MsgTypeAdapter;

import java.util.List;

/**
 * 消息类型对话框
 */

public class MsgTypeDialog extends Dialog {

    private TextView cancelView;
    /**
     * Kept because setupList needs a Context for the grid layout manager.
     */
    private Context context;
    private ImageView closeView;
    private RecyclerView recyclerView;
    private MsgTypeAdapter adapter;

    public MsgTypeDialog(Context context, List<String> msgTypeList) {
        super(context, R.style.Dialog_CUSTOM_CONFIRM);
        setContentView(R.layout.dialog_custom_msg_type);
        this.context = context;
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8);
        dialogWindow.setAttributes(lp);
        cancelView = findViewById(R.id.tv_cancel);
        closeView = findViewById(R.id.iv_close);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MsgTypeDialog.this.dismiss();
            }
        });
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MsgTypeDialog.this.dismiss();
            }
        });
        recyclerView = findViewById(R.id.rv_list);
        // Must come after the rv_list lookup, since setupList uses recyclerView.
        setupList(msgTypeList);
    }

    private void setupList(List<String> msgTypeList) {
        // The list is handed to MsgTypeAdapter as it is; no item click handling is set here.
        adapter = new MsgTypeAdapter(R.layout.item_msg_type, msgTypeList);
        // Two columns: five types fill rows of 2, 2 and 1.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        recyclerView.setAdapter(adapter);
    }

}
