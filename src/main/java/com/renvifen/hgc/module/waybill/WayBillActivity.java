/*
 * Lets the user pick a start or end point for a waybill on a map; the boolean intent extra written
 * by start decides which one. The activity is the view for a WaybillLocationPresenter. It forwards
 * map lifecycle events, opens the address search screen under request code 17 and passes the
 * returned point to the presenter. Once the presenter reports an address, it returns that address
 * tagged as origin or destination and finishes. The map is handed to the presenter only after all
 * requested permissions are granted.
 */
package com.renvifen.hgc.module.waybill;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.renvifen.hgc.R;
import com.renvifen.hgc.activitys.CheckPermissionActivity;
import com.renvifen.hgc.holders.EventBus;
import com.renvifen.hgc.holders.WaybillSelection;
import com.renvifen.hgc.model.AW_WaybillAddressInfoModel;
import com.renvifen.hgc.model.WaybillModel;
import com.renvifen.hgc.model.WaybillSearchPointInfo;
import com.renvifen.hgc.utils.LogUtils;
import com.renvifen.hgc.utils.ToastUtils;
import com.renvifen.hgc.views.MyTitleBar;
import com.renvifen.hgc.views.WayBillBottomLayout;

public class WayBillActivity extends CheckPermissionActivity implements WaybillMapContract.WaybillMapView {

    public static final String TAG = WayBillActivity.class.getSimpleName();

    @Bind(R.id.map)
    MapView mMapView;

    @Bind(R.id.layout_way_bill_bottom)
    WayBillBottomLayout layoutWayBillBottom;

    @Bind(R.id.iv_mark)
    ImageView ivMark;

    @Bind(R.id.view_my_titlebar)
    MyTitleBar viewMyTitlebar;

    /**
     * Defaults to a start point; initData overwrites it from the "extra" flag, which also defaults
     * to true.
     */
    private boolean isStartPoint = true;
    private WaybillMapContract.WaybillMapPresenter presenter;
    private AMap aMap;
    /**
     * Single marker for the current location, created lazily by addLocationMarker.
     */
    private Marker locationMarker;
    /**
     * Last point shown by showWaybillPoint; showAddressInfo posts it on the event bus only when it
     * is set.
     */
    private WaybillModel waybillModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_way_bill);
        ButterKnife.bind(this);
        // The map view needs onCreate with the saved state before use. The onResume, onPause,
        // onSaveInstanceState and onDestroy overrides below forward the rest of its lifecycle.
        mMapView.onCreate(savedInstanceState);
        //设置标题
        initTitleBar();

        // initData creates the presenter, so it must run before the bottom panel listeners are
        // used and before permission handling can reach initMap.
        initData();

        initBottomLayout();

        requestPermissions();

    }

    private void initTitleBar() {
        //设置标题
        this.viewMyTitlebar
                .setTitle("选择地址")
                .showBackIcon()
                .setBackClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
    }

    private void initMap() {
        // initMap can run more than once, because permissions are requested again after each
        // return from search. The map object is fetched once, but onMapReady is called every time.
        if (aMap == null) {
            //初始化地图控制器对象
            aMap = mMapView.getMap();
        }
        presenter.onMapReady(aMap);
    }

    public static void start(Context context,boolean isStartPoint){
        Intent intent = new Intent(context,WayBillActivity.class);
        // The flag is read back in initData under the same "extra" key.
        intent.putExtra("extra",isStartPoint);
        context.startActivity(intent);
    }

    private void initBottomLayout() {
        layoutWayBillBottom.setOnWaybillBottomClickListener(new WayBillBottomLayout.WaybillBottomListener() {
            @Override
            public void onSureClick() {
                presenter.onConfirmClick();
            }

            @Override
            public void onLocationClick() {
                presenter.onLocateClick();
            }

            @Override
            public void onSearchClick() {
                if (presenter != null) {
                    presenter.sendCenterInfo();
                }
            }
        });
    }

    /**
     * 初始化数据(获取选择的是起点还是终点)
     */
    private void initData() {
        // 获取当前界面功能标记
        isStartPoint = getIntent().getBooleanExtra("extra",true);
        // 显示图标
        ivMark.setImageResource(isStartPoint?R.mipmap.icon_waybill_address_start : R.mipmap.icon_waybill_address_end);
        // 设置底部文字
        layoutWayBillBottom.setTvSure(isStartPoint?"选为起点" : "选为终点");
        // The activity is passed as both the context and the view.
        presenter = new WaybillLocationPresenter(this, this,isStartPoint);
    }

    @Override
    public void setCenter(LatLng latLng) {
        // Both guards matter: a null point is ignored, and the bottom panel is null after
        // unbinding.
        if(latLng!=null){
            if(layoutWayBillBottom!=null){
                layoutWayBillBottom.setCurrentMyLoc(latLng);
            }
        }

    }

    @Override
    public void zoomToLocation(LatLng latLng, float zoom) {
        // Needs aMap, which is set only in initMap after permissions are granted.
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom));
    }

    @Override
    public void showMapCenterInfo(LatLonPoint point, String city) {
        Intent intent = new Intent(WayBillActivity.this, MapSearchActivity.class);
        intent.putExtra("city",city);
        intent.putExtra("hint",isStartPoint?"请输入装车地址":"请输入送达地址");
        intent.putExtra("latLonPoint",point);
        // Request code 17 ties this launch to onActivityResult. The hint text depends on whether a
        // start or an end point is being chosen.
        startActivityForResult(intent, 17);
    }

    @Override
    public void showAddressInfo(AW_WaybillAddressInfoModel info) {
        // A non-null address is tagged "origin" for a start point or "destination" for an end
        // point, returned under "aw_selectAddressSignModel", and the screen finishes. A null
        // address leaves the screen open.
        if(info!=null){
            Intent intent = new Intent();
            info.setSelectAddressSign(isStartPoint?"origin":"destination");// 地址标记
            intent.putExtra("aw_selectAddressSignModel",info);
            setResult(RESULT_OK,intent);
            // Screens that opened this one without waiting for a result (ChoiceLoc) get the point
            // through the bus, once a point has been resolved.
            if (waybillModel != null) {
                EventBus.getDefault().post(new WaybillSelection(isStartPoint, waybillModel));
            }
            finish();
        }
    }

    @Override
    protected void onDialogCancelled() {
        super.onDialogCancelled();
        finish();
    }

    @Override
    public void showWaybillPoint(WaybillModel model) {
        waybillModel = model;
        layoutWayBillBottom.setPOIDetailInfo(model);
        layoutWayBillBottom.setUIStatus(2);
    }

    @Override
    public void setSearchAddress(String address) {
        layoutWayBillBottom.setSearchAddr(address);
    }

    @Override
    public void panToLocation(LatLng latLng) {
        // Moves the marker made by addLocationMarker, so that method must have run first.
        locationMarker.setPosition(latLng);
    }

    @Override
    public void animateToLocation(LatLng location, float zoom) {
        // Reuses zoomToLocation, which moves the camera in one step.
        zoomToLocation(location,zoom);
    }

    @Override
    public Marker addLocationMarker(LatLng location) {
        // Repeated calls return the first marker and ignore the new location, so later moves go
        // through panToLocation.
        if(locationMarker !=null){
            return locationMarker;
        }
        //初始化图片
        BitmapDescriptor mBitmapDescriptor = BitmapDescriptorFactory
                .fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.navi_map_gps_locked));
        //初始化Marker
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.zIndex(1);
        markerOptions.icon(mBitmapDescriptor);//设置Marker图片
        // Centres the icon on the location.
        markerOptions.anchor(0.5f, 0.5f);
        markerOptions.position(location);
        locationMarker =  aMap.addMarker(markerOptions);
        LogUtils.log(TAG, "first location potion latitude"+location.latitude+"  longitude "+location.longitude);
        return locationMarker;
    }

    @Override
    protected String[] getRequiredPermissions() {
        //定位权限
        //手机状态
        //读写内存
        return new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }

    @Override
    protected void onAllPermissionsGranted() {
        initMap();
    }

    @Override
    public void showAddressError() {
        ToastUtils.showShortToast(this,"该点位置无效,请重新选择.");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 17){
            // 从选择地址界面返回后再次执行权限申请
            requestPermissions();
        }
        if (requestCode == 17 && resultCode == RESULT_OK) {
            LogUtils.log(TAG,"搜索该点信息");
            if(data!=null){
                // Only a successful return with a non-null point and a live presenter reaches
                // onPointSelected. The point is read with the key MapSearchFragment writes.
                WaybillSearchPointInfo info = (WaybillSearchPointInfo) data.getSerializableExtra("waybillSearchPointInfo");
                if(info!=null&&presenter!=null){
                    presenter.onPointSelected(info);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
        ButterKnife.unbind(this);
        // Nulling the presenter after its onDestroy makes the null-checked paths, the search click
        // and the result handler, skip it.
        if(presenter!=null){
            presenter.onDestroy();
            presenter = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public void setAddressLoading() {
        layoutWayBillBottom.setUIStatus(6);
    }

    @Override
    public void showAddressFailed() {
       layoutWayBillBottom.setUIStatus(7);
    }

    @Override
    public void showNoNetwork() {
        layoutWayBillBottom.setUIStatus(8);
    }

    @Override
    public void showLocating() {
        showMessage(this,getString(R.string.activity_map_locationing));
    }

    @Override
    public void showLocateError() {
        showMessage(this,getString(R.string.activity_map_location_failed));
    }

}
