/*
 * Template for a result screen. onCreate inflates a fixed layout, binds its views, lets a subclass
 * adjust them in onPreBind, then fills the title, content, description and confirm text from the
 * abstract getters. Confirm clicks, back clicks and the hardware back key go to subclass hooks.
 * The description line is hidden when its text is empty.
 */
package com.renvifen.hgc.bases;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvifen.hgc.R;

public abstract class BaseResultActivity extends BaseActivity {

    // 标题
    @Bind(R.id.tv_title)
    TextView tvTitle;
    // 主要内容
    @Bind(R.id.tv_content)
    TextView tvContent;
    // 简单说明
    @Bind(R.id.tv_desc_detail)
    TextView tvDescDetail;
    // 确认按钮
    @Bind(R.id.tv_confirm)
    TextView tvConfirm;
    // 返回按钮
    @Bind(R.id.tv_back)
    TextView tvBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_base_result);
        ButterKnife.bind(this);
        // Runs after binding, so subclasses can already touch views (for example through
        // setBackVisible). It runs before refreshViews reads the getters.
        onPreBind();
        refreshViews();
    }

    private void refreshViews() {
        tvContent.setText(this.getContentText());
        tvDescDetail.setText(this.getDescText());
        tvTitle.setText(this.getTitleText());
        tvConfirm.setText(this.getConfirmText());
        // Checks the text just set, so a null or empty getDescText hides the line.
        tvDescDetail.setVisibility(TextUtils.isEmpty(tvDescDetail.getText()) ? View.GONE : View.VISIBLE);
    }

    protected void setBackVisible(boolean isVisible) {
        // Guards calls made before ButterKnife.bind has filled the field.
        if (tvBack != null) {
            tvBack.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    protected void onPreBind() {
    }

    protected void onBackClicked() {
    }

    @OnClick({R.id.tv_confirm, R.id.tv_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_confirm:
                onConfirmClicked();
                break;
            case R.id.tv_back:
                onBackClicked();
                break;
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Returns true without calling super, so the default back handling does not finish the
        // activity; onBackKey decides what happens.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackKey();
            return true;
        } else {
            return super.onKeyUp(keyCode, event);
        }
    }

    public abstract String getTitleText();

    public abstract String getContentText();

    public abstract String getDescText();

    public abstract String getConfirmText();

    public abstract void onConfirmClicked();

    public abstract void onBackKey();
}
