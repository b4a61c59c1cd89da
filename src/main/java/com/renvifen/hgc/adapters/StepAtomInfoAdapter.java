/*
 * Binds a mixed list of BaseAtomModel entries into three layouts registered by item type: 1 for
 * fleet, 2 for user and 3 for vehicle. bindItem switches on the holder's view type and then checks
 * the model's class; if the two do not match, the row is left unbound. The checkSelf flag, set
 * from outside, chooses which of the two check icons is marked on user rows. Clicks on the
 * registered child views reach the library's child-click listener. In this library, setGone(id,
 * true) shows a view and false makes it gone, while setVisible(id, false) makes it invisible.
 */
package com.renvifen.hgc.adapters;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvifen.hgc.R;
import com.renvifen.hgc.model.BaseAtomModel;
import com.renvifen.hgc.model.StepSelectAtomUserModel;
import com.renvifen.hgc.model.StepSelectFleetInfoModel;
import com.renvifen.hgc.model.StepSelectVehicleModel;
import com.renvifen.hgc.utils.AppUtils;

import java.util.List;

/**
 * 功能描述：创建原子信息列表adapter
 */

public class StepAtomInfoAdapter extends BaseMultiItemQuickAdapter<BaseAtomModel, BaseViewHolder> {
    public static final String TAG = StepAtomInfoAdapter.class.getSimpleName();
    /**
     * Only stored by setCheckSelf; rows show a new value only after they are rebound.
     */
    private boolean checkSelf = false;

    public StepAtomInfoAdapter(List<BaseAtomModel> data) {
        // Each type passed to addItemType must match the type the models report, or no layout is
        // found for that row.
        super(data);
        // 1: 车队信息, 2: 用户信息, 3: 车辆信息
        addItemType(1, R.layout.item_create_atom_fleet_info);
        addItemType(2, R.layout.item_create_atom_user_info);
        addItemType(3, R.layout.item_create_atom_vehicle_info);
    }

    @Override
    protected void convert(BaseViewHolder helper, BaseAtomModel item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder holder, BaseAtomModel item) {
        if (item == null) return;
        switch (holder.getItemViewType()) {
            case 2:
                if (item instanceof StepSelectAtomUserModel) {
                    StepSelectAtomUserModel model = (StepSelectAtomUserModel) item;
                    if (model == null) break;
                    holder.setGone(R.id.rl_company, true);
                    // For self, the summary fields show the user's own name and mobile; otherwise
                    // they show the other person's. Empty values become "".
                    boolean forSelf = ((StepSelectAtomUserModel) item).isForSelf();
                    if (forSelf) {
                        holder.setText(R.id.user_company_name,
                                TextUtils.isEmpty(model.getUserName()) ? "" : model.getUserName());
                        holder.setText(R.id.tv_compapny_mobile,
                                TextUtils.isEmpty(model.getMobile()) ? "" : model.getMobile());
                    } else {
                        holder.setText(R.id.user_company_name,
                                TextUtils.isEmpty(model.getOtherUserName()) ? "" : model.getOtherUserName());
                        holder.setText(R.id.tv_compapny_mobile,
                                TextUtils.isEmpty(model.getOtherMobile()) ? "" : model.getOtherMobile());
                    }
                    // The ll_for_other section, with both parties and the check icons, is shown
                    // only when the row is not for self.
                    if (!forSelf) {

                        holder.setGone(R.id.ll_for_other, true);
                        holder.setText(R.id.tv_self_name,
                                TextUtils.isEmpty(model.getUserName()) ? "" : model.getUserName());
                        holder.setText(R.id.tv_self_mobile,
                                TextUtils.isEmpty(model.getMobile()) ? "" : model.getMobile());
                        holder.setText(R.id.tv_other_name,
                                TextUtils.isEmpty(model.getOtherUserName()) ? "" : model.getOtherUserName());
                        holder.setText(R.id.tv_other_mobile,
                                TextUtils.isEmpty(model.getOtherMobile()) ? "" : model.getOtherMobile());

                        // When checkSelf is true, iv_self gets ic_check_oval1 and iv_other gets
                        // ic_check_oval2; when it is false, the two are swapped.
                        if (checkSelf) {
                            holder.setImageResource(R.id.iv_self, R.mipmap.ic_check_oval1);
                            holder.setImageResource(R.id.iv_other, R.mipmap.ic_check_oval2);
                        } else {
                            holder.setImageResource(R.id.iv_self, R.mipmap.ic_check_oval2);
                            holder.setImageResource(R.id.iv_other, R.mipmap.ic_check_oval1);
                        }
                        // Taps on either choice go to the child-click listener set by the host.
                        holder.addOnClickListener(R.id.rl_self);
                        holder.addOnClickListener(R.id.rl_other);
                    } else {
                        // Explicitly hidden so that a reused holder that was showing the section
                        // for another row does not keep it.
                        holder.setGone(R.id.ll_for_other, false);
                    }
                }
                break;
            case 1:
                if (item instanceof StepSelectFleetInfoModel) {
                    StepSelectFleetInfoModel model = (StepSelectFleetInfoModel) item;
                    if (model == null) break;
                    // 车队信息 true ，数据有效
                    if (model.isValid()) {
                        // A valid row shows the fleet block and hides the invalid block.
                        // rl_re_select is shown only when isFleet() is false.
                        holder.setGone(R.id.rl_fleet_info, true);
                        holder.setGone(R.id.ll_invalid_info, false);
                        holder.setText(R.id.tv_fleet_name,
                                TextUtils.isEmpty(model.getAbbrName()) ? "" : model.getAbbrName());
                        holder.setGone(R.id.rl_re_select, !model.isFleet());
                    } else {
                        // 车队信息 false ，数据无效
                        holder.setGone(R.id.ll_invalid_info, true);
                        holder.setGone(R.id.rl_fleet_info, false);
                    }
                    // These click targets are registered whether the data is valid or not, so both
                    // layouts stay tappable.
                    holder.addOnClickListener(R.id.tv_scan);
                    holder.addOnClickListener(R.id.tv_code);
                    holder.addOnClickListener(R.id.rl_re_scan);
                    holder.addOnClickListener(R.id.rl_re_code);
                }
                break;
            case 3:
                if (item instanceof StepSelectVehicleModel) {
                    StepSelectVehicleModel model = (StepSelectVehicleModel) item;
                    if (model == null) break;
                    if (model.isValid()) {
                        // A valid vehicle hides the add row and shows the plate, formatted by
                        // AppUtils.insertMiddleDot, with its colour after a fixed label.
                        holder.setGone(R.id.rl_add_vehicle, false);
                        holder.setVisible(R.id.rl_vehicle_info, true);
                        holder.setText(R.id.tv_vehicle_no, AppUtils.insertMiddleDot(model.getVehicleNo()));
                        holder.setText(R.id.tv_vehicle_color, "车牌底色: " +
                                (TextUtils.isEmpty(model.getVehicleNoColor()) ? "" : model.getVehicleNoColor()));
                    } else {
                        holder.setGone(R.id.rl_add_vehicle, true);
                        holder.setGone(R.id.rl_vehicle_info, false);
                    }
                }
                break;
        }
    }

    /**
     * Does not refresh the list, so the caller must notify the adapter for the icons to change.
     */
    public void setCheckSelf(boolean check) {
        checkSelf = check;
    }

    public boolean isCheckSelf() {
        return checkSelf;
    }
}
