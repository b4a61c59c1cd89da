/*
 * Hosts the message list for the "msg_way_bill" key using an ImproveCustomMsgFragment. onCreate
 * inflates the shared layout, binds views and adds a back icon that finishes the activity. It then
 * reuses or creates the fragment in R.id.layout_content and attaches a MsgListPresenter for the
 * same key. Tapping the type selector opens a MsgTypeDialog with a single entry.
 */
package com.renvifen.hgc.module.msg;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvifen.hgc.R;
import com.renvifen.hgc.bases.BaseActivity;
import com.renvifen.hgc.utils.FragmentUtil;
import com.renvifen.hgc.utils.network.AppSchedulers;
import com.renvifen.hgc.views.Dialogs.MsgTypeDialog;
import com.renvifen.hgc.views.MyTitleBar;

import java.util.ArrayList;
import java.util.List;

public class WaybillMsgActivity extends BaseActivity {

    @Bind(R.id.view_titlebar)
    MyTitleBar viewTitlebar;

    public static void start(Context context) {
        Intent intent = new Intent(context, WaybillMsgActivity.class);
        context.startActivity(intent);
    }

    private void initTitleBar() {
        viewTitlebar.setTitle("")
                .showBackIcon()
                .setBackClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });
    }

    private void showTypeDialog() {
        List<String> list = new ArrayList<>();
        list.clear();
        list.add("");
        MsgTypeDialog msgTypeDialog = new MsgTypeDialog(this, list);
        msgTypeDialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mvp_custom_msg_rv);
        // Must precede initTitleBar, which relies on the viewTitlebar field set here.
        ButterKnife.bind(this);
        onInit();
        initTitleBar();
        // A fragment restored after recreation is found here and reused, so it is not added twice;
        // otherwise a new one is created and added below.
        ImproveCustomMsgFragment fragment=(ImproveCustomMsgFragment) getSupportFragmentManager().findFragmentById(R.id.layout_content);
        boolean isNewFragment = fragment == null;
        if (isNewFragment) {
            // The same key goes to the fragment, where its adapter uses it, and to the presenter
            // below.
            fragment=ImproveCustomMsgFragment.newInstance("msg_way_bill");
        }
        // Created on every onCreate, including for a restored fragment, so the fragment is always
        // paired with a presenter for the current activity.
        new MsgListPresenter(fragment,this, AppSchedulers.getInstance(),"msg_way_bill");
        if (isNewFragment) {
            FragmentUtil.addFragment(getSupportFragmentManager(),fragment,R.id.layout_content);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.tv_msg_type)
    public void onViewClicked() {
        showTypeDialog();
    }
}
