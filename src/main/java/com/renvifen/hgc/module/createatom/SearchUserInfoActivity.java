/*
 * Hosts SearchUserFragment for choosing a user. start passes a serialisable step model and a
 * custom id in the intent. onCreate reuses a fragment the manager already restored and creates one
 * only on first launch. It builds a fresh SearchUserPresenter for that fragment each time. The
 * fragment is added to the container only when newly made, so recreation does not stack a second
 * copy. ButterKnife binding is released in onDestroy.
 */
package com.renvifen.hgc.module.createatom;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;

import com.renvifen.hgc.R;
import com.renvifen.hgc.bases.BaseActivity;
import com.renvifen.hgc.model.StepSelectAtomUserModel;
import com.renvifen.hgc.utils.FragmentUtil;
import com.renvifen.hgc.utils.network.AppSchedulers;

public class SearchUserInfoActivity extends BaseActivity {

    public static final String TAG = SearchUserInfoActivity.class.getSimpleName();
    /**
     * The extra keys here must match the ones onCreate reads.
     */
    public static void start(Context context, StepSelectAtomUserModel stepSelectAtomUserModel, int customId){
        Intent starter = new Intent(context,SearchUserInfoActivity.class);
        starter.putExtra("stepSelectAtomUserModel",stepSelectAtomUserModel);
        starter.putExtra("customId",customId);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mvp_custom);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        StepSelectAtomUserModel model = (StepSelectAtomUserModel) intent.getSerializableExtra("stepSelectAtomUserModel");

        // -1 stands in when no custom id was supplied.
        int customId = intent.getIntExtra("customId",-1);
        SearchUserFragment fragment = (SearchUserFragment) getSupportFragmentManager().findFragmentById(R.id.layout_content);
        boolean isNewFragment = fragment == null;
        if (isNewFragment) {
            fragment = SearchUserFragment.newInstance(model, customId);
        }
        //Create the presenter
        new SearchUserPresenter(
                this,
                fragment,
                AppSchedulers.getInstance());
        if (isNewFragment) {
            FragmentUtil.addFragment(getSupportFragmentManager(), fragment, R.id.layout_content);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
