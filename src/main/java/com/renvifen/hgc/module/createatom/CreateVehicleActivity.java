/*
 * Screen that hosts CreateVehicleFragment, built from three values passed through start: whether
 * the vehicle is for the user, a vehicle number and a colour. onCreate binds the views and sets up
 * the title bar. It then adds the fragment only on a first launch, because after recreation the
 * fragment manager restores the earlier fragment itself.
 */
package com.renvifen.hgc.module.createatom;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renvifen.hgc.R;
import com.renvifen.hgc.bases.BaseActivity;
import com.renvifen.hgc.utils.FragmentUtil;
import com.renvifen.hgc.views.MyTitleBar;

public class CreateVehicleActivity extends BaseActivity {
    @Bind(R.id.view_titlebar)
    MyTitleBar viewTitlebar;
    @Bind(R.id.layout_content)
    FrameLayout layoutContent;
    @Bind(R.id.layout_root)
    LinearLayout layoutRoot;

    public static void start(Context context, boolean isForSelf, String vehicleNo, String vehicleColor) {
        final Intent starter = new Intent(context, CreateVehicleActivity.class);
        starter.putExtra("isForSelf", isForSelf);
        starter.putExtra("vehicleNo", vehicleNo);
        starter.putExtra("vehicleColor", vehicleColor);
        context.startActivity(starter);
    }

    private void setupTitleBar() {
        // The back icon calls finish directly instead of going through onBackPressed.
        viewTitlebar.showBackIcon().setTitle("选择车辆")
                .setBackClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mvp_custom_rv);
        ButterKnife.bind(this); // 绑定控件

        setupTitleBar();

        Intent intent = getIntent();
        // A missing isForSelf extra defaults to true. Missing number or colour extras arrive as
        // null and are passed to the fragment unchanged.
        boolean isForSelf = intent.getBooleanExtra("isForSelf", true);
        String vehicleNo = intent.getStringExtra("vehicleNo");
        String vehicleColor = intent.getStringExtra("vehicleColor");

        if (savedInstanceState == null) {
            CreateVehicleFragment createVehicleFragment =
                    CreateVehicleFragment.newInstance(isForSelf, vehicleNo, vehicleColor);

            FragmentUtil.addFragment(getSupportFragmentManager(), createVehicleFragment, R.id.layout_content);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the three bound fields once the activity is destroyed.
        ButterKnife.unbind(this);
    }
}
