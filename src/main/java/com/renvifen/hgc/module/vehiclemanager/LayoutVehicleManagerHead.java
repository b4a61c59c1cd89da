/*
 * Header view for the vehicle manager list, which inflates one layout, keeps its child views and
 * forwards taps to a HeadEventListener supplied by the owner. The layout has two alternative
 * sections, driver and normal, and updateState shows one of them. setVehicalNum writes the number
 * into both sections so it appears whichever is visible. The update icon and the vehicle info text
 * both report onInfoClick.
 */
package com.renvifen.hgc.module.vehiclemanager;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvifen.hgc.R;

public class LayoutVehicleManagerHead extends LinearLayout{
    public static final String TAG = LayoutVehicleManagerHead.class.getSimpleName();

    private TextView atomCarNumView;
    private TextView openAtomView;
    private TextView carMonitorView;
    private RelativeLayout driverRoot;
    private RelativeLayout normalRoot;
    private ImageView updateIcon;
    private TextView vehicleInfoView;
    private TextView driverVehicleNumView;

    private Context context;

    private HeadEventListener listener;

    public interface HeadEventListener{
        void onAtomClick();
        void onMonitorClick();
        void onInfoClick();
    }

    /**
     * Can be set at any time; taps that happen while no listener is set are ignored.
     */
    public void setOnHeadEventListener(HeadEventListener listener){
        this.listener = listener;
    }

    /**
     * Each constructor runs inflateHead before bindClickListeners because the listeners are
     * attached to views that inflation finds.
     */
    public LayoutVehicleManagerHead(Context context) {
        super(context);
        this.context = context;
        inflateHead();
        onInit();
        bindClickListeners();    // 所有的事件交由上一层处理
    }

    public LayoutVehicleManagerHead(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflateHead();
        onInit();
        bindClickListeners();
    }

    public LayoutVehicleManagerHead(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        inflateHead();
        onInit();
        bindClickListeners();
    }

    private void onInit(){
    }

    private void inflateHead(){
        // Inflated with attachToRoot false and then added by hand, so the root's layout params
        // come from this LinearLayout.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_atom_detail_rv_head, this, false);
        findViews(view);
        addView(view);
    }

    private void bindClickListeners(){
        openAtomView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                    listener.onAtomClick();
                }
            }
        });

        carMonitorView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                    listener.onMonitorClick();
                }
            }
        });

        updateIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                    listener.onInfoClick();
                }
            }
        });

        vehicleInfoView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                    listener.onInfoClick();
                }
            }
        });
    }

    private void findViews(View view){
        atomCarNumView = (TextView) view.findViewById(R.id.tv_atom_car_num);
        openAtomView = (TextView) view.findViewById(R.id.tv_open_atom);
        carMonitorView = (TextView) view.findViewById(R.id.tv_car_monitor);
        updateIcon = (ImageView) view.findViewById(R.id.iv_update);
        vehicleInfoView = (TextView) view.findViewById(R.id.tv_vehical_info);

        driverRoot = (RelativeLayout) view.findViewById(R.id.rl_driver_root);
        normalRoot = (RelativeLayout) view.findViewById(R.id.rl_normal_root);

        driverVehicleNumView = (TextView) view.findViewById(R.id.tv_driver_model_vehicle_num);
    }

    private void showDriverLayout(){
        driverRoot.setVisibility(VISIBLE);
        normalRoot.setVisibility(GONE);
    }

    /**
     * Besides switching sections, the normal layout shows the update icon and the open button and
     * hides the vehicle info text.
     */
    private void showNormalLayout(){
        driverRoot.setVisibility(GONE);
        normalRoot.setVisibility(VISIBLE);
        updateIcon.setVisibility(VISIBLE);
        openAtomView.setVisibility(VISIBLE);
        vehicleInfoView.setVisibility(GONE);
    }

    /**
     * 账号类型为 "1" 时显示司机布局，否则显示普通布局
     */
    public void updateState(String authType){
        if (authType.equals("1")){
            showDriverLayout();
        }else {
            showNormalLayout();
        }
    }

    /**
     * An empty or null number leaves whatever text each view already shows.
     */
    public void setVehicalNum(String num){
        if (!TextUtils.isEmpty(num)){
            if (atomCarNumView != null){
                atomCarNumView.setText(num);
            }
        }
        if (!TextUtils.isEmpty(num)){
            if (driverVehicleNumView != null){
                driverVehicleNumView.setText(num);
            }
        }
    }
}
