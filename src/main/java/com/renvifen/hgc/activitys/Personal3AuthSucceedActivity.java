/*
 * Supplies the fixed title, content, description and confirm texts that BaseResultActivity shows
 * on a success page, and start opens it with a plain Intent. onPreBind hides the back button after
 * the base setup has run. Both the back key and confirm only finish the screen, returning to
 * whatever lies below it.
 */
package com.renvifen.hgc.activitys;

import android.content.Context;
import android.content.Intent;

import com.renvifen.hgc.R;
import com.renvifen.hgc.bases.BaseResultActivity;

/**
 * Result screen after personal three-factor real-name authentication. It has no back button;
 * confirm and the back key close it.
 */
public class Personal3AuthSucceedActivity extends BaseResultActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, Personal3AuthSucceedActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onPreBind() {
        super.onPreBind();
        setBackVisible(false);
    }

    @Override
    public String getTitleText() {
        return getString(R.string.activity_personal_auth_title);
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
        return "完成";
    }

    @Override
    public void onBackKey() {
        finish();
    }

    @Override
    public void onConfirmClicked() {
        finish();
    }
}
