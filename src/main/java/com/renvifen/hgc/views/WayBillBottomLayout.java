/*
 * Bottom panel that shows details for a place given as a WaybillModel, or a message while
 * locating, when nothing is found, or on a network error. Callers drive it through setUIStatus
 * with a numeric code. Before showing details they supply the place with setPOIDetailInfo and, for
 * a distance, the user's position with setCurrentMyLoc, since the detail view only reads these
 * fields. Taps on confirm, search and the location icon are forwarded to an optional listener read
 * at tap time.
 */
package com.renvifen.hgc.views;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.renvifen.hgc.R;
import com.renvifen.hgc.model.WaybillModel;
import com.renvifen.hgc.utils.AppUtils;

public class WayBillBottomLayout extends LinearLayout {

    public static final String TAG = WayBillBottomLayout.class.getSimpleName();
    private RelativeLayout detailLayout;
    private TextView poiNameView;
    private TextView stationAddressView;
    private TextView sureButton;
    private TextView distanceView;
    private TextView searchButton;
    private Context context;
    private ImageView locationButton;
    private WaybillModel waybillModel;
    /**
     * Last code passed to setUIStatus; the constructor replaces this initial 4 with 6 through
     * initView.
     */
    private int uiStatus = 4;
    private WaybillBottomListener listener;
    private String poiName, poiAddress;
    private LatLng myLocation;

    public WayBillBottomLayout(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public WayBillBottomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public WayBillBottomLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private float calculateDistance(LatLng startPoint, LatLng endPoint) {
        return AMapUtils.calculateLineDistance(startPoint, endPoint);
    }

    private LatLng toLatLng(double lat, double lng) {
        return new LatLng(lat, lng);
    }

    /**
     * Needs both the user's position and the place; without either, the distance text is cleared.
     * The straight-line distance from AMapUtils is truncated to int before
     * AppUtils.formatDistance, and four trailing spaces are added to the result.
     */
    private void updateDistanceText() {
        if (myLocation != null && waybillModel != null) {
            float distance = calculateDistance(toLatLng(myLocation.latitude, myLocation.longitude), toLatLng(waybillModel.getLat(), waybillModel.getLng()));
            distanceView.setText(AppUtils.formatDistance((int) distance) + "    ");
        } else {
            distanceView.setText("");
        }
    }

    private void bindViews(View rootView) {
        detailLayout = (RelativeLayout) rootView.findViewById(R.id.layout_detail);
        poiNameView = (TextView) rootView.findViewById(R.id.poi_name);
        stationAddressView = (TextView) rootView.findViewById(R.id.tv_station_address);
        distanceView = (TextView) rootView.findViewById(R.id.tv_poi_distance);
        sureButton = (TextView) rootView.findViewById(R.id.tv_sure);
        searchButton = (TextView) rootView.findViewById(R.id.tv_search);
        locationButton = (ImageView) rootView.findViewById(R.id.img_location);
        // Hidden from the start; only showPoiInfo or setMyLocationUIVisiable shows it again.
        locationButton.setVisibility(View.GONE);
    }

    private void initView() {
        // Inflated without attaching and then added by hand, so the panel holds the layout root as
        // its single child.
        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_way_bill, this, false);
        bindViews(rootView);
        addView(rootView);
        bindListeners();
        // Starts in the locating state (code 6).
        setUIStatus(6);
    }

    private void bindListeners() {
        sureButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onSureClick();
                }
            }
        });
        locationButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onLocationClick();
                }
            }
        });
        searchButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onSearchClick();
                }
            }
        });
    }

    private void hide() {
        setVisibility(GONE);
    }

    /**
     * A null or empty name or address shows as blank text. The name color is reset here because
     * the message states gray it out.
     */
    private void showPoiInfo() {
        detailLayout.setVisibility(View.VISIBLE);
        locationButton.setVisibility(View.VISIBLE);
        String name = TextUtils.isEmpty(poiName) ? "" : poiName;
        String address = TextUtils.isEmpty(poiAddress) ? "" : poiAddress;
        poiNameView.setTextColor(ContextCompat.getColor(context, R.color.black_2121));
        poiNameView.setText(name);
        stationAddressView.setText(address);
        sureButton.setVisibility(View.VISIBLE);
        updateDistanceText();
    }

    /**
     * The three message states share one pattern: gray title text, cleared address and distance,
     * and the confirm button made INVISIBLE so it keeps its space.
     */
    private void showLocating() {
        poiNameView.setTextColor(ContextCompat.getColor(context, R.color.gray_9e9e));
        poiNameView.setText("正在获取位置信息");
        stationAddressView.setText("");
        distanceView.setText("");
        sureButton.setVisibility(View.INVISIBLE);
    }

    private void showNotFound() {
        poiNameView.setTextColor(ContextCompat.getColor(context, R.color.gray_9e9e));
        poiNameView.setText("未获取到该位置信息");
        stationAddressView.setText("");
        distanceView.setText("");
        sureButton.setVisibility(View.INVISIBLE);
    }

    private void showNetworkError() {
        poiNameView.setTextColor(ContextCompat.getColor(context, R.color.gray_9e9e));
        poiNameView.setText("网络不给力");
        stationAddressView.setText("");
        distanceView.setText("");
        sureButton.setVisibility(View.INVISIBLE);
    }

    /**
     * Makes the panel visible before branching: 2 shows details, 6 locating, 7 not found and 8
     * network error. Any other code, such as the initial 4, ends up hidden through the default
     * branch.
     */
    public void setUIStatus(int uiStatus) {
        this.uiStatus = uiStatus;
        setVisibility(VISIBLE);
        switch (uiStatus) {
            case 2: {
                showPoiInfo();
                break;
            }
            case 6: {
                showLocating();
                break;
            }
            case 7: {
                showNotFound();
                break;
            }
            case 8: {
                showNetworkError();
                break;
            }
            default:
                hide();
        }
    }

    public int getCurrentUIStatus() {
        return uiStatus;
    }

    public void setCurrentMyLoc(LatLng latLng) {
        myLocation = latLng;
    }

    /**
     * Uses INVISIBLE rather than GONE when hiding, so the icon keeps its layout space.
     */
    public void setMyLocationUIVisiable(boolean isVisible) {
        if (locationButton != null) {
            locationButton.setVisibility(isVisible ? VISIBLE : INVISIBLE);
        }
    }

    public void setOnWaybillBottomClickListener(WaybillBottomListener listener) {
        this.listener = listener;
    }

    public interface WaybillBottomListener {
        void onSureClick();

        void onLocationClick();

        void onSearchClick();
    }

    /**
     * Only stores the place; the view changes when setUIStatus(2) runs. A null argument throws,
     * since its getters are called directly.
     */
    public void setPOIDetailInfo(WaybillModel waybillModel) {
        this.waybillModel = waybillModel;

        this.poiName = waybillModel.getName();
        this.poiAddress = waybillModel.getAddress();
    }


    /**
     * Null or empty text clears the search label.
     */
    public void setSearchAddr(String string) {
        if (searchButton != null) {
            String addr = TextUtils.isEmpty(string) ? "" : string;
            searchButton.setText(addr);
        }
    }

    /**
     * Null or empty text falls back to the default label.
     */
    public void setTvSure(String string) {
        if (sureButton != null) {
            String tv = TextUtils.isEmpty(string) ? "确定" : string;
            sureButton.setText(tv);
        }
    }

}
