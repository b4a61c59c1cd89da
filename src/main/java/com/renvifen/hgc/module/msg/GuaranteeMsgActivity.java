/*
 * Shows the guarantee message list. onCreate binds the shared message layout and sets the title
 * bar. It then reuses or creates an ImproveCustomMsgFragment in layout_content, and builds a
 * MsgListPresenter keyed "msg_guarantee" with the app's schedulers. The fragment is added only
 * when none was found, so recreating the activity keeps one list. The message-type view opens a
 * MsgTypeDialog with a single entry.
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

public class GuaranteeMsgActivity extends BaseActivity {


    @Bind(R.id.view_titlebar)
    MyTitleBar viewTitlebar;

    public static void start(Context context){
        context.startActivity(new Intent(context,GuaranteeMsgActivity.class));
    }
    private void initTitleBar() {
        viewTitlebar.setTitle("担保通知").showBackIcon().setBackClickListener(new View.OnClickListener() {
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

        // Non-null after recreation, when the fragment manager has restored the fragment. The cast
        // fails if another fragment type is there.
        ImproveCustomMsgFragment loanMsgFragment = (ImproveCustomMsgFragment) getSupportFragmentManager().findFragmentById(R.id.layout_content);
        boolean isNewFragment = loanMsgFragment == null;
        if (isNewFragment) {
            // The fragment receives the same key that the presenter gets on the next lines.
            loanMsgFragment = ImproveCustomMsgFragment.newInstance("msg_guarantee");
        }
        // Runs for reused fragments too, because the fragment does not keep its presenter across
        // recreation. The result is not stored here.
        new MsgListPresenter(loanMsgFragment,this, AppSchedulers.getInstance(),"msg_guarantee");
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

        List<String> list = new ArrayList<>();
        list.clear();
        list.add("担保通知");

        MsgTypeDialog msgTypeDialog = new MsgTypeDialog(this,list);
        msgTypeDialog.show();
    }
}
