/*
 * Shows one card's details. start packs an int id and a serializable row into the intent, and
 * onCreate reads both back and hands them to a card fragment placed in the content area. The title
 * bar gets a back icon that finishes the screen. ButterKnife binding is made after setContentView
 * and undone in onDestroy.
 */
package com.renvifen.hgc.module.tabatom;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renvifen.hgc.R;
import com.renvifen.hgc.bases.BaseActivity;
import com.renvifen.hgc.model.AtomListModel;
import com.renvifen.hgc.utils.FragmentUtil;
import com.renvifen.hgc.views.MyTitleBar;

public class AtomDetailActivity extends BaseActivity {

    @Bind(R.id.view_titlebar)
    MyTitleBar viewTitlebar;

    /**
     * The row must be Serializable to go into the intent, and onCreate reads it back under the
     * same "atomCardModel" key.
     */
    public static void start(Context context, int id, AtomListModel.RowsBean atomCardModel) {
        Intent intent = new Intent(context, AtomDetailActivity.class);
        intent.putExtra("atomId", id);
        intent.putExtra("atomCardModel", atomCardModel);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mvp_custom_rv);
        // Must follow setContentView, because binding looks up view_titlebar in the inflated
        // layout, and initTitleBar relies on the bound field.
        ButterKnife.bind(this);
        initTitleBar();

        Intent intent = getIntent();
        // A missing id comes back as -1 and is still passed on to the fragment.
        int atomId = intent.getIntExtra("atomId", -1);
        AtomListModel.RowsBean atomCardModel = null;
        try {
            atomCardModel = (AtomListModel.RowsBean) intent.getSerializableExtra("atomCardModel");
        } catch (Exception e) {
            // an unreadable extra leaves the model null
        }
        // Adds the fragment only on a fresh start. After recreation the fragment manager restores
        // the existing one, and adding again would stack a second copy.
        if (savedInstanceState == null) {
            AtomCardFragment atomCardFragment = AtomCardFragment.newInstance(atomCardModel, atomId);
            FragmentUtil.addFragment(getSupportFragmentManager(), atomCardFragment, R.id.layout_content);
        }

    }

    private void initTitleBar() {
        viewTitlebar
                .setTitle("运力宝详情")
                .showBackIcon()
                .setBackClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }


}
