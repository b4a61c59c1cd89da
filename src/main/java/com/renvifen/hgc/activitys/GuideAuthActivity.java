/*
 * Lets the user choose personal or company authentication and opens the matching screen. It closes
 * itself when a FinishAuthActivityEvent arrives on the event bus. Registration with the bus
 * happens at the end of onCreate and is undone in onDestroy, so events reach the activity only
 * between those two points.
 */
package com.renvifen.hgc.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.otto.Subscribe;
import com.renvifen.hgc.R;
import com.renvifen.hgc.bases.BaseActivity;
import com.renvifen.hgc.holders.EventBus;
import com.renvifen.hgc.holders.FinishAuthActivityEvent;
import com.renvifen.hgc.module.companyauth.CompanyInfoAuthActivity;
import com.renvifen.hgc.module.personalauth.PersonalAuthActivity;

public class GuideAuthActivity extends BaseActivity {


    @Bind(R.id.tv_cancel)
    TextView tvCancel;

    public static void start(Context context) {
        Intent starter = new Intent(context, GuideAuthActivity.class);
        context.startActivity(starter);
    }

    /**
     * @param isNeedShowGuideAuth true 时取消按钮显示为跳过
     */
    public static void startNeedGuide(Context context, boolean isNeedShowGuideAuth) {
        Intent starter = new Intent(context, GuideAuthActivity.class);
        starter.putExtra("isNeedShowGuideAuth", isNeedShowGuideAuth);
        context.startActivity(starter);
    }

    /**
     * The event bus calls this for each posted FinishAuthActivityEvent. Opening either auth screen
     * does not finish this activity, so it stays in the back stack until this event or a cancel
     * tap closes it.
     */
    @Subscribe
    public void OnFinishedAuthActivityOtto(FinishAuthActivityEvent event) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_auth);
        ButterKnife.bind(this);
        // A missing extra defaults to false, which keeps the layout's text. The empty catch
        // swallows any exception, so the screen still opens.
        try {
            if (getIntent().getBooleanExtra("isNeedShowGuideAuth", false)) {
                tvCancel.setText("跳过");
            }
        } catch (Exception e) {
        }
        EventBus.getDefault().register(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.tv_cancel, R.id.rl_personal, R.id.rl_company})
    public void onViewClicked(View view) {
        // Only tv_cancel finishes this screen. After the personal or company screen closes, back
        // navigation returns here.
        switch (view.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.rl_personal:
                PersonalAuthActivity.start(this);
                break;
            case R.id.rl_company:
                CompanyInfoAuthActivity.start(this, false);
                break;
        }
    }
}
