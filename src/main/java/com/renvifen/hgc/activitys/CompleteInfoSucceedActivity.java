/*
 * Shows a success page for completed information. Title and content come from string resources,
 * the description is empty and the confirm label is fixed. The back key and confirm both just
 * close it.
 */
package com.renvifen.hgc.activitys;

import android.content.Context;
import android.content.Intent;

import com.renvifen.hgc.R;
import com.renvifen.hgc.bases.BaseResultActivity;

/**
 * 完善信息成功
 */

public class CompleteInfoSucceedActivity extends BaseResultActivity {


    /**
     * Sends no extras, since nothing on this page varies.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, CompleteInfoSucceedActivity.class);
        context.startActivity(intent);
    }

    @Override
    public String getTitleText() {
        return getString(R.string.activity_comlete_auth_title);
    }

    @Override
    public String getContentText() {
        return getString(R.string.activity_comlete_auth_tip);
    }

    @Override
    public String getDescText() {
        return "";
    }

    @Override
    public String getConfirmText() {
        return "立即使用";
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
