/*
 * Shows a list of plate-number chips in two layouts. Type 1 rows show a fixed close icon and use
 * no item data, while type 2 rows show the item's content text. convert delegates to
 * convertCarNum, which switches on the holder's view type.
 */
package com.renvifen.hgc.adapters;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvifen.hgc.R;
import com.renvifen.hgc.model.CarNumModel;

import java.util.List;

/**
 * 描述： 功能模块:车牌号适配器
 */

public class CarNumAdapter extends BaseMultiItemQuickAdapter<CarNumModel, BaseViewHolder> {

    public CarNumAdapter(List<CarNumModel> data) {
        super(data);
        addItemType(1, R.layout.item_car_num_flag_cancel);
        addItemType(2, R.layout.item_car_num_flag);

    }

    protected void convertCarNum(BaseViewHolder helper, CarNumModel item) {
        switch (helper.getItemViewType()) {
            case 1:
                // The icon is set on every bind, so every type 1 row looks the same whatever the
                // item holds.
                helper.setImageResource(R.id.iv_cancel, R.mipmap.icon_car_num_close);
                break;
            case 2:
                // The content is set as given, with no empty-string substitution.
                helper.setText(R.id.tv_card_num, item.getContent());
                break;


        }
    }

    @Override
    protected void convert(BaseViewHolder helper, CarNumModel item) {
        convertCarNum(helper, item);
    }
}
