/*
 * Shows a success page whose fixed texts come from the getters below. The "isReauth" launch flag
 * decides whether the back control shows, which confirm label appears, and whether confirm posts
 * an EmptyMarkerE on the event bus before closing.
 */
package com.renvifen.hgc.activitys;

import android.content.Context;
import android.content.Intent;

import com.renvifen.hgc.R;
import com.renvifen.hgc.bases.BaseResultActivity;
import com.renvifen.hgc.holders.EmptyMarkerE;
import com.renvifen.hgc.holders.EventBus;

public class Company3AuthSucceedActivity extends BaseResultActivity{

    private boolean isReauth = false;

    public static void start(Context context,boolean isReauth) {
        Intent intent = new Intent(context, Company3AuthSucceedActivity.class);
        intent.putExtra("isReauth",isReauth);
        context.startActivity(intent);
    }

    /**
     * Reads the flag and shows the back control only for reauth. getConfirmText and
     * onConfirmClicked depend on the value read here.
     */
    @Override
    protected void onPreBind() {
        super.onPreBind();
        isReauth = getIntent().getBooleanExtra("isReauth",false);
        setBackVisible(isReauth);
    }

    @Override
    protected void onBackClicked() {
        super.onBackClicked();
        finish();
    }

    @Override
    public String getTitleText() {
        return getString(R.string.activity_company_auth_title);
    }

    @Override
    public String getContentText() {
        return "实名认证成功";
    }

    @Override
    public String getDescText() {
        return "您的实名认证已经通过审核";
    }

    @Override
    public String getConfirmText() {
        return isReauth?"继续完善授信信息":"完成";
    }

    /**
     * Both branches just finish, so the back key closes the page without posting.
     */
    @Override
    public void onBackKey() {
        if (isReauth){
            finish();
        }else {
            finish();
        }
    }

    /**
     * Only the reauth path posts EmptyMarkerE. The ordinary path simply closes.
     */
    @Override
    public void onConfirmClicked() {
        if (isReauth){
            EventBus.getDefault().post(new EmptyMarkerE());
            finish();
        }else {
            finish();
        }
    }
}
