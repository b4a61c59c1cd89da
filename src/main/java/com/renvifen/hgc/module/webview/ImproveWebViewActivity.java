/*
 * Hosts one web page inside a fragment. start() passes the URL as the "mOriginalUrl" extra, and
 * onCreate reads it back to build an ImproveWebviewFragment for layout_content. As an
 * ImproveWebViewCallback, the activity keeps whatever fragment is handed to setWebviewFragment.
 * From then on, back presses go to that fragment instead of closing the activity.
 */
package com.renvifen.hgc.module.webview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.renvifen.hgc.R;
import com.renvifen.hgc.bases.BaseActivity;
import com.renvifen.hgc.utils.FragmentUtil;
import com.renvifen.hgc.utils.LogUtils;
import com.renvifen.hgc.utils.StatusBarUtils;

public class ImproveWebViewActivity extends BaseActivity implements ImproveWebViewCallback {
    public static final String TAG = ImproveWebViewActivity.class.getSimpleName();

    /**
     * The extra key must match the one onCreate reads. A null url is passed through unchanged to
     * the fragment's newInstance.
     */
    public static void start(Context context, String url) {
        LogUtils.log(TAG, "mOriginalUrl " + url);
        Intent intent = new Intent();
        intent.putExtra("mOriginalUrl", url);
        intent.setClass(context, ImproveWebViewActivity.class);
        context.startActivity(intent);
    }

    private ImproveWebviewFragment webviewFragment;

    @Override
    public void setWebviewFragment(ImproveWebviewFragment mfragment) {
        this.webviewFragment = mfragment;
    }

    @Override
    public void onBackPressed() {
        // While no fragment has been registered, back behaves normally. Once one is registered,
        // super is never reached, so only the fragment's handleBack decides whether the page goes
        // back or closes.
        if (webviewFragment != null) {
            webviewFragment.handleBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_h5_detail);
        StatusBarUtils.setStatusBarColor(this, null);
        StatusBarUtils.setTranslucent(this);
        Intent intent = getIntent();
        String originalUrl = intent.getStringExtra("mOriginalUrl");
        // A fresh start adds a new fragment into layout_content; a restored one keeps its own.
        if (savedInstanceState == null) {
            ImproveWebviewFragment fragment = ImproveWebviewFragment.newInstance(originalUrl, false);
            FragmentUtil.addFragment(getSupportFragmentManager(), fragment, R.id.layout_content);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
