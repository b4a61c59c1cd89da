/*
 * Displays the raw text of a scanned code under a title bar whose back icon closes the screen.
 * launch passes the text as the "result_code" extra. onCreate inflates the layout, binds views
 * with ButterKnife, then configures the title bar and fills in the text.
 */
package com.renvifen.hgc.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renvifen.hgc.R;
import com.renvifen.hgc.bases.BaseActivity;
import com.renvifen.hgc.views.MyTitleBar;

public class ScanResultActivity extends BaseActivity {
    @Bind(R.id.view_titlebar)
    MyTitleBar viewMyTitleBar;
    @Bind(R.id.tv_result)
    TextView tvResult;

    public static void launch(Context context, String resultCode) {
        Intent intent = new Intent(context, ScanResultActivity.class);
        intent.putExtra("result_code", resultCode);
        context.startActivity(intent);
    }

    private void showResultText() {
        String result = getIntent().getStringExtra("result_code");
        // A missing or empty extra leaves the layout's default text in place.
        if (!TextUtils.isEmpty(result)) {
            tvResult.setText(result);
        }
    }

    private void setupTitleBar() {
        viewMyTitleBar.showBackIcon()
                .setTitle(getString(R.string.scan_result_title))
                .setBackClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_result);
        onInit();
        // Binding must come before setupTitleBar and showResultText, since both dereference the
        // bound fields.
        ButterKnife.bind(this);
        setupTitleBar();
        showResultText();
    }
}
