/*
 * Hosts the atom-information fragment for creating an atom for a fleet. It links that fragment to
 * a CreateAtomPresenterImpl built from the fleet selection and the optional vehicle selection
 * passed in the intent. Once bindFragment has supplied the fragment, back presses step the
 * fragment back instead of closing the screen. On recreation the fragment already in
 * layout_content is reused and given a new presenter; only a newly made fragment is added.
 */
package com.renvifen.hgc.module.createatom;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.renvifen.hgc.R;
import com.renvifen.hgc.bases.BaseActivity;
import com.renvifen.hgc.model.StepSelectFleetInfoModel;
import com.renvifen.hgc.model.StepSelectVehicleModel;
import com.renvifen.hgc.utils.FragmentUtil;
import com.renvifen.hgc.utils.network.AppSchedulers;

public class CreateFleetAtomActivity extends BaseActivity implements AtomInfoCallback {
    private AtomInfoFragment fragment;

    public static void start(Context context, StepSelectFleetInfoModel stepSelectFleetInfoModel) {
        Intent starter = new Intent(context, CreateFleetAtomActivity.class);
        starter.putExtra("stepSelectFleetInfoModel", stepSelectFleetInfoModel);
        // FLAG_ACTIVITY_CLEAR_TOP closes any activities above an existing instance of this screen
        // in the task, so both overloads return the flow here instead of stacking a second copy.
        starter.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(starter);
    }

    public static void start(Context context, StepSelectFleetInfoModel stepSelectFleetInfoModel,
                             StepSelectVehicleModel stepSelectVehicleModel) {
        Intent starter = new Intent(context, CreateFleetAtomActivity.class);
        starter.putExtra("stepSelectFleetInfoModel", stepSelectFleetInfoModel);
        starter.putExtra("stepSelectVehicleModel", stepSelectVehicleModel);
        starter.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(starter);
    }

    @Override
    public void bindFragment(AtomInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBackPressed() {
        if (fragment != null) {
            fragment.goToPreviousStep();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mvp_custom);
        Intent intent = getIntent();
        StepSelectFleetInfoModel stepSelectModel =
                (StepSelectFleetInfoModel) intent.getSerializableExtra("stepSelectFleetInfoModel");
        StepSelectVehicleModel stepSelectVehicleModel = null;
        // The vehicle extra is optional. The one-argument start omits it, leaving null, and a
        // failing cast is swallowed, so the presenter also gets null.
        try {
            stepSelectVehicleModel =
                    (StepSelectVehicleModel) intent.getSerializableExtra("stepSelectVehicleModel");
        } catch (Exception ignored) {
        }

        AtomInfoFragment atomInfoFragment = (AtomInfoFragment) getSupportFragmentManager().findFragmentById(R.id.layout_content);
        boolean isNewFragment = atomInfoFragment == null;
        if (isNewFragment) {
            atomInfoFragment = AtomInfoFragment.newInstance();
        }
        // A presenter is built on every onCreate, including when the fragment was restored, and
        // the object is not kept here. A new fragment is added only after its presenter exists.
        new CreateAtomPresenterImpl(this, atomInfoFragment,
                AppSchedulers.getInstance(), stepSelectModel, stepSelectVehicleModel);
        if (isNewFragment) {
            FragmentUtil.addFragment(getSupportFragmentManager(), atomInfoFragment, R.id.layout_content);
        }
    }
}
