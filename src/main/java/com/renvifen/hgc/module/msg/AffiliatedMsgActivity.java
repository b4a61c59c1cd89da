/*
 * Shows one message list screen. onCreate sets the shared message layout, binds views, sets the
 * title bar, and then places an AffiliatedMsgFragment in layout_content. It builds a
 * MsgListPresenter for that fragment with the "msg_affiliated" key and the app's schedulers. The
 * fragment is reused when the fragment manager already holds one there, so recreating the activity
 * does not stack a second copy. Tapping the message-type view opens a MsgTypeDialog with a
 * one-entry list.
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

public class AffiliatedMsgActivity extends BaseActivity {


    @Bind(R.id.view_titlebar)
    MyTitleBar viewTitlebar;

    /**
     * Starts the screen with no extras, since the list key and title are fixed in code.
     */
    public static void start(Context context){
        context.startActivity(new Intent(context,AffiliatedMsgActivity.class));
    }
    private void initTitleBar() {
        viewTitlebar.setTitle("创建运力宝通知").showBackIcon().setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mvp_custom_msg_rv);
        ButterKnife.bind(this);
        onInit();

        initTitleBar();

        // The cast throws ClassCastException if a fragment of another type occupies
        // layout_content.
        AffiliatedMsgFragment affiliatedMsgFragment = (AffiliatedMsgFragment) getSupportFragmentManager().findFragmentById(R.id.layout_content);
        boolean isNewFragment = affiliatedMsgFragment == null;
        if (isNewFragment) {
            affiliatedMsgFragment = AffiliatedMsgFragment.newInstance();
        }
        // This runs on every onCreate, including when the fragment is reused, because the fragment
        // does not save its presenter field. The result is not kept here, so any link to the
        // fragment is made inside the constructor.
        new MsgListPresenter(affiliatedMsgFragment,this, AppSchedulers.getInstance(),"msg_affiliated");
        if (isNewFragment) {
            FragmentUtil.addFragment(getSupportFragmentManager(),affiliatedMsgFragment,R.id.layout_content);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }


    @OnClick(R.id.tv_msg_type)
    public void onViewClicked() {
        showMsgTypeDialog();
    }

    private void showMsgTypeDialog() {

        List<String> list = new ArrayList<>();
        list.clear();
        list.add("创建运力宝");

        MsgTypeDialog msgTypeDialog = new MsgTypeDialog(this,list);
        msgTypeDialog.show();
    }
}
