/*
 * Shows plain strings in a list: convert passes each string to bindMessage, which writes it
 * unchanged into the single tv_content view of the row layout given to the constructor.
 */
package com.renvifen.hgc.adapters;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvifen.hgc.R;

import java.util.List;

public class MsgTypeAdapter extends BaseQuickAdapter<String,BaseViewHolder>{
    public static final String TAG = MsgTypeAdapter.class.getSimpleName();

    public MsgTypeAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    protected void bindMessage(BaseViewHolder holder, String msg) {
       holder.setText(R.id.tv_content,msg);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        bindMessage(helper,item);
    }
}
