/*
 * Offers the navigation apps installed on the phone in a bottom popup and reports the one the user
 * picks. onCreate looks up the views from the layout named by getImplLayoutId, fills the list from
 * getNavigationApps and binds the dismiss clicks. A list tap highlights the row, then 300 ms later
 * maps its label back to the matching NavigationListener method and dismisses.
 */
package com.renvifen.hgc.views.Dialogs;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renvifen.hgc.R;
import com.renvifen.hgc.adapters.MapNavigationAdapter;
import com.renvifen.hgc.utils.MapAppUtils;
import com.lxj.xpopup.core.BottomPopupView;

import java.util.ArrayList;
import java.util.List;

/**
 * 打开导航对话框
 */

public class OpenNavigationDialog extends BottomPopupView {

    private RecyclerView recyclerView;
    private TextView cancelView;
    private MapNavigationAdapter adapter;
    private Context context;
    private NavigationListener listener;
    /**
     * Backdrop area; tapping it dismisses the popup just like the cancel label.
     */
    private RelativeLayout rootLayout;

    public OpenNavigationDialog(@NonNull Context context, NavigationListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_map_navigation;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        recyclerView = findViewById(R.id.rv_list);
        cancelView = findViewById(R.id.tv_cancel);
        rootLayout = findViewById(R.id.rl_car_num);
        setupAdapter();
        bindClicks();
    }

    private void setupAdapter() {
        adapter = new MapNavigationAdapter(R.layout.item_map_navigation, getNavigationApps());
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, final int position) {
                // Without a listener the tap does nothing, not even the highlight.
                if(adapter != null && listener != null) {
                    adapter.setSelectedPosition(position);
                    // Refreshes every row so the adapter can redraw with the new selected
                    // position.
                    adapter.notifyDataSetChanged();
                    // The callback and dismissal run 300 ms later on cancelView's handler, so the
                    // new highlight is drawn before the popup closes.
                    cancelView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // position is the one captured at tap time; the labels compared below
                            // are the same strings added in getNavigationApps, so the two methods
                            // must stay in step.
                            String item = adapter.getItem(position);
                            if(item.equals("高德地图")) {
                                listener.onGaodeSelected();
                            } else if(item.equals("百度地图")) {
                                listener.onBaiduSelected();
                            } else if(item.equals("腾讯地图")) {
                                listener.onTencentSelected();
                            }
                            // Dismisses even when the label matches none of the three branches.
                            dismiss();
                        }
                    }, 300);
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * 获取当前手机中安装的导航应用
     */
    private List<String> getNavigationApps() {
        // Order is fixed by the three checks: with only the second and third apps installed the
        // list holds those two in that order, and with none installed it is empty and the popup
        // shows no rows.
        List<String> navigationAppList = new ArrayList<>();
        navigationAppList.clear();
        if(MapAppUtils.isGaodeMapInstalled()) {
            navigationAppList.add("高德地图");
        }
        if(MapAppUtils.isBaiduMapInstalled()) {
            navigationAppList.add("百度地图");
        }
        if(MapAppUtils.isTencentMapInstalled()) {
            navigationAppList.add("腾讯地图");
        }
        return navigationAppList;
    }

    private void bindClicks() {
        rootLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        cancelView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * One method per supported app; a tapped row is turned into one of these calls by its label.
     */
    public interface NavigationListener {
        void onGaodeSelected();
        void onBaiduSelected();
        void onTencentSelected();
    }
}
