/*
 * Drives a multi-step creation wizard: a row of step headers on top and, below it, a list of the
 * current step's entries with a footer next button. currentStep is the step being shown and
 * furthestStep is the highest step unlocked. goToNextStep, goToPreviousStep, header clicks and
 * onDataLoaded move these indexes, and addAtom then redraws the title, description, entry list,
 * next button, position text and create-button state for currentStep. The presenter supplies step
 * data through setAtomList and showAtomResults. Selections made on other screens arrive through
 * bus subscriptions registered in onCreate and are forwarded to the presenter.
 */
package com.renvifen.hgc.module.createatom;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renvifen.hgc.R;
import com.renvifen.hgc.activitys.AddFleetActivity;
import com.renvifen.hgc.activitys.CreateAffiliateAtomActivity;
import com.renvifen.hgc.activitys.ScanerActivity;
import com.renvifen.hgc.adapters.StepAtomInfoAdapter;
import com.renvifen.hgc.adapters.StepCreateAtomAdapter;
import com.renvifen.hgc.holders.EmptyMarkerM;
import com.renvifen.hgc.holders.EventBus;
import com.renvifen.hgc.holders.FleetInfoHolder;
import com.renvifen.hgc.holders.RowsBeanHolder;
import com.renvifen.hgc.holders.VehicleRowsHolder;
import com.renvifen.hgc.model.AtomVehicleModel;
import com.renvifen.hgc.model.BaseAtomModel;
import com.renvifen.hgc.model.CreateAtomModel;
import com.renvifen.hgc.model.SearchUserInfoModel;
import com.renvifen.hgc.model.StepSelectAtomUserModel;
import com.renvifen.hgc.model.StepSelectFleetInfoModel;
import com.renvifen.hgc.model.StepSelectVehicleModel;
import com.renvifen.hgc.module.base.BaseMvpFragment;
import com.renvifen.hgc.views.Dialogs.CustomCancelAndConfirmDialog;
import com.renvifen.hgc.views.MediumBoldTextView;
import com.renvifen.hgc.views.MyTitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the presenter-named interface while being parameterised by the view interface; the
 * inherited presenter field is reached mostly through hasPresenter guards.
 */
public class AtomInfoFragment extends BaseMvpFragment<CreateAtomContract.CreateAtomView>
        implements CreateAtomContract.CreateAtomPresenter {

    public static final String TAG = AtomInfoFragment.class.getSimpleName();

    /**
     * Holds one CreateAtomModel per step, and its item count is the upper bound used everywhere
     * for step indexes.
     */
    private StepCreateAtomAdapter stepAdapter;
    /**
     * Shows only the current step's entries, and addAtom replaces its data on each step change.
     * Its checkSelf flag holds the self/other choice.
     */
    private StepAtomInfoAdapter atomInfoAdapter;
    /**
     * Set only when the host activity implements AtomInfoCallback, otherwise it stays null.
     */
    private AtomInfoCallback callback;
    // highest step the user has unlocked so far
    private int furthestStep = 0;
    // step whose content is currently shown
    private int currentStep = 0;

    @Bind(R.id.layout_title)
    MyTitleBar layoutTitle;
    @Bind(R.id.rv_step)
    RecyclerView rvStep;
    @Bind(R.id.tv_step)
    TextView tvStep;
    @Bind(R.id.iv_interval)
    ImageView ivInterval;

    @Bind(R.id.tv_step_title)
    MediumBoldTextView tvStepTitle;
    @Bind(R.id.tv_desc)
    TextView tvDesc;
    @Bind(R.id.rv_info)
    RecyclerView rvInfo;
    @Bind(R.id.tv_create)
    TextView tvCreate;

    @Bind(R.id.tv_change_for_self)
    TextView tvChangeForSelf;
    private LinearLayout footerView;
    private TextView nextButton;

    /**
     * Puts all step headers in one row, because the span count equals the number of steps: 4 steps
     * give 4 columns.
     */
    private void setupStepGrid(int size) {
        rvStep.setLayoutManager(new GridLayoutManager(getActivity(), size));
        rvStep.setAdapter(stepAdapter);
    }

    /**
     * The bus post happens before the success screen starts and the host activity finishes.
     */
    private void navigateToCreateSucceed(String atomNo, String atomNum, boolean isSelfAtom) {
        EventBus.getInstance().post(new EmptyMarkerM());

        CreateAtomSucceedActivity2.start(getActivity(), atomNo, atomNum, isSelfAtom);
        getActivity().finish();
    }


    /**
     * The arguments bundle is empty, so step data reaches the fragment only through setAtomList.
     */
    public static AtomInfoFragment newInstance() {
        Bundle args = new Bundle();
        AtomInfoFragment fragment = new AtomInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Inflates the footer with no parent and creates the entry adapter over an empty list. It then
     * attaches the footer so the next button sits after the entries. It needs rvInfo bound first.
     */
    private void initFooter() {
        footerView = (LinearLayout) LayoutInflater.from(getActivity())
                .inflate(R.layout.layout_create_atom_footer, null);
        nextButton = (TextView) footerView.findViewById(R.id.tv_next);

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToNextStep();
            }
        });

        atomInfoAdapter = new StepAtomInfoAdapter(new ArrayList<BaseAtomModel>());
        rvInfo.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvInfo.setAdapter(atomInfoAdapter);
        atomInfoAdapter.addFooterView(footerView);
    }


    /**
     * Does nothing on the last step. At the frontier (currentStep == furthestStep) both indexes
     * advance and the header marks the new step as unlocked; otherwise only currentStep advances,
     * revisiting an unlocked step. Example with 4 steps, furthest 2, current 1: the else branch
     * moves current to 2. The next press finds 2 == 2, so both become 3.
     */
    private void goToNextStep() {
        if (currentStep < (stepAdapter.getItemCount() - 1)) {
            if (currentStep == furthestStep && furthestStep < stepAdapter.getItemCount()) {
                furthestStep++;
                currentStep++;
                stepAdapter.setStepPosition(furthestStep);
                stepAdapter.setCheckInfoPosition(currentStep);
                stepAdapter.notifyDataSetChanged();

                // Re-reads the step model from the adapter so the entry list shows the new step.
                addAtom((CreateAtomModel) stepAdapter.getItem(currentStep));
            } else {
                if (currentStep < (stepAdapter.getItemCount() - 1)) {
                    currentStep++;
                    stepAdapter.setCheckInfoPosition(currentStep);
                    stepAdapter.notifyDataSetChanged();

                    addAtom((CreateAtomModel) stepAdapter.getItem(currentStep));
                }
            }
        }
    }


    /**
     * Starts empty, and setAtomList fills it.
     */
    private void initStepAdapter() {
        stepAdapter = new StepCreateAtomAdapter(R.layout.item_step_create_atom, new ArrayList<CreateAtomModel>());
    }

    /**
     * Confirming resets the wizard to step index 1 through onDataLoaded and asks the presenter to
     * clear its data. Cancelling does nothing. onDataLoaded does not redraw the entry list itself.
     */
    private void showReselectUserDialog() {
        final CustomCancelAndConfirmDialog customAlertDialog = new CustomCancelAndConfirmDialog(getActivity(),
                "提示", "您确定删除已选实际使用人并重新选择吗？\n(相关车辆信息也需要重新填写)",
                new CustomCancelAndConfirmDialog.ConfirmCancelListener() {
                    @Override
                    public void onConfirm() {
                        onDataLoaded();
                        if (hasPresenter())
                            presenter.clearData();
                    }


                    @Override
                    public void onCancel() {

                    }
                });
        customAlertDialog.setConfirmText("重选使用人");
        customAlertDialog.centerContent();
        customAlertDialog.show();
    }

    /**
     * Confirming finishes the host activity, and cancelling leaves the wizard as it is.
     */
    private void showExitDialog() {

        final CustomCancelAndConfirmDialog customAlertDialog = new CustomCancelAndConfirmDialog(getActivity(),
                "提示", "确定要退出本次创建运力宝?\n(下次创建需重新填写资料)",
                new CustomCancelAndConfirmDialog.ConfirmCancelListener() {
                    @Override
                    public void onConfirm() {
                        getActivity().finish();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
        customAlertDialog.centerContent();
        customAlertDialog.show();

    }

    /**
     * Shows a two-button confirmation dialog. Only confirming reaches the presenter, through
     * hideProgress.
     */
    @Override
    public void showLoadingDialog() {
        final CustomCancelAndConfirmDialog customAlertDialog = new CustomCancelAndConfirmDialog(getActivity(),
                "创建确认", "本运力宝是您为他人创建的，创建成功后，需实际使用人激活。\n" +
                "您确定要创建本运力宝吗？",
                new CustomCancelAndConfirmDialog.ConfirmCancelListener() {
                    @Override
                    public void onConfirm() {
                        if (hasPresenter())
                            presenter.hideProgress();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
        customAlertDialog.setConfirmText("创建");
        customAlertDialog.show();
    }


    /**
     * Shows the same prompt as showReselectUserDialog. Confirming resets to step index 1 and then
     * calls presenter.hideEmptyView instead of clearData.
     */
    @Override
    public void hideLoadingDialog() {
        final CustomCancelAndConfirmDialog customAlertDialog = new CustomCancelAndConfirmDialog(getActivity(),
                "提示", "您确定删除已选实际使用人并重新选择吗？\n(相关车辆信息也需要重新填写)",
                new CustomCancelAndConfirmDialog.ConfirmCancelListener() {
                    @Override
                    public void onConfirm() {
                        onDataLoaded();
                        if (hasPresenter())
                            presenter.hideEmptyView();
                    }


                    @Override
                    public void onCancel() {

                    }
                });
        customAlertDialog.setConfirmText("重选使用人");
        customAlertDialog.centerContent();
        customAlertDialog.show();
    }

    /**
     * On the first step the back arrow finishes the activity at once; on any later step it asks
     * for confirmation first. Both adapters are created here.
     */
    @Override
    protected void onViewBound(View view) {
        super.onViewBound(view);
        layoutTitle.showBackIcon()
                .setTitle("创建运力宝")
                .setBackClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (currentStep > 0) {
                            showExitDialog();
                        } else {
                            getActivity().finish();
                        }
                    }
                });

        initStepAdapter();
        initFooter();
    }

    /**
     * Rebuilds the whole step area from one step model, and a null model leaves the screen
     * unchanged. It reads currentStep and furthestStep, so callers update those first.
     */
    @Override
    public void addAtom(CreateAtomModel createAtomModel) {
        if (createAtomModel != null) {
            tvStepTitle.setText(createAtomModel.getStepTitle());
            String stepDesc = createAtomModel.getStepDesc();
            // TextUtils.isEmpty hides the description for both null and empty text.
            if (!TextUtils.isEmpty(stepDesc)) {

                tvDesc.setVisibility(View.VISIBLE);
                tvDesc.setText(stepDesc);
            } else {
                tvDesc.setVisibility(View.GONE);
            }
            List<BaseAtomModel> atomStep = createAtomModel.getAtomStep();
            atomInfoAdapter.setNewData(atomStep);

            // The switch-to-self link appears only on step index 1, and only when the presenter's
            // checkValid returns false.
            tvChangeForSelf.setVisibility(View.GONE);
            if (currentStep == 1) {
                if (!presenter.checkValid()) {
                    tvChangeForSelf.setVisibility(View.VISIBLE);
                }
            }


            // The next button shows only when the step has exactly one entry and that entry is
            // valid. Steps with zero or several entries never show it.
            nextButton.setVisibility(View.GONE);
            if (atomStep != null && !atomStep.isEmpty() && atomStep.size() == 1) {
                BaseAtomModel baseAtomModel = atomStep.get(0);
                boolean valid = baseAtomModel.isValid();
                nextButton.setVisibility(valid ? View.VISIBLE : View.GONE);
            }
            // The position is 1-based: currentStep 2 with 5 steps displays 3/5.
            tvStep.setText("当前位置:" + (currentStep + 1) + "/" + stepAdapter.getItemCount());

            List<CreateAtomModel> allAtoms = stepAdapter.getData();
            tvCreate.setEnabled(false);
            // creating is only allowed once every entry of the last step is valid
            boolean lastFull = false;
            if (allAtoms != null && !allAtoms.isEmpty()) {
                CreateAtomModel atomModel = allAtoms.get(allAtoms.size() - 1);
                if (atomModel != null) {
                    List<BaseAtomModel> atomStep1 = atomModel.getAtomStep();
                    if (atomStep1 != null && !atomStep1.isEmpty()) {
                        lastFull = true;
                        for (BaseAtomModel step : atomStep1) {
                            if (!step.isValid()) {
                                lastFull = false;
                                break;
                            }
                        }
                    }
                }
            }
            // Checks the last step's entries, not the current step's. Example with 3 steps:
            // furthestStep 2 and both last-step entries valid enable the button. With furthestStep
            // at 1 the button stays disabled whatever the entries are.
            tvCreate.setEnabled(lastFull && furthestStep == (stepAdapter.getItemCount() - 1));
        }
    }

    @Override
    public void selectUser(StepSelectAtomUserModel item, int currentStep) {
        SearchUserInfoActivity.start(getActivity(), item, currentStep);
    }

    @Override
    public void submitVehicle(String modelNumber, String vehicleBodyColor) {
        SelectVehicleActivity.start(getActivity(), modelNumber, vehicleBodyColor);
    }

    @Override
    public void submitVehicleSelf(String atomNo, String atomNum, boolean isSelfAtom) {
        navigateToCreateSucceed(atomNo, atomNum, isSelfAtom);
    }

    /**
     * The column count is set from the list size before the data is set. An empty list gives a
     * span count of 0, which GridLayoutManager rejects with an IllegalArgumentException.
     */
    @Override
    public void setAtomList(List<CreateAtomModel> allStep) {
        setupStepGrid(allStep.size());
        stepAdapter.setNewData(allStep);
    }

    @Override
    public void queryVehicle(String modelNumber, String vehicleBodyColor) {
        CreateVehicleActivity.start(getActivity(), false, modelNumber, vehicleBodyColor);
    }

    /**
     * Takes the entry at currentStep from the full list, so the list needs at least currentStep +
     * 1 items or get throws IndexOutOfBoundsException.
     */
    @Override
    public void showAtomResults(List<CreateAtomModel> atomResults) {
        addAtom(atomResults.get(currentStep));
    }

    @Override
    public boolean isEmpty() {
        return atomInfoAdapter.isCheckSelf();
    }

    /**
     * Opens the scanner with extra_form set to 2. The camera is the only permission
     * getRequiredPermissions lists.
     */
    @Override
    protected void onPermissionsReady() {
        super.onPermissionsReady();
        Intent intent = new Intent(getActivity(), ScanerActivity.class);
        intent.putExtra("extra_form", 2);
        startActivity(intent);
    }

    @Override
    protected String[] getRequiredPermissions() {
        return new String[]{Manifest.permission.CAMERA};
    }

    /**
     * Attaches three listeners. Header clicks jump between unlocked steps, entry child clicks
     * start scanning, manual entry or the self/other choice, and whole-row clicks are dispatched
     * by entry type.
     */
    @Override
    protected void onAfterViews() {
        super.onAfterViews();
        stepAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.rl_step:
                        // A click on a locked step (position > furthestStep) is ignored, and
                        // furthestStep never changes here, so jumping back keeps progress.
                        // Example: with furthest at 2, clicking 3 does nothing and clicking 0
                        // shows step 0.
                        if (position <= furthestStep) {
                            currentStep = position;
                            stepAdapter.setCheckInfoPosition(position);
                            stepAdapter.notifyDataSetChanged();

                            addAtom((CreateAtomModel) stepAdapter.getItem(position));
                        }
                        break;
                }
            }
        });

        atomInfoAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    // Scan and re-scan go through the permission request, while code entry and
                    // re-code open AddFleetActivity directly.
                    case R.id.tv_scan:
                        requestMissingPermissions();
                        break;
                    case R.id.tv_code:
                        AddFleetActivity.start(getActivity());
                        break;
                    case R.id.rl_re_scan:
                        requestMissingPermissions();
                        break;
                    case R.id.rl_re_code:
                        AddFleetActivity.start(getActivity());
                        break;
                    // The self/other choice only flips the adapter flag and redraws the list;
                    // nothing else is updated here.
                    case R.id.rl_self:
                        atomInfoAdapter.setCheckSelf(true);
                        atomInfoAdapter.notifyDataSetChanged();
                        break;
                    case R.id.rl_other:
                        atomInfoAdapter.setCheckSelf(false);
                        atomInfoAdapter.notifyDataSetChanged();
                        break;
                }
            }
        });
        atomInfoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                BaseAtomModel item = atomInfoAdapter.getItem(position);
                if (item != null) {
                    if (item instanceof StepSelectFleetInfoModel) {
                        // fleet entries are handled through their child views
                    } else if (item instanceof StepSelectAtomUserModel) {
                        if (hasPresenter())
                            presenter.showAtomList(atomInfoAdapter.getData(), (StepSelectAtomUserModel) item);
                    } else if (item instanceof StepSelectVehicleModel) {
                        if (hasPresenter()) {
                            // For a vehicle row, the presenter's checkValid result chooses between
                            // showEmptyView and showError.
                            if (presenter.checkValid()) {

                                presenter.showEmptyView();
                            } else {

                                presenter.showError();
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_step_create_atom;
    }

    /**
     * The fragment registers on the bus here and unregisters in onDestroy, so its subscriptions
     * cover the whole fragment lifetime rather than only the view's. A host implementing
     * AtomInfoCallback receives this fragment through bindFragment.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getInstance().register(this);
        if (getActivity() instanceof AtomInfoCallback) {
            callback = (AtomInfoCallback) getActivity();
            callback.bindFragment(this);
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getInstance().unregister(this);
        super.onDestroy();
    }

    /**
     * Each subscriber ignores a null holder and forwards the unpacked payload only when a
     * presenter is attached.
     */
    @com.squareup.otto.Subscribe
    public void onUpdateCarNumAndCarColor(VehicleRowsHolder vehicleRowsHolder) {
        if (vehicleRowsHolder == null) return;
        AtomVehicleModel.Rows rows = vehicleRowsHolder.getRows();
        if (hasPresenter())
            presenter.onVehicleRowSelected(rows);
    }

    @com.squareup.otto.Subscribe
    public void onUpdateFleetInfoOtto(FleetInfoHolder fleetInfoHolder) {
        if (fleetInfoHolder == null) return;
        StepSelectFleetInfoModel fleetInfo = fleetInfoHolder.getFleetInfo();
        if (hasPresenter())
            presenter.onFleetSelected(fleetInfo);
    }

    @com.squareup.otto.Subscribe
    public void onUpdateUserInfoOtto(RowsBeanHolder rowsBeanHolder) {
        if (rowsBeanHolder == null) return;
        SearchUserInfoModel.RowsBean row = rowsBeanHolder.getRow();
        if (hasPresenter()) {
            presenter.onUserInfoSelected(row);
        }
    }


    /**
     * Reached through the listeners set in the view binder. Change-for-self asks for confirmation
     * once furthestStep is past 1, and otherwise clears the presenter data at once. Create hands
     * off to presenter.showProgress.
     */
    @OnClick({R.id.tv_change_for_self, R.id.tv_create})
    public void onViewClicked(final View view) {
        switch (view.getId()) {
            case R.id.tv_change_for_self:
                if (furthestStep > 1) {
                    showReselectUserDialog();
                } else {
                    if (hasPresenter())
                        presenter.clearData();
                }

                break;
            case R.id.tv_create:
                if (hasPresenter())
                    presenter.showProgress();
                break;
        }
    }

    /**
     * presenter.start runs after the superclass has created the view and is skipped when no
     * presenter is attached.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (hasPresenter()) {
            presenter.start();
        }
    }

    /**
     * Moves back one step without touching furthestStep, so later steps stay unlocked. On step 0
     * it finishes the activity, and once the fragment is detached it does nothing.
     */
    public void goToPreviousStep() {
        if (!isDetached()) {
            if (currentStep > 0) {
                currentStep--;
                stepAdapter.setCheckInfoPosition(currentStep);
                stepAdapter.notifyDataSetChanged();
                addAtom((CreateAtomModel) stepAdapter.getItem(currentStep));
            } else {
                getActivity().finish();
            }
        }
    }

    /**
     * Preselects the self option in the entry list.
     */
    @Override
    public void onDataEmpty() {
        atomInfoAdapter.setCheckSelf(true);
        atomInfoAdapter.notifyDataSetChanged();
    }

    /**
     * Forces both indexes to 1, keeping only the first two steps unlocked: from current 3 and
     * furthest 3, both become 1. It does not call addAtom, so the entry list is not redrawn here.
     */
    @Override
    public void onDataLoaded() {
        currentStep = 1;
        furthestStep = 1;
        stepAdapter.setStepPosition(furthestStep);
        stepAdapter.setCheckInfoPosition(currentStep);
        stepAdapter.notifyDataSetChanged();
    }

    /**
     * Leaves the wizard for CreateAffiliateAtomActivity and finishes the host activity.
     */
    @Override
    public void onLoadFailed() {
        CreateAffiliateAtomActivity.start(getActivity());
        getActivity().finish();
    }
}
