/*
 * Shows gas stations in two row layouts chosen by the holder's view type: type 1 uses
 * item_select_gas_station and type 2 uses item_gas_station. bindStationItem first derives a
 * cooperation flag and a space-free address, then fills the views of that layout. It also
 * registers child click ids, whose taps reach the adapter's child click listener. Both layouts
 * share the name, distance, address and price fields. They differ in which add-gas, navigation and
 * close views they expose, and only type 2 toggles a divider.
 */
package com.renvifen.hgc.adapters;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvifen.hgc.R;
import com.renvifen.hgc.model.StationItem;
import com.renvifen.hgc.utils.LogUtils;

import java.util.List;

public class MapGasStationAdapter extends BaseMultiItemQuickAdapter<StationItem,BaseViewHolder> {

    /**
     * Each type number here must match the type value the StationItem reports, or that item has no
     * layout registered.
     */
    public MapGasStationAdapter(List<StationItem> data) {
        super(data);
        addItemType(1, R.layout.item_select_gas_station);
        addItemType(2, R.layout.item_gas_station);
    }

    protected void bindStationItem(BaseViewHolder holder, StationItem item) {
        // Only the exact string "1" counts as cooperating; null, empty or any other value leaves
        // the flag false.
        boolean b_isCooperation=false;
        if (!TextUtils.isEmpty(item.getIsCooperation()) && item.getIsCooperation().equals("1")) {
            b_isCooperation = true;
        }
        StringBuilder address = new StringBuilder();
        address.append(TextUtils.isEmpty(item.getArea()) ? "" : item.getArea());
        address.append(TextUtils.isEmpty(item.getAddress()) ? "" : item.getAddress());
        // Every space is removed, including those inside the parts; for example, area "A B" and
        // address " C" become "ABC".
        String pontAddress = address.toString().replaceAll(" ", "");

        switch (holder.getItemViewType()) {
            case 1:
                // setGone shows the oil type layout for cooperating stations and removes it
                // otherwise. setVisible only switches the cooperation badge between visible and
                // invisible.
                holder.setGone(R.id.layout_oil_type, b_isCooperation);
                holder.setVisible(R.id.tv_is_cooperation,b_isCooperation);
                holder.setText(R.id.tv_oil_station_name, TextUtils.isEmpty(item.getName()) ? "" : item.getName());
                // Four trailing spaces are appended to a present distance; an empty distance stays
                // empty with no padding.
                holder.setText(R.id.tv_station_distance, TextUtils.isEmpty(item.getDistance()) ? "" : item.getDistance()+"    ");
                holder.setText(R.id.tv_station_address, pontAddress);
                holder.setText(R.id.oil_type, (TextUtils.isEmpty(item.getOilProduct()) ? "暂无油价信息" : item.getOilProduct()));
                // A missing price falls back to the empty_gas_price string, and a present price
                // gets the gas_price_unit string appended.
                holder.setText(R.id.oil_price, (TextUtils.isEmpty(item.getTransactionPrice()) ? mContext.getString(R.string.empty_gas_price): item.getTransactionPrice() + mContext.getString(R.string.gas_price_unit)));
                holder.setText(R.id.tv_oil_gas_special_price, (TextUtils.isEmpty(item.getPreferentialPrice()) ? mContext.getString(R.string.empty_gas_price): item.getPreferentialPrice() + mContext.getString(R.string.gas_price_unit)));
                // The add-gas button and its separator line appear only when the station
                // cooperates and the item asks to show adding gas; otherwise both are GONE.
                holder.setGone(R.id.rl_add_gas, b_isCooperation && item.isShowAddGas());
                holder.setGone(R.id.tv_line, b_isCooperation && item.isShowAddGas());
                // Registering these ids lets taps on the add-gas, navigation and close views reach
                // the adapter's child click listener with this row's position.
                holder.addOnClickListener(R.id.rl_add_gas);
                holder.addOnClickListener(R.id.rl_navigation);
                holder.addOnClickListener(R.id.iv_close);
                break;

            case 2:
                holder.setGone(R.id.layout_oil_type, b_isCooperation);
                holder.setVisible(R.id.tv_is_cooperation,b_isCooperation);
                holder.setText(R.id.tv_oil_station_name, TextUtils.isEmpty(item.getName()) ? "" : item.getName());
                holder.setText(R.id.tv_station_distance, TextUtils.isEmpty(item.getDistance()) ? "" : item.getDistance()+"    ");
                holder.setGone(R.id.tv_add_gass, b_isCooperation && item.isShowAddGas());
                holder.setText(R.id.tv_station_address, pontAddress);
                holder.setText(R.id.oil_type, (TextUtils.isEmpty(item.getOilProduct()) ? "暂无油价信息" : item.getOilProduct()));
                holder.setText(R.id.oil_price, (TextUtils.isEmpty(item.getTransactionPrice()) ?  mContext.getString(R.string.empty_gas_price): item.getTransactionPrice() + mContext.getString(R.string.gas_price_unit)));
                holder.setText(R.id.tv_oil_gas_special_price, (TextUtils.isEmpty(item.getPreferentialPrice()) ? mContext.getString(R.string.empty_gas_price): item.getPreferentialPrice() + mContext.getString(R.string.gas_price_unit)));
                holder.addOnClickListener(R.id.tv_add_gass);
                holder.addOnClickListener(R.id.tv_navigation);
                LogUtils.log("getLayoutPosition",holder.getAdapterPosition()+"");
                try {
                    // The divider is removed only on the last row: it stays visible while the
                    // adapter position differs from mData.size() - 1.
                    holder.setGone(R.id.iv_line,mData.size()-1 != holder.getAdapterPosition());
                }catch (Exception e){
                }
                break;
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, StationItem item) {
        bindStationItem(helper,item);
    }
}
