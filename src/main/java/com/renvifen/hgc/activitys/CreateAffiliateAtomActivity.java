/*
 * Shows the shared improve-result layout. Its only wired action is the confirm view, which closes
 * the screen, and start launches it without extras.
 */
package com.renvifen.hgc.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvifen.hgc.R;
import com.renvifen.hgc.bases.BaseActivity;

public class CreateAffiliateAtomActivity extends BaseActivity {
    public static void start(Context context) {
        Intent intent = new Intent(context, CreateAffiliateAtomActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_base_improve_result);
        // Binding must follow setContentView, because the binder looks up tv_confirm as a required
        // view in the inflated layout.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.tv_confirm)
    public void onViewClicked() {
        finish();
    }
}
