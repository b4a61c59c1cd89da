/*
 * A bottom panel for map search results with four modes chosen by setLayoutStatus: 1 shows a
 * station-count hint, 2 shows one place as a detail card, 3 shows a station list with filter tabs,
 * and 4 hides the panel. Callers supply data through setStations, setStationCount and
 * setPoiDetaiInfo before switching mode, since those setters do not redraw anything. Each display
 * method replaces the MapGasStationAdapter data wholesale and then resizes the list. selectedTab
 * remembers the last filter so that returning to mode 3 reapplies it. User taps are passed to the
 * OnResultClickListener if one is set.
 */
package com.renvifen.hgc.views;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renvifen.hgc.R;
import com.renvifen.hgc.adapters.MapGasStationAdapter;
import com.renvifen.hgc.model.StationItem;
import com.renvifen.hgc.utils.AppInfo;
import com.renvifen.hgc.utils.GsonUtils;
import com.renvifen.hgc.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class MapSearchResultLayout extends LinearLayout {
    private static final String TAG = MapSearchResultLayout.class.getSimpleName();

    private Context context;
    private TextView searchText;
    private TextView poiNameText;
    private RecyclerView gasListView;
    private LinearLayout filterLayout;
    private RelativeLayout searchLayout;
    private TextView allGasText;
    private TextView coopGasText;
    private TextView unCoopGasText;

    /**
     * This view lives inside the adapter's empty view and is rewritten by each filter method, so
     * the empty message matches the active tab.
     */
    private TextView tipText;

    private int stationCount = 0;
    /**
     * Holds the last value passed to setLayoutStatus and is returned unchanged by
     * getCurrentLayoutStatus, even for codes outside 1 to 4.
     */
    private int layoutStatus = 0;

    /**
     * Active filter tab: 1 is all, 2 is cooperating and 3 is non-cooperating. It starts at 1 and
     * is reapplied by restoreListState when the list mode returns.
     */
    private int selectedTab = 1;

    private MapGasStationAdapter adapter;

    private StationItem poiDetailItem;

    /**
     * Full unfiltered list owned by this view. The tab methods filter from it and never hand it to
     * the adapter directly.
     */
    private List<StationItem> stations = new ArrayList<>();
    private OnResultClickListener listener;

    /**
     * Views are inflated and bound before initRecycler because setupAdapter attaches to
     * gasListView. setListeners comes last because it registers on the adapter created there.
     */
    public MapSearchResultLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        Log.i(TAG, "ViewSelectorLayout initview");
        inflateLayout();
        initRecycler(context);
        setListeners();
    }

    public MapSearchResultLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        Log.i(TAG, "ViewSelectorLayout initview");
        inflateLayout();
        initRecycler(context);
        setListeners();
    }

    private void initRecycler(Context context) {
        setupAdapter(context);
    }

    private void bindViews(View view) {
        poiNameText = (TextView) view.findViewById(R.id.tv_poi_name);
        gasListView = (RecyclerView) view.findViewById(R.id.rv_gas_list);
        filterLayout = (LinearLayout) view.findViewById(R.id.ll_filter);
        searchLayout = (RelativeLayout) view.findViewById(R.id.rl_search);
        searchText = (TextView) view.findViewById(R.id.tv_search);
        allGasText = (TextView) view.findViewById(R.id.tv_all_gas);
        coopGasText = (TextView) view.findViewById(R.id.tv_coop_gas);
        unCoopGasText = (TextView) view.findViewById(R.id.tv_un_coop_gas);
    }

    private void inflateLayout() {
        // Inflated with attachToRoot false so bindViews can find children on the returned view
        // before addView places it inside this layout.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_map_bottom, this, false);
        bindViews(view);
        addView(view);
    }

    private void setupAdapter(Context context) {
        // The adapter starts with an empty list, so this empty view, with its tip text, is what
        // appears until a display method supplies data.
        View noDataView = LayoutInflater.from(this.context).inflate(R.layout.layout_gas_station_empty, null);
        tipText = (TextView) noDataView.findViewById(R.id.tv_tip);
        adapter = new MapGasStationAdapter(new ArrayList<StationItem>());
        gasListView.setLayoutManager(new LinearLayoutManager(context));
        gasListView.setAdapter(adapter);
        adapter.setEmptyView(noDataView);
    }

    private void showNonCoopStations() {
        tipText.setText("未找到非合作油站");
        List<StationItem> coopStations = new ArrayList<>();
        coopStations.clear();
        if (stations != null && !stations.isEmpty()) {
            for (StationItem item : stations) {
                // A station counts as cooperating only when getIsCooperation equals "1". Null,
                // empty, "0" or any other value lands in this non-cooperating list.
                boolean isCooperation = (!TextUtils.isEmpty(item.getIsCooperation()) && item.getIsCooperation().equals("1")) ? true : false;
                if (!isCooperation) {
                    coopStations.add(item);
                }
            }
        }
        // Every list change replaces the adapter data and then recomputes the list height, because
        // the height depends on the new item count.
        adapter.setNewData(coopStations);
        updateListHeight();
    }

    private void showCoopStations() {
        tipText.setText("未找到合作油站");
        List<StationItem> coopStations = new ArrayList<>();
        coopStations.clear();
        if (stations != null && !stations.isEmpty()) {
            for (StationItem item : stations) {
                boolean isCooperation = (!TextUtils.isEmpty(item.getIsCooperation()) && item.getIsCooperation().equals("1")) ? true : false;
                if (isCooperation) {
                    coopStations.add(item);
                }
            }
        }
        adapter.setNewData(coopStations);
        updateListHeight();
    }

    private void showAllStations() {
        tipText.setText("未找到油站信息");
        // Hands over a copy of the stations field, as the filtered views also build a fresh list
        // on each call.
        adapter.setNewData(new ArrayList<StationItem>(stations));
        updateListHeight();
    }

    private void setListeners() {
        // Name and search taps only forward to the listener and change nothing here. Taps made
        // before a listener is registered are dropped.
        poiNameText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPoiNameClick();
                }
            }
        });
        searchText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSearchClick();
                }
            }
        });
        allGasText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // selectedTab is stored before filtering so that a later setLayoutStatus(3)
                // reopens the same tab.
                selectedTab = 1;
                selectAllTab();
                showAllStations();
            }
        });
        coopGasText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedTab = 2;
                selectCoopTab();
                showCoopStations();
            }
        });
        unCoopGasText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedTab = 3;
                selectNonCoopTab();
                showNonCoopStations();
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter,  View view, int position) {
                if(listener != null){
                    // position indexes the adapter's current, possibly filtered, data, so the item
                    // is taken from the adapter rather than from stations.
                    listener.onStationSelected((StationItem) MapSearchResultLayout.this.adapter.getItem(position));
                }
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            /**
             * callback method to be invoked when an item in this view has been
             * clicked.
             * @param adapter
             * @param view     The view whihin the ItemView that was clicked
             * @param position The position of the view int the adapter.
             */
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                LogUtils.log(TAG, "setOnItemChildClickListener");
                // rl_navigation and tv_navigation both reach onNavigationClick, and rl_add_gas and
                // tv_add_gass both reach onAddStationClick. Any other child id does nothing.
                switch (view.getId()) {
                    case R.id.rl_navigation:
                        if (listener != null) {
                            LogUtils.log(TAG, "tv_navigation");
                            listener.onNavigationClick((StationItem) MapSearchResultLayout.this.adapter.getItem(position));
                        }
                        break;
                    case R.id.rl_add_gas:
                        if (listener != null) {
                            LogUtils.log(TAG, "tv_add_gass");
                            listener.onAddStationClick((StationItem) MapSearchResultLayout.this.adapter.getItem(position));
                        }
                        break;
                    case R.id.tv_navigation:
                        if (listener != null) {
                            LogUtils.log(TAG, "tv_navigation");
                            listener.onNavigationClick((StationItem) MapSearchResultLayout.this.adapter.getItem(position));
                        }
                        break;
                    case R.id.tv_add_gass:
                        if (listener != null) {
                            LogUtils.log(TAG, "tv_add_gass");
                            listener.onAddStationClick((StationItem) MapSearchResultLayout.this.adapter.getItem(position));
                        }
                        break;
                    // The close control is handled as a child click of a list row and is forwarded
                    // without a station.
                    case R.id.iv_close:
                        if (listener != null) {
                            listener.onCloseClick();
                        }
                        break;
                }
            }
        });
    }

    /**
     * Exactly one of the three tab views is marked selected; the three methods differ only in
     * which one.
     */
    private void selectAllTab() {
        allGasText.setSelected(true);
        coopGasText.setSelected(false);
        unCoopGasText.setSelected(false);
    }

    private void selectCoopTab() {
        allGasText.setSelected(false);
        coopGasText.setSelected(true);
        unCoopGasText.setSelected(false);
    }

    private void selectNonCoopTab() {
        allGasText.setSelected(false);
        coopGasText.setSelected(false);
        unCoopGasText.setSelected(true);
    }

    /**
     * Count mode hides the filters and the list and shows only the total. With stationCount 5, for
     * example, the text shows 5 in the #3395ff font colour. Adapter data is left as it was.
     */
    private void showStationCountHint() {
        searchLayout.setVisibility(VISIBLE);
        filterLayout.setVisibility(GONE);
        poiNameText.setVisibility(VISIBLE);
        gasListView.setVisibility(GONE);
        String content = "该区域共有<font color=\"#3395ff\">" + stationCount + "</font>个加油网点";
        poiNameText.setText(Html.fromHtml(content));
    }

    /**
     * Detail mode shows a one-item list built from poiDetailItem, so updateListHeight falls back
     * to wrap content. poiDetailItem is set beforehand through setPoiDetaiInfo.
     */
    private void showPoiDetail() {
        List<StationItem> newStations = new ArrayList<>();
        newStations.clear();
        newStations.add(poiDetailItem);
        adapter.setNewData(newStations);
        updateListHeight();
        searchLayout.setVisibility(GONE);
        filterLayout.setVisibility(GONE);
        poiNameText.setVisibility(GONE);
        gasListView.setVisibility(VISIBLE);
    }

    private void restoreListState() {
        // A selectedTab outside 1 to 3 matches no case and leaves the adapter data untouched,
        // though the list section is still shown below.
        switch (selectedTab) {
            case 1: //全部油站
                selectAllTab();
                showAllStations();
                break;
            case 2: //合作油站
                selectCoopTab();
                showCoopStations();
                break;
            case 3: //非合作油站
                selectNonCoopTab();
                showNonCoopStations();
                break;
        }
        // The search bar, filter tabs and list are shown and the count text is hidden only after
        // the data is in place.
        searchLayout.setVisibility(VISIBLE);
        filterLayout.setVisibility(VISIBLE);
        poiNameText.setVisibility(GONE);
        gasListView.setVisibility(VISIBLE);
    }

    private void updateListHeight(){
        ViewGroup.LayoutParams params = gasListView.getLayoutParams();
        // More than one item fixes the list at 212dp so longer results scroll inside it; 3
        // stations, for example, give 212dp. Zero or one item uses wrap content, so the empty view
        // or single card takes its own height.
        if(adapter != null && adapter.getData().size() > 1){
            params.height = AppInfo.dpToPx(context, 212.0F);
        } else {
            params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        }
        gasListView.setLayoutParams(params);
    }

    public void setLayoutStatus(int status) {
        this.layoutStatus = status;
        // The panel is made visible before the switch so modes 1 to 3 appear. Mode 4 hides it
        // again, and any other code leaves the previous content visible.
        this.setVisibility(VISIBLE);
        switch (status) {
            case 1:
                showStationCountHint();
                break;
            case 2:
                showPoiDetail();
                break;
            case 3:
                restoreListState();
                break;
            case 4:
                this.setVisibility(GONE);
        }
    }

    /**
     * Copies the elements into the owned list, so later changes to the caller's list do not reach
     * this view. Nothing is redrawn until a display method runs, for example through
     * setLayoutStatus(3) or a tab click.
     */
    public void setStations(List<StationItem> stations) {
        this.stations.clear();
        this.stations.addAll(stations);
    }

    public int getCurrentLayoutStatus() {
        return layoutStatus;
    }

    public int getStationCount() {
        return stationCount;
    }

    public void setOnMapSearchResultClickListerer(OnResultClickListener listener){
        this.listener = listener;
    }

    /**
     * Callbacks for user actions. Station arguments come from the adapter's current data at the
     * tapped position.
     */
    public interface OnResultClickListener{
        void onSearchClick();
        void onAddStationClick(StationItem selectableStationItem);
        void onNavigationClick(StationItem selectableStationItem);
        void onStationSelected(StationItem selectableStationItem);
        void onCloseClick();
        void onPoiNameClick();
    }

    /**
     * The selected flag is set on the parsed result of the JSON round trip, not on item. A null
     * item or any exception leaves poiDetailItem as it was.
     */
    public void setPoiDetaiInfo(StationItem item){
        if(item != null){
            try{
                poiDetailItem = GsonUtils.parseJson(GsonUtils.toJson(item), StationItem.class);
                poiDetailItem.setSelect(true);
            } catch(Exception e){
            }
        }
    }

    /**
     * Only stored here; the hint text picks it up the next time setLayoutStatus(1) runs.
     */
    public void setStationCount(int stationCount){
        this.stationCount = stationCount;
    }

    public void setTvSearchAddr(String addr){
        if (searchText != null){
            // A null or empty address falls back to the placeholder text.
            searchText.setText(TextUtils.isEmpty(addr)? "搜地点" : addr);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }
}
