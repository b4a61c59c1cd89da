/*
 * Shows the loan message list. onCreate binds the shared message layout and sets the title bar. It
 * then reuses or creates an ImproveCustomMsgFragment in layout_content and attaches a
 * MsgListPresenter keyed "msg_loan" with the app's schedulers. The fragment is added to the
 * container only when the fragment manager held none, so recreation does not duplicate it. Tapping
 * the message-type view opens a MsgTypeDialog with three fixed entries.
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

public class LoanProgressActivity extends BaseActivity {


    @Bind(R.id.view_titlebar)
    MyTitleBar viewTitlebar;

    public static void start(Context context){
        context.startActivity(new Intent(context,LoanProgressActivity.class));
    }
    private void initTitleBar() {
        viewTitlebar.setTitle("好运秘书").showBackIcon().setBackClickListener(new View.OnClickListener() {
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

        // Non-null when the fragment manager restored the fragment after recreation. The cast
        // throws if the container holds a different fragment type.
        ImproveCustomMsgFragment loanMsgFragment = (ImproveCustomMsgFragment) getSupportFragmentManager().findFragmentById(R.id.layout_content);
        boolean isNewFragment = loanMsgFragment == null;
        if (isNewFragment) {
            // The fragment and the presenter below are given the same "msg_loan" key.
            loanMsgFragment = ImproveCustomMsgFragment.newInstance("msg_loan");
        }
        // The presenter is created for a reused fragment as well, since the fragment's presenter
        // field is not saved. The activity keeps no reference to it.
        new MsgListPresenter(loanMsgFragment,this, AppSchedulers.getInstance(),"msg_loan");
        if (isNewFragment) {
            FragmentUtil.addFragment(getSupportFragmentManager(),loanMsgFragment,R.id.layout_content);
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

        // The dialog gets these three labels in this fixed order.
        List<String> list = new ArrayList<>();
        list.clear();
        list.add("汇贴现");
        list.add("汇畅通");
        list.add("汇保理");

        MsgTypeDialog msgTypeDialog = new MsgTypeDialog(this,list);
        msgTypeDialog.show();
    }
}
