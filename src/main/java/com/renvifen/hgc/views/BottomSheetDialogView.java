/*
 * Holds five views of a bottom sheet, which Butter Knife fills from the ids in the @Bind
 * annotations; the fields are package-private so the generated binder in this package can assign
 * them.
 */
package com.renvifen.hgc.views;

import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.renvifen.hgc.R;

public class BottomSheetDialogView {
    @Bind(R.id.poi_name)
    TextView poiName;
    @Bind(R.id.tv_station_distance)
    TextView poiDistance;
    @Bind(R.id.tv_station_address)
    TextView tvPoiAddress;
    @Bind(R.id.rlv_bottom_all)
    RecyclerView bottomAll;
    @Bind(R.id.layout_detail)
    RelativeLayout layoutDetail;

}
