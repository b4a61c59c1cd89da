/*
 * Drives a multi-step creation flow: it builds a list of step models (fleet, optionally the actual
 * user, vehicle, and a confirm step that gathers the items of the earlier steps), hands it to the
 * view, and rewrites items in place as the view reports fleet, user and vehicle choices. The list
 * in atomModels, together with forSelf, loginCustomerId and currentCustomerId, is the state every
 * handler shares, and that list stays empty until start() loads it. On submit, values are read
 * from the confirm step, middle dots are stripped from the plate, and one of two HTTP requests is
 * sent depending on forSelf. Requests run on the IO scheduler and report on the main scheduler,
 * and their callbacks check view.isAttached() before touching the view.
 */
package com.renvifen.hgc.module.createatom;

import android.content.Context;
import android.text.TextUtils;

import com.renvifen.hgc.R;
import com.renvifen.hgc.access.error.HttpErrorConsumer;
import com.renvifen.hgc.access.error.MessageErrorConsumer;
import com.renvifen.hgc.access.error.TokenRefreshRetry;
import com.renvifen.hgc.access.error.UnauthorizedRetry;
import com.renvifen.hgc.access.http.ApiClient;
import com.renvifen.hgc.access.http.ApiService;
import com.renvifen.hgc.managers.UserAuthManager;
import com.renvifen.hgc.model.AtomVehicleModel;
import com.renvifen.hgc.model.BaseAtomModel;
import com.renvifen.hgc.model.CreateAccountOilModel;
import com.renvifen.hgc.model.CreateAtomForOther;
import com.renvifen.hgc.model.CreateAtomModel;
import com.renvifen.hgc.model.HttpStatus;
import com.renvifen.hgc.model.SearchUserInfoModel;
import com.renvifen.hgc.model.StepSelectAtomUserModel;
import com.renvifen.hgc.model.StepSelectFleetInfoModel;
import com.renvifen.hgc.model.StepSelectVehicleModel;
import com.renvifen.hgc.utils.AppUtils;
import com.renvifen.hgc.utils.ConstantPrefs;
import com.renvifen.hgc.utils.LogUtils;
import com.renvifen.hgc.utils.network.SchedulerProvider;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Its UI peer is held as the CreateAtomContract.CreateAtomPresenter-typed field view, and every UI
 * call below goes through that field.
 */
public class CreateAtomPresenterImpl implements CreateAtomContract.CreateAtomView {
    public static final String TAG = CreateAtomPresenterImpl.class
            .getSimpleName();

    private CreateAtomContract.CreateAtomPresenter view;

    /**
     * Live step list, rebuilt by buildStepsWithVehicle or buildStepsWithUser and then mutated in
     * place by the apply and clear handlers before each view.showAtomResults. Once loaded, its
     * last element is always the confirm step, which the submit methods read.
     */
    private List<CreateAtomModel> atomModels = new ArrayList<>();

    /**
     * Each request method clears this container before adding its own subscription, so it tracks
     * at most one request; detachView clears it as well.
     */
    private io.reactivex.disposables.CompositeDisposable compositeDisposable;

    private ApiClient httpManager;

    private SchedulerProvider schedulerProvider;

    private Context appContext;

    private UserAuthManager userManager;

    /**
     * Starts true and stays true until a different customer is chosen in applyCustomerToSteps. clearData()
     * sets it back to true.
     */
    private boolean forSelf = true;

    private StepSelectFleetInfoModel fleetInfo;

    private StepSelectVehicleModel vehicleInfo;

    /**
     * Customer the user step currently targets. It is -1 until buildUserStep sets it to the login
     * customer, then onUserInfoSelected changes it and clearData resets it; in the three-step flow
     * it stays -1.
     */
    private int currentCustomerId = -1;

    /**
     * Login customer id, set only in buildUserStep and compared with currentCustomerId to derive
     * forSelf.
     */
    private int loginCustomerId = -1;

    private boolean enableAutoSelect = true;

    public CreateAtomPresenterImpl(Context context, CreateAtomContract.CreateAtomPresenter
            view, SchedulerProvider schedulerProvider,
                                   StepSelectFleetInfoModel fleetInfo,
                                   StepSelectVehicleModel vehicleInfo) {
        // Only the application context is stored, so the presenter does not keep a reference to
        // the passed context.
        this.appContext = context.getApplicationContext();
        this.view = view;
        this.schedulerProvider = schedulerProvider;
        userManager = UserAuthManager.getInstance(appContext);
        this.fleetInfo = fleetInfo;
        this.vehicleInfo = vehicleInfo;
        httpManager = ApiClient.getInstance(appContext);
        compositeDisposable = new io.reactivex.disposables.CompositeDisposable();
        // Registers with the view after all fields are set, so any call back from the view finds a
        // fully built presenter.
        this.view.setPresenter(this);
    }

    /**
     * 构建选择车辆步骤
     */
    private CreateAtomModel buildVehicleStep(String prefix, StepSelectVehicleModel vehicleModel) {
        //选择车辆（组装逻辑与为自己开卡一致)
        CreateAtomModel vehicleStep = new CreateAtomModel();
        vehicleStep.setDisableIcon(R.mipmap.ic_step2_gray_s);
        vehicleStep.setEnableIcon(R.mipmap.ic_step2_blue_s);
        vehicleStep.setBigEnableIcon(R.mipmap.ic_step2_blue_b);
        // prefix is the step number: "2." in the three-step flow and "3." in the four-step flow.
        vehicleStep.setStepTitle(prefix + "请选择您的车辆");
        vehicleStep.setStepDesc("");
        vehicleStep.setDoingOrCompleteStep(false);
        List<BaseAtomModel> vehicleBaseModel = new ArrayList<>();
        vehicleBaseModel.clear();
        StepSelectVehicleModel vehicleModel2 = new StepSelectVehicleModel();
        // Row type codes used in this file: 1 for the fleet row, 2 for the user row, 3 for the
        // vehicle row.
        vehicleModel2.setType(3);
        // With no preset vehicle the row is invalid, with empty plate fields and id 0. This is the
        // same empty state that hideEmptyView() and clearData() restore.
        if (vehicleModel == null) {
            vehicleModel2.setValid(false);
            vehicleModel2.setVehicleNo("");
            vehicleModel2.setVehicleNoColor("");
            vehicleModel2.setVehicleId(0);
        } else {
            // A preset vehicle is copied as given and marked valid even if its plate is empty;
            // unlike applyVehicleToSteps, the plate is not passed through AppUtils.insertMiddleDot
            // here.
            vehicleModel2.setVehicleNo(TextUtils.isEmpty(vehicleModel.getVehicleNo()) ? "" :
                    vehicleModel.getVehicleNo());
            vehicleModel2.setVehicleNoColor(TextUtils.isEmpty(vehicleModel.getVehicleNoColor())
                    ? "" : vehicleModel.getVehicleNoColor());
            vehicleModel2.setVehicleId(vehicleModel.getVehicleId());
            vehicleModel2.setValid(true);
        }
        vehicleBaseModel.add(vehicleModel2);
        vehicleStep.setAtomStep(vehicleBaseModel);
        return vehicleStep;
    }

    /**
     * 构建选择实际使用人步骤
     */
    private CreateAtomModel buildUserStep(String username, String mobile) {
        // 构建第二步，选择实际使用人
        CreateAtomModel userStep = new CreateAtomModel();
        userStep.setDisableIcon(R.mipmap.ic_step3_gray_s);
        userStep.setEnableIcon(R.mipmap.ic_step3_blue_s);
        userStep.setBigEnableIcon(R.mipmap.ic_step3_blue_b);
        userStep.setStepTitle("2.请选择实际使用人");
        userStep.setStepDesc("");
        userStep.setDoingOrCompleteStep(false);
        List<BaseAtomModel> userBaseModel = new ArrayList<>();
        userBaseModel.clear();
        StepSelectAtomUserModel userModel2 = new StepSelectAtomUserModel();
        userModel2.setType(2);
        userModel2.setUserName(TextUtils.isEmpty(username) ? "" : username);
        userModel2.setMobile(TextUtils.isEmpty(mobile) ? "" : mobile);
        // Also pins loginCustomerId and currentCustomerId to the logged-in customer; because this
        // is the only place loginCustomerId is set, both stay -1 outside the four-step flow.
        Integer customId = Integer.valueOf(userManager.getCustomerId());
        userModel2.setCustomId(customId);
        loginCustomerId = customId;
        currentCustomerId = customId;
        userModel2.setOtherUserName("");
        userModel2.setOtherMobile("");
        // -1 means no other customer chosen yet; clearData later resets this id to 0.
        userModel2.setOtherCustomId(-1);
        userModel2.setValid(true);
        // Takes the field's current value, so a rebuild keeps whatever forSelf was last set to.
        userModel2.setForSelf(forSelf);
        userBaseModel.add(userModel2);
        userStep.setAtomStep(userBaseModel);
        return userStep;
    }

    /**
     * Must be called after the earlier steps are in atomModels, since its item list collects every
     * item of those steps; in the four-step flow that is the fleet, user and vehicle rows.
     */
    private CreateAtomModel buildConfirmStep(String prefix, List<CreateAtomModel> atomModels) {
        //确认信息
        CreateAtomModel confirmStep = new CreateAtomModel();
        confirmStep.setDisableIcon(R.mipmap.ic_step4_gray_s);
        confirmStep.setEnableIcon(R.mipmap.ic_step4_blue_s);
        confirmStep.setBigEnableIcon(R.mipmap.ic_step4_blue_b);
        confirmStep.setStepTitle(prefix + "运力宝信息如下，是否立即创建？");
        confirmStep.setStepDesc("");
        confirmStep.setDoingOrCompleteStep(false);
        List<BaseAtomModel> confirmBaseModel = new ArrayList<>();
        confirmBaseModel.clear();
        for (CreateAtomModel tempSteps : atomModels) {
            confirmBaseModel.addAll(tempSteps.getAtomStep());
        }
        confirmStep.setAtomStep(confirmBaseModel);
        return confirmStep;
    }

    /**
     * 构建为自己开卡步骤
     */
    private List<CreateAtomModel> buildStepsWithVehicle(StepSelectVehicleModel vehicleModel) {
        // Clearing the shared list first makes a second call replace the steps rather than append
        // to them.
        atomModels.clear();
        // 1.构建第一步：选择车队
        CreateAtomModel fleetStep = buildFleetStep(fleetInfo);
        atomModels.add(fleetStep);
        // 2 .构建第二步，选择车牌号
        CreateAtomModel vehicleStep = buildVehicleStep("2.", vehicleModel);
        atomModels.add(vehicleStep);
        //3、确认信息
        CreateAtomModel confirmStep = buildConfirmStep("3.", atomModels);
        atomModels.add(confirmStep);
        return atomModels;
    }

    /**
     * 构建为他人开卡开通网络货运步骤
     */
    private List<CreateAtomModel> buildStepsWithUser(String username, String mobile,
                                                     StepSelectVehicleModel vehicleModel2) {
        atomModels.clear();
        // 1.构建第一步：选择车队
        CreateAtomModel fleetStep = buildFleetStep(fleetInfo);
        atomModels.add(fleetStep);
        // 2.构建选人步骤
        CreateAtomModel userStep = buildUserStep(TextUtils.isEmpty(username) ? "" : username,
                TextUtils.isEmpty(mobile) ? "" : mobile);
        atomModels.add(userStep);
        // 3.构建第三步，选择车牌号
        CreateAtomModel vehicleStep = buildVehicleStep("3.", vehicleModel2);
        atomModels.add(vehicleStep);
        //4、确认信息
        CreateAtomModel confirmStep = buildConfirmStep("4.", atomModels);
        atomModels.add(confirmStep);
        return atomModels;
    }

    /**
     * 去掉车牌号中的间隔点后为自己开通网路货运
     */
    private void formatAndRequestOilCard(String vehicleNo, String vehicleNumberColor,
                                         String carrierId) {
        String formatVehicleNo = vehicleNo;
        // Removes every U+00B7 middle dot from the display form of the plate, e.g. "AB·123"
        // becomes "AB123"; null or empty plates pass through unchanged.
        if (!TextUtils.isEmpty(vehicleNo) && vehicleNo.contains("\u00b7")) {
            formatVehicleNo = vehicleNo.replace("\u00b7", "");
        }
        LogUtils.log(TAG, "formatVehicleNo " + formatVehicleNo);
        requestOilCard(formatVehicleNo, vehicleNumberColor, carrierId);
    }

    /**
     * 去掉车牌号中的间隔点后为他人开通网路货运
     */
    private void formatAndRequestOtherCard(String vehicleNo, String vehicleNumberColor,
                                           String carrierId, int drawerId, int driverCustomId) {
        // Same stripping as formatAndRequestOilCard; drawerId and driverCustomId are forwarded
        // unchanged.
        String formatVehicleNo = vehicleNo;
        if (!TextUtils.isEmpty(vehicleNo) && vehicleNo.contains("\u00b7")) {
            formatVehicleNo = vehicleNo.replace("\u00b7", "");
        }
        LogUtils.log(TAG, "formatVehicleNo " + formatVehicleNo);
        requestOtherCard(formatVehicleNo, vehicleNumberColor, carrierId, drawerId, driverCustomId);
    }

    /**
     * 构建第一步选择车队步骤
     */
    private CreateAtomModel buildFleetStep(StepSelectFleetInfoModel fleetInfo) {
        //1、选择车队
        CreateAtomModel fleetStep = new CreateAtomModel();
        fleetStep.setDisableIcon(R.mipmap.ic_step1_gray_s);
        fleetStep.setEnableIcon(R.mipmap.ic_step1_blue_s);
        fleetStep.setBigEnableIcon(R.mipmap.ic_step1_blue_b);
        fleetStep.setStepTitle("1.请选择您的网络车队吧");
        fleetStep.setStepDesc("");
        // The fleet step is the only step built as the current one; the other builders pass false.
        fleetStep.setDoingOrCompleteStep(true);
        List<BaseAtomModel> fleetBaseModel = new ArrayList<>();
        fleetBaseModel.clear();
        StepSelectFleetInfoModel fleetInfoModel = new StepSelectFleetInfoModel();
        fleetInfoModel.setType(1);

        // A null input yields an empty, invalid fleet row; otherwise the input's own valid flag is
        // copied, whereas applyFleetToSteps always sets valid to true.
        if (fleetInfo == null) {
            fleetInfoModel.setAbbrName("");
            fleetInfoModel.setCustomId("");
            fleetInfoModel.setFleet(false);
            fleetInfoModel.setValid(false);
        } else {
            fleetInfoModel.setAbbrName(TextUtils.isEmpty(fleetInfo.getAbbrName()) ?
                    "" : fleetInfo.getAbbrName());
            fleetInfoModel.setCustomId(fleetInfo.getCustomId());
            fleetInfoModel.setFleet(fleetInfo.isFleet());
            fleetInfoModel.setValid(fleetInfo.isValid());
        }
        fleetBaseModel.add(fleetInfoModel);
        fleetStep.setAtomStep(fleetBaseModel);
        return fleetStep;
    }

    /**
     * 应用选择车队到各个步骤
     */
    private void applyFleetToSteps(StepSelectFleetInfoModel fleetResult) {
        // Walks every step, the confirm step included, because the confirm step holds a fleet item
        // as well; nothing changes before start() has filled atomModels.
        if (fleetResult != null && atomModels != null && !atomModels.isEmpty()) {
            for (CreateAtomModel baseModel : atomModels) {
                List<BaseAtomModel> atomBaseModelList = baseModel.getAtomStep();
                for (BaseAtomModel model : atomBaseModelList) {
                    if (model instanceof StepSelectFleetInfoModel) { //车队基本信息
                        ((StepSelectFleetInfoModel) model).setAbbrName(fleetResult.getAbbrName());
                        ((StepSelectFleetInfoModel) model).setCustomId(fleetResult.getCustomId());
                        ((StepSelectFleetInfoModel) model).setFleet(fleetResult.isFleet());
                        // Set to valid regardless of fleetResult.isValid().
                        model.setValid(true);
                    }
                }
            }
        }
    }

    private void loadSteps() {
        List<CreateAtomModel> atomModelList = new ArrayList<>();
        atomModelList.clear();
        // Auth type 32 selects the four-step flow, with the user step seeded from the login
        // customer's name and cached mobile; any other value gives the three-step flow.
        if (userManager.getAuthType() == 32) {
            atomModelList.addAll(buildStepsWithUser(userManager.getCustomerName(), ConstantPrefs.getCacheLoginMobile(appContext), vehicleInfo));
        } else {
            atomModelList.addAll(buildStepsWithVehicle(vehicleInfo));
        }
        // The view receives the full list, but only the first step, the fleet step, is added for
        // display.
        view.setAtomList(atomModelList);
        if (atomModelList != null && !atomModelList.isEmpty()) {
            view.addAtom(atomModelList.get(0));
        }
    }

    @Override
    public void start() {
        // Steps are built only while the view is attached; otherwise atomModels stays empty and
        // the handlers that check for an empty list change nothing.
        if (view.isAttached()) {
            loadSteps();
        }
    }

    @Override
    public void onVehicleRowSelected(AtomVehicleModel.Rows selectVehicle) {
        // The selected server row is converted into a valid vehicle model; a null selection is
        // ignored.
        if (selectVehicle != null) {
            StepSelectVehicleModel vehicleModel = new StepSelectVehicleModel();
            vehicleModel.setVehicleId(selectVehicle.getVehicle_id());
            vehicleModel.setVehicleNo(selectVehicle.getVehicle_no());
            vehicleModel.setVehicleNoColor(selectVehicle
                    .getVehicle_number_color());
            vehicleModel.setValid(true);
            applyVehicleToSteps(vehicleModel);
            view.showAtomResults(atomModels);
        }
    }

    /**
     * 车牌号选择
     */
    private void applyVehicleToSteps(StepSelectVehicleModel vehicleModel) {
        // Every vehicle row, in both the vehicle step and the confirm step, gets the new id, the
        // color (empty when missing) and the plate passed through AppUtils.insertMiddleDot; the
        // submit paths later remove any U+00B7 from the plate.
        if (vehicleModel != null && atomModels != null && !atomModels.isEmpty()) {
            for (CreateAtomModel baseModel : atomModels) {
                List<BaseAtomModel> atomBaseModelList = baseModel.getAtomStep();
                //添加车牌号
                for (BaseAtomModel model : atomBaseModelList) {
                    if (model instanceof StepSelectVehicleModel) {//车牌号修改
                        model.setValid(true);
                        ((StepSelectVehicleModel) model).setVehicleNoColor(TextUtils.isEmpty
                                (vehicleModel.getVehicleNoColor()) ? "" : vehicleModel.getVehicleNoColor());
                        ((StepSelectVehicleModel) model).setVehicleNo(AppUtils.insertMiddleDot(vehicleModel.getVehicleNo()));
                        ((StepSelectVehicleModel) model).setVehicleId(vehicleModel.getVehicleId());
                    }
                }

            }
        }
    }

    @Override
    public void onUserInfoSelected(SearchUserInfoModel.RowsBean rowsBean) {
        if (rowsBean != null) {
            int customerId = rowsBean.getCustomerId();
            LogUtils.log(TAG, "customerId " + customerId + " mCurrentSelectCustomId " + currentCustomerId);
            // Choosing the customer that is already targeted does nothing, e.g. with
            // currentCustomerId 200, picking 200 again skips the update.
            if (customerId != currentCustomerId) {
                // Updated before applyCustomerToSteps because that method derives forSelf from
                // currentCustomerId.
                currentCustomerId = rowsBean.getCustomerId();
                view.onDataLoaded();
                applyCustomerToSteps(rowsBean);
                view.onDataEmpty();
                view.showAtomResults(atomModels);
            }
        }
    }

    /**
     * 应用选择用户数据到各个步骤
     */
    private void applyCustomerToSteps(SearchUserInfoModel.RowsBean rowsBean) {
        if (rowsBean != null && atomModels != null && !atomModels.isEmpty()) {
            for (CreateAtomModel baseModel : atomModels) {
                List<BaseAtomModel> atomBaseModelList = baseModel.getAtomStep();
                for (BaseAtomModel model : atomBaseModelList) {
                    if (model instanceof StepSelectAtomUserModel) { //使用人信息
                        // forSelf is true only when the chosen customer is the login customer.
                        // With login 100, choosing 200 gives false and fills the other-customer
                        // fields with 200's name, mobile and id, while choosing 100 gives true and
                        // leaves those fields as they were.
                        forSelf = loginCustomerId == currentCustomerId;
                        ((StepSelectAtomUserModel) model).setForSelf(forSelf);
                        if (!forSelf) {
                            ((StepSelectAtomUserModel) model).setOtherUserName(rowsBean.getCustomerName());
                            ((StepSelectAtomUserModel) model).setOtherMobile(rowsBean.getMobile());
                            ((StepSelectAtomUserModel) model).setOtherCustomId(rowsBean.getCustomerId());
                        }
                    }
                    // Any customer change clears every vehicle row, so a vehicle must be chosen
                    // again for the new customer.
                    if (model instanceof StepSelectVehicleModel) {// 置空车牌号
                        ((StepSelectVehicleModel) model).setValid(false);
                        ((StepSelectVehicleModel) model).setVehicleNo("");
                        ((StepSelectVehicleModel) model).setVehicleNoColor("");
                        ((StepSelectVehicleModel) model).setVehicleId(0);
                    }
                }
            }
        }
    }


    @Override
    public void onFleetSelected(StepSelectFleetInfoModel fleetResult) {
        if (fleetResult != null) {
            applyFleetToSteps(fleetResult);
            view.showAtomResults(atomModels);
        }
    }

    /**
     * 操作选择用户
     */
    @Override
    public void showAtomList(List<BaseAtomModel> atomModels, StepSelectAtomUserModel baseAtomModel) {
        // With exactly one item the view is asked to pick a user, scoped to loginCustomerId when
        // forSelf holds and otherwise to baseAtomModel's otherCustomId, e.g. 200 when forSelf is
        // false and otherCustomId is 200. In that second case baseAtomModel must not be null. A
        // longer list only hides the loading dialog, and a null or empty list does nothing.
        if (atomModels != null && !atomModels.isEmpty()) {
            if (atomModels.size() == 1) {
                int customerId = checkValid() ? loginCustomerId : baseAtomModel.getOtherCustomId();
                view.selectUser(baseAtomModel, customerId);
            } else {
                view.hideLoadingDialog();
            }
        }
    }

    /**
     * 检查是否本人
     */
    @Override
    public boolean checkValid() {
        return forSelf;
    }

    @Override
    public void detachView() {
        if (compositeDisposable != null) {
            // clear() rather than dispose() drops pending callbacks but keeps the container usable
            // for later requests.
            compositeDisposable.clear();
        }
    }

    @Override
    public void showProgress() {
        // When forSelf holds, it reads the fleet customId and the vehicle plate and color from the
        // confirm step, the last step, and sends the self request. Otherwise it only shows the
        // loading dialog; hideProgress sends the other-customer request.
        if (atomModels != null && !atomModels.isEmpty()) {
            if (forSelf) {
                CreateAtomModel confirmStep = atomModels.get(atomModels.size() - 1);
                if (confirmStep != null) {
                    List<BaseAtomModel> atomBaseModels = confirmStep.getAtomStep();
                    if (atomBaseModels != null) {
                        String vehicleNo = "";
                        String vehicleNumberColor = "";
                        String carrierId = "";
                        // A missing fleet or vehicle row leaves its value as an empty string, and
                        // that value is still sent.
                        for (BaseAtomModel baseModel : atomBaseModels) {
                            if (baseModel instanceof StepSelectFleetInfoModel) {
                                carrierId = ((StepSelectFleetInfoModel) baseModel).getCustomId();
                            } else if (baseModel instanceof StepSelectVehicleModel) {
                                vehicleNumberColor = ((StepSelectVehicleModel) baseModel).getVehicleNoColor();
                                vehicleNo = ((StepSelectVehicleModel) baseModel).getVehicleNo();
                            }
                        }
                        formatAndRequestOilCard(vehicleNo, vehicleNumberColor, carrierId);
                    }
                }
            } else {
                view.showLoadingDialog();
            }
        }
    }

    /**
     * 为他人开通网路货运
     */
    @Override
    public void hideProgress() {
        // Reads the last element as the confirm step, so atomModels must already be loaded.
        CreateAtomModel confirmStep = atomModels.get(atomModels.size() - 1);
        if (confirmStep != null) {
            List<BaseAtomModel> atomBaseModels = confirmStep.getAtomStep();
            if (atomBaseModels != null) {
                String vehicleNo = "";
                String vehicleNumberColor = "";
                String carrierId = "";
                for (BaseAtomModel baseModel : atomBaseModels) {
                    if (baseModel instanceof StepSelectFleetInfoModel) {
                        carrierId = ((StepSelectFleetInfoModel) baseModel).getCustomId();
                    } else if (baseModel instanceof StepSelectVehicleModel) {
                        vehicleNumberColor = ((StepSelectVehicleModel) baseModel).getVehicleNoColor();
                        vehicleNo = ((StepSelectVehicleModel) baseModel).getVehicleNo();
                    }
                }
                // drawerId falls back to the login customer when view.isEmpty() is true. With
                // login 100 and current 200, that gives drawer 100 and driver 200; otherwise both
                // are 200.
                int drawerId = view.isEmpty() ? loginCustomerId : currentCustomerId;
                int driverCustomId = currentCustomerId;
                LogUtils.log(TAG, "vehicleNo " + vehicleNo + " vehicleNumberColor " + vehicleNumberColor
                        + " carrierId " + carrierId + "loginCusomId " + loginCustomerId + " drawerId " + drawerId
                        + " driverCustomId " + driverCustomId);
                formatAndRequestOtherCard(vehicleNo, vehicleNumberColor, carrierId, drawerId, driverCustomId);
            }
        }
    }

    /**
     * 提交所选车队和车辆
     */
    @Override
    public void showEmptyView() {
        // Sends the fleet customId and vehicle id from the confirm step to view.submitVehicle;
        // with no vehicle chosen the id stays 0 and is sent as "0".
        if (atomModels != null && !atomModels.isEmpty()) {
            CreateAtomModel confirmStep = atomModels.get(atomModels.size() - 1);
            if (confirmStep != null) {
                List<BaseAtomModel> atomBaseModels = confirmStep.getAtomStep();
                String carrierId = "";
                int vehicleId = 0;
                for (BaseAtomModel baseModel : atomBaseModels) {
                    if (baseModel instanceof StepSelectFleetInfoModel) {
                        carrierId = ((StepSelectFleetInfoModel) baseModel).getCustomId();
                    }
                    if (baseModel instanceof StepSelectVehicleModel) {
                        vehicleId = ((StepSelectVehicleModel) baseModel).getVehicleId();
                    }
                }
                view.submitVehicle(carrierId, String.valueOf
                        (vehicleId));
            }
        }
    }

    private void requestOilCard(String vehicleNo, String vehicleNumberColor, String carrierId) {
        // When offline it reports the error and returns before showing progress, so no request is
        // sent.
        if (!AppUtils.isNetworkAvailable(appContext)) {
            if (view.isAttached()) {
                view.showNetworkError();
            }
            return;
        }
        // Drops any earlier request first, so only the newest response reaches the view.
        compositeDisposable.clear();
        view.showProgress();
        String data = buildRequestJson(vehicleNo, vehicleNumberColor, carrierId);
        // TokenRefreshRetry decides whether to resubscribe after an error; the call runs on the IO
        // scheduler and its results arrive on the main scheduler.
        io.reactivex.disposables.Disposable disposable = httpManager.createService(ApiService.class)
                .createAccountOil(data)
                .retryWhen(new TokenRefreshRetry(appContext))
                .subscribeOn(schedulerProvider.ioScheduler())
                .observeOn(schedulerProvider.mainThreadScheduler())
                .doFinally(new io.reactivex.functions.Action() {
                    @Override
                    public void run() {
                        if (view.isAttached()) {
                            view.hideProgress();
                        }
                    }
                })
                .subscribe(new io.reactivex.functions.Consumer<HttpStatus<CreateAccountOilModel>>() {
                    @Override
                    public void accept(HttpStatus<CreateAccountOilModel> accountOilModelHttpStatus) {
                        if (view.isAttached()) {
                            CreateAccountOilModel resultData = accountOilModelHttpStatus
                                    .getDatas();
                            String platformChip = resultData.getCard_no();
                            String activation = resultData.getActivation();
                            String financeChip = resultData.getId();
                            // The platform carrier id is stored in UserAuthManager before the view
                            // is notified.
                            userManager.setPlatformCarrierId(resultData.getPlatformCarrier());
                            // Only the exact string "1" counts as activated; null, empty or any
                            // other value gives false.
                            boolean isActivation = (!TextUtils.isEmpty(activation) &&
                                    activation.equals("1"));
                            view.submitVehicleSelf(platformChip, financeChip, isActivation);
                        }
                    }
                }, new MessageErrorConsumer() {
                    @Override
                    protected void onError() {
                        super.onError();
                        if (view.isAttached()) {
                            view.showRequestError2();
                        }
                    }

                    @Override
                    protected void onApiError(String errMsg, String respBody) {
                        super.onApiError(errMsg, respBody);
                        if (view.isAttached()) {
                            view.showMessage(errMsg);
                        }
                    }
                });
        compositeDisposable.add(disposable);
    }

    /**
     * Builds the self-request body with keys vehicleNo, vehicleNumberColor and carrierId; on
     * JSONException the stack trace is printed and whatever was put so far is returned.
     */
    private String buildRequestJson(String vehicleNo, String vehicleNumberColor, String carrierId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("vehicleNo", vehicleNo);
            jsonObject.put("vehicleNumberColor", vehicleNumberColor);
            jsonObject.put("carrierId", carrierId);
            LogUtils.log(TAG, "parseToJson data =" + jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * 为他人开卡
     */
    private void requestOtherCard(String vehicleNo, String vehicleNumberColor, String carrierId, int drawerId, int driverCustomId) {
        // Same offline handling as requestOilCard.
        if (!AppUtils.isNetworkAvailable(appContext)) {
            if (view.isAttached()) {
                view.showNetworkError();
            }
            return;
        }
        // Clearing the shared container here also cancels a pending self request.
        compositeDisposable.clear();
        view.showProgress();
        io.reactivex.disposables.Disposable disposable = httpManager
                .createService(ApiService.class)
                .applyAffiliatedAtom(vehicleNo, vehicleNumberColor,
                        carrierId, drawerId, driverCustomId)
                .retryWhen(new UnauthorizedRetry(appContext))
                .subscribeOn(schedulerProvider.ioScheduler())
                .observeOn(schedulerProvider.mainThreadScheduler())
                .doFinally(new io.reactivex.functions.Action() {
                    @Override
                    public void run() {
                        if (view.isAttached()) {
                            view.hideProgress();
                        }
                    }
                })
                .subscribe(new io.reactivex.functions.Consumer<HttpStatus<CreateAtomForOther>>() {
                    @Override
                    public void accept(HttpStatus<CreateAtomForOther> data) {
                        if (view.isAttached()) {
                            // A successful response is reported through view.onLoadFailed(); the
                            // response body is not read.
                            view.onLoadFailed();
                        }
                    }
                }, new HttpErrorConsumer() {
                    @Override
                    protected void onError() {
                        super.onError();
                        if (view.isAttached()) {
                            view.showRequestError2();
                        }
                    }

                    @Override
                    protected void onApiError(String error) {
                        super.onApiError(error);
                        if (view.isAttached()) {
                            view.showMessage(error);
                        }
                    }
                });
        compositeDisposable.add(disposable);
    }

    /**
     * 清空已选车辆
     */
    @Override
    public void hideEmptyView() {
        // Resets every vehicle row to the same empty, invalid state that buildVehicleStep uses for
        // a null vehicle, then shows the list again even if it is empty.
        if (atomModels != null && !atomModels.isEmpty()) {
            for (CreateAtomModel baseModel : atomModels) {
                List<BaseAtomModel> atomBaseModelList = baseModel.getAtomStep();
                for (BaseAtomModel model : atomBaseModelList) {
                    if (model instanceof StepSelectVehicleModel) {   //车牌号
                        ((StepSelectVehicleModel) model).setVehicleId(0);
                        ((StepSelectVehicleModel) model).setValid(false);
                        ((StepSelectVehicleModel) model).setVehicleNo("");
                        ((StepSelectVehicleModel) model).setVehicleNoColor("");
                    }
                }
            }
        }
        view.showAtomResults(atomModels);
    }

    /**
     * 查询已选车辆
     */
    @Override
    public void showError() {
        // Queries with the plate and color of the last vehicle row found, in display form with no
        // middle dots stripped; with no vehicle row, empty strings are passed.
        String vehicleNo = "";
        String vehicleNumberColor = "";
        if (atomModels != null && !atomModels.isEmpty()) {
            for (CreateAtomModel baseModel : atomModels) {
                List<BaseAtomModel> atomBaseModelList = baseModel.getAtomStep();
                for (BaseAtomModel model : atomBaseModelList) {
                    if (model instanceof StepSelectVehicleModel) {   //车牌号
                        vehicleNo = ((StepSelectVehicleModel) model).getVehicleNo();
                        vehicleNumberColor = ((StepSelectVehicleModel) model).getVehicleNoColor();
                    }
                }
            }
        }
        view.queryVehicle(vehicleNo, vehicleNumberColor);
    }

    /**
     * 切换回本人并置空车牌号
     */
    @Override
    public void clearData() {
        // Switches the user row back to the login customer, with the login name, cached mobile and
        // loginCustomerId. It empties the other-customer fields, setting their id to 0, and clears
        // the vehicle rows as hideEmptyView does.
        if (atomModels != null && !atomModels.isEmpty()) {
            for (CreateAtomModel baseModel : atomModels) {
                List<BaseAtomModel> atomBaseModelList = baseModel.getAtomStep();
                for (BaseAtomModel model : atomBaseModelList) {
                    if (model instanceof StepSelectAtomUserModel) {  //选择用户
                        forSelf = true;
                        // Resetting currentCustomerId here means a later onUserInfoSelected for
                        // the login customer counts as no change and is skipped.
                        currentCustomerId = loginCustomerId;
                        ((StepSelectAtomUserModel) model).setUserName(userManager.getCustomerName());
                        ((StepSelectAtomUserModel) model).setMobile(ConstantPrefs.getCacheLoginMobile(appContext));
                        ((StepSelectAtomUserModel) model).setForSelf(forSelf);
                        ((StepSelectAtomUserModel) model).setCustomId(loginCustomerId);
                        ((StepSelectAtomUserModel) model).setOtherUserName("");
                        ((StepSelectAtomUserModel) model).setOtherMobile("");
                        ((StepSelectAtomUserModel) model).setOtherCustomId(0);
                    }
                    if (model instanceof StepSelectVehicleModel) {// 置空车牌号
                        ((StepSelectVehicleModel) model).setValid(false);
                        ((StepSelectVehicleModel) model).setVehicleNo("");
                        ((StepSelectVehicleModel) model).setVehicleNoColor("");
                        ((StepSelectVehicleModel) model).setVehicleId(0);
                    }

                }
            }
        }
        // Shows the list again even when no row was changed.
        view.showAtomResults(atomModels);
    }
}
