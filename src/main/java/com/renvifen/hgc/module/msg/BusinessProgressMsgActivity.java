/*
 * Shows the business progress message list. onCreate binds the shared message layout and sets the
 * title bar. It then reuses the BusinessProgressFragment already in layout_content, or creates
 * one, and attaches a MsgListPresenter keyed "msg_business" with the app's schedulers. Adding the
 * fragment only when none was found prevents duplicates after recreation. Tapping the message-type
 * view opens a MsgTypeDialog with fourteen fixed entries.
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

public class BusinessProgressMsgActivity extends BaseActivity {

    @Bind(R.id.view_titlebar)
    MyTitleBar viewTitlebar;

    public static void start(Context context){
        context.startActivity(new Intent(context,BusinessProgressMsgActivity.class));
    }
    private void initTitleBar() {
        viewTitlebar.setTitle("业务进度").showBackIcon().setBackClickListener(new View.OnClickListener() {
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

        // Returns the fragment the manager restored into layout_content, or null on a first
        // launch. The cast throws if the container holds another fragment type.
        BusinessProgressFragment businessProgressFragment = (BusinessProgressFragment) getSupportFragmentManager().findFragmentById(R.id.layout_content);
        boolean restored = businessProgressFragment != null;
        if (!restored) {
            businessProgressFragment = BusinessProgressFragment.newInstance();
        }
        // The presenter is rebuilt for a restored fragment as well, because the fragment does not
        // save it. The activity keeps no reference to the result.
        new MsgListPresenter(businessProgressFragment,this, AppSchedulers.getInstance(),"msg_business");
        if (!restored) {
            FragmentUtil.addFragment(getSupportFragmentManager(),businessProgressFragment,R.id.layout_content);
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

        // These fourteen labels are passed to the dialog in this order, so any index the dialog
        // reports depends on it.
        List<String> list = new ArrayList<>();
        list.clear();
        list.add("ETC申请");
        list.add("ETC退卡");
        list.add("油卡申请");
        list.add("油卡充值");
        list.add("油卡挂失");
        list.add("油卡退卡");
        list.add("车辆认证");
        list.add("充油卡退款");
        list.add("通行卡充值");
        list.add("运力宝转入");
        list.add("运力宝转出");
        list.add("ETC办理退款");
        list.add("ETC办理费用");
        list.add("ETC保证金");

        MsgTypeDialog msgTypeDialog = new MsgTypeDialog(this,list);
        msgTypeDialog.show();
    }
}
