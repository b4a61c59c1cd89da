/*
 * Each outer row shows a module title and a nested three-column grid of that module's child
 * entries, built by TruckerAtomChildAdapter. An item click in any nested grid is turned into the
 * tapped TabAtomChildModel and passed to the single OnChildClickListener held here. Nested
 * scrolling is off, so the inner grids move with the outer list.
 */
package com.renvifen.hgc.adapters;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvifen.hgc.R;
import com.renvifen.hgc.model.TabAtomChildModel;
import com.renvifen.hgc.model.TruckerAtomModel;

import java.util.List;

/**
 * 功能描述：首页item
 */

public class TabAtomChildAdapter extends BaseQuickAdapter<TruckerAtomModel, BaseViewHolder> {
    private boolean enabled = false;
    private OnChildClickListener childClickListener;

    public TabAtomChildAdapter(int layoutResId, List<TruckerAtomModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TruckerAtomModel item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder holder, TruckerAtomModel item) {
        holder.setText(R.id.tv_title, item.getModuleTitle());
        // 数据源
        List<TabAtomChildModel> list = item.getRows();
        // A new child adapter is built on every bind, so a reused row drops its previous adapter
        // and click handler.
        final TruckerAtomChildAdapter childAdapter = new TruckerAtomChildAdapter(R.layout.item_tab_atom_child, list);
        childAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The listener is read at click time, so one set after binding still receives
                // clicks.
                if (childClickListener != null) {
                    TabAtomChildModel secondModel=(TabAtomChildModel)childAdapter.getItem(position);
                    childClickListener.onChildClick(secondModel);
                }
            }
        });
        RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.rv_list);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        recyclerView.setAdapter(childAdapter);
        int layoutPosition = holder.getLayoutPosition();
        // iv_interval is hidden only on the row whose layout position equals getData().size().
        // Layout positions include any header rows, so with one header and 3 items, the row at
        // position 3 hides it.
        holder.setGone(R.id.iv_interval, layoutPosition == getData().size());
    }

    public interface OnChildClickListener {
        void onChildClick(TabAtomChildModel model);
    }

    public void setOnChildClickListener(OnChildClickListener listener) {
        childClickListener = listener;
    }
}
