/*
 * Bottom popup with a 6-column key grid for typing a vehicle plate number into a text view. The
 * grid shows a province key set while the text is empty and another key set otherwise, and each
 * set ends with a delete key. Key taps append or remove characters and insert a separator after
 * the second character; once the text reaches 9 characters it is reported to the listener and the
 * popup is hidden. The confirm button reports whatever text is there, possibly partial. Views are
 * looked up in onCreate, so helpers that touch them only work after that.
 */
package com.renvifen.hgc.views.Dialogs;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renvifen.hgc.R;
import com.renvifen.hgc.adapters.CarNumAdapter;
import com.renvifen.hgc.model.CarNumModel;
import com.renvifen.hgc.utils.GridDividerDecoration;
import com.lxj.xpopup.core.BottomPopupView;

import java.util.ArrayList;
import java.util.List;

public class AtomVehicleDialog extends BottomPopupView {
    private TextView numberView;
    private RecyclerView numberList;
    private TextView cancelView;
    private TextView confirmView;
    private RelativeLayout numberLayout;
    private Context context;
    private CarNumAdapter adapter;
    /**
     * Initial plate text, applied once in onCreate; null or empty starts with the province keys.
     */
    private String carNum;
    private VehicleSelectListener listener;

    public AtomVehicleDialog(Context context, String carNum, VehicleSelectListener listener) {
        super(context);
        this.context = context;
        this.carNum = carNum;
        this.listener = listener;
    }

    /**
     * Nine characters is a full plate: two leading characters, the separator, then six more.
     */
    private boolean isFullNumber(String num) {
        return !TextUtils.isEmpty(num) && num.length() == 9;
    }

    private void initAdapter() {
        adapter = new CarNumAdapter(new ArrayList<>());
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 6);
        numberList.setLayoutManager(gridLayoutManager);
        numberList.addItemDecoration(new GridDividerDecoration(context));
        numberList.setAdapter(adapter);

        // A delete key removes the last character; any other key with non-empty content is
        // appended.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (AtomVehicleDialog.this.adapter != null) {
                    CarNumModel carNumModel = (CarNumModel) AtomVehicleDialog.this.adapter.getItem(position);
                    if (carNumModel.isDelete()) {
                        deleteLastChar();
                    } else {
                        String content = carNumModel.getContent();
                        if (!TextUtils.isEmpty(content)) {
                            setTvCarNum(content);
                        }
                    }
                }
            }
        });
    }

    private void bindListeners() {
        numberLayout.setOnClickListener(new OnClickListener() {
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
        // Hides the view instead of dismissing it and passes the trimmed text as it stands, which
        // may be empty or shorter than 9 characters.
        confirmView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setVisibility(GONE);
                String content = numberView.getText().toString().trim();
                if ( listener != null ){
                    listener.onVehicleSelected(content);
                }
            }
        });
    }


    /**
     * The key set is chosen from the trimmed text, so deleting back to empty brings the province
     * keys back.
     */
    private void refreshList() {
        if (TextUtils.isEmpty(numberView.getText().toString().trim())) {
            adapter.setNewData(buildProvinceList());
        } else {
            adapter.setNewData(buildFlagList());
        }
    }

    private void setCarNum(String num) {
        numberView.setText(TextUtils.isEmpty(num) ? "" : num);
        refreshList();
    }

    /**
     * If the text is already full, a further key tap just re-reports it and hides. Otherwise the
     * separator is added when exactly two characters are present: "AB" plus "1" becomes "AB·1".
     * Reaching 9 characters after the append reports and hides; anything shorter refreshes the key
     * set.
     */
    private void setTvCarNum(String str) {
        String preStr = numberView.getText().toString().trim();
        // 如果已输满9位
        if (isFullNumber(preStr)) {
            if (listener != null) {
                listener.onVehicleSelected(preStr);
            }
            setVisibility(GONE);
            return;
        } else {
            if (!TextUtils.isEmpty(preStr) && preStr.length() == 2) {
                preStr += "·";
            }
            preStr += str;
            numberView.setText(preStr);
        }
        if (isFullNumber(numberView.getText().toString().trim())) {
            if (listener != null) {
                listener.onVehicleSelected(numberView.getText().toString().trim());
            }
            setVisibility(GONE);
        } else {
            refreshList();
        }
    }

    /**
     * Reads the key labels from a string array resource and appends one delete entry with empty
     * content.
     */
    private List<CarNumModel> buildFlagList() {
        List<CarNumModel> itemList = new ArrayList<>();
        String[] flagList = context.getResources().getStringArray(R.array.car_num_flag);
        for (String item : flagList) {
            itemList.add(new CarNumModel(false, item));
        }
        itemList.add(new CarNumModel(true, ""));
        return itemList;
    }

    private List<CarNumModel> buildProvinceList() {
        List<CarNumModel> provinceList = new ArrayList<>();
        String[] provinces = context.getResources().getStringArray(R.array.car_province_flag);
        for (String province : provinces) {
            provinceList.add(new CarNumModel(false, province));
        }
        provinceList.add(new CarNumModel(true, ""));
        return provinceList;
    }

    /**
     * At length 4 the text ends in the separator plus one character, so two characters are
     * removed: "AB·1" becomes "AB", which takes the separator out with the key. Empty text does
     * nothing.
     */
    private void deleteLastChar() {
        String preStr = numberView.getText().toString().trim();
        if (!TextUtils.isEmpty(preStr)) {
            if (preStr.length() == 4) {
                preStr = preStr.substring(0, preStr.length() - 2);
            } else {
                preStr = preStr.substring(0, preStr.length() - 1);
            }
            numberView.setText(preStr);
            refreshList();
        }
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        numberList = (RecyclerView) findViewById(R.id.rv_car_num);
        numberView = (TextView) findViewById(R.id.tv_opened_vehicle_num);
        cancelView = (TextView) findViewById(R.id.tv_cancel);
        confirmView = (TextView) findViewById(R.id.tv_confirm);
        numberLayout = (RelativeLayout) findViewById(R.id.rl_car_num);

        // Order matters: initAdapter needs numberList, and setCarNum calls refreshList, which
        // needs both numberView and the adapter.
        initAdapter();
        setCarNum(carNum);
        bindListeners();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_car_num;
    }

    public void setOnSelectFinishedListener(VehicleSelectListener listener) {
        this.listener = listener;
    }

    public interface VehicleSelectListener {
        void onVehicleSelected(String carNum);
    }
}
